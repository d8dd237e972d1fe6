// Stand-in for OPPO's game center SDK, a sign-in service that this project can't have: it signs in
// one local player and answers for it. The player's verified age is the system property AGE_PROPERTY:
// an adult's age when unset, not verified (code 1013) when empty, any other text passed on as it is.
// Sign-in needs a connected network. Callbacks come later on the main looper.
package com.nearme.game.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class GameCenterSDK {

    public static final String TAG = "GameCenterSDK";
    public static final String AGE_PROPERTY = "gamecenter.age";
    public static final String ACTION_LEISURE = "com.nearme.game.sdk.action.LEISURE_SUBJECT";
    public static final int CODE_NOT_SIGNED_IN = 1001;
    public static final int CODE_NOT_VERIFIED = 1013;
    private static final GameCenterSDK INSTANCE = new GameCenterSDK();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String ssoid = String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits()));
    private Context context;
    private String token;

    public static void init(String appSecret, Context context) {
        INSTANCE.context = context;
        Log.i(TAG, "init " + appSecret);
    }

    public static GameCenterSDK getInstance() {
        return INSTANCE;
    }

    public void doLogin(Context context, ApiCallback callback) {
        Log.i(TAG, "doLogin");
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            main.postDelayed(() -> callback.onFailure("网络未连接", CODE_NOT_SIGNED_IN), 1000);
            return;
        }
        token = UUID.randomUUID().toString();
        main.post(() -> callback.onSuccess("登录成功"));
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        if (token == null) {
            main.post(() -> callback.onFailure("未登录", CODE_NOT_SIGNED_IN));
            return;
        }
        try {
            String result = new JSONObject().put("token", token).put("ssoid", ssoid).toString();
            main.post(() -> callback.onSuccess(result));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void doGetUserInfo(ReqUserInfoParam param, ApiCallback callback) {
        Log.i(TAG, "doGetUserInfo ssoid=" + param.ssoid + " token=" + param.token);
        if (token == null || !token.equals(param.token) || !ssoid.equals(param.ssoid)) {
            main.post(() -> callback.onFailure("token 无效", CODE_NOT_SIGNED_IN));
            return;
        }
        main.post(() -> callback.onSuccess("{\"ssoid\":\"" + ssoid + "\",\"nickName\":\"本机玩家\"}"));
    }

    public void doReportUserGameInfoData(ReportUserGameInfoParam param, ApiCallback callback) {
        Log.i(TAG, "doReportUserGameInfoData " + param);
        main.post(() -> callback.onSuccess("上报成功"));
    }

    public void doGetVerifiedInfo(ApiCallback callback) {
        String age = System.getProperty(AGE_PROPERTY, "30");
        if (age.isEmpty()) {
            main.post(() -> callback.onFailure("玩家未实名认证", CODE_NOT_VERIFIED));
        } else {
            main.post(() -> callback.onSuccess(age));
        }
    }

    /** Asks the player whether to leave the game; only a confirmation calls exitGame. */
    public void onExit(Activity activity, GameExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> callback.exitGame())
                .setNegativeButton("继续游戏", null)
                .show();
    }

    /** Opens the game center's leisure ("more games") page. */
    public void jumpLeisureSubject() {
        context.startActivity(new Intent(ACTION_LEISURE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
