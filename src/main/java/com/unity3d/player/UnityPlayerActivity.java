/*
 * Hosts the Unity player as the activity's content view and runs the ad and game-center SDKs
 * around it. onCreate builds the player, initializes the ad and game-center SDKs, starts the login
 * chain, and schedules analytics setup after 20 seconds. It also starts three ad flows: a banner
 * that mBannerHandler rotates, a native ad laid over the game on demand, and an interstitial video
 * whose completion pays a reward. Public methods such as ShowWin, SetEmail and MoreGame answer
 * Unity through UnitySendMessage or open SDK screens. The static act reference and the static
 * reward target fields are shared by the callbacks. Lifecycle, memory, focus and input events are
 * forwarded to mUnityPlayer.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;
import com.nearme.game.sdk.common.util.AppUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.privacyview.PrivacyPolicyActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents {

    /**
     * Created in onCreate and destroyed in onDestroy; every lifecycle, memory and input override
     * below forwards to it, so it must exist before any of them runs.
     */
    protected UnityPlayer mUnityPlayer;

    public static final String TAG = "oppo";
    /**
     * Throttle flag for ShowDelayLoad: cleared when a show is posted and set again 60 seconds
     * later, so that path starts at most one native show per minute.
     */
    private boolean canShowNativeAd = true;


    /**
     * Target of the pending reward. ShowRewaed stores these three values, the video-complete
     * callback sends them to Unity, and ResetCallBackInfo clears them. Being static, they hold
     * only one pending reward, and a second ShowRewaed overwrites the first.
     */
    public static String GameObjectName;
    public static String MethodName;
    public static String CallBackValue;

    /**
     * Read by SetEmail, SetPolicy and SetMoreGame; a false value makes the matching method reply
     * "-1".
     */
    public static boolean ShowEmail = true;
    public static boolean ShowPolicy = true;
    public static boolean ShowMoreGame = true;

    //客服邮箱号
    public static final String EmailNum = "1234567890";


    /**
     * Set true when ShowNativeAD adds the overlay and false in DestoryNative; ShowNative does
     * nothing while it is true, so only one native overlay is added at a time through that path.
     */
    public static boolean NativeIsShowing = false;
    /**
     * Tracks the banner listener's show and close events only; the rotation does not read it.
     */
    public static boolean BannerIsShowing = false;
    public static boolean LunBo=false;
    /**
     * First item of the latest successful native load. ShowNativeAD renders it only when isAdValid
     * is true, and DestoryNative releases it and sets it to null.
     */
    private INativeAdvanceData mINativeAdData;
    //原生实例
    public  NativeAdvanceAd mNativeAdvanceAd;
    public  RelativeLayout NativeView;
    public  RelativeLayout bannerView;
    public  InterstitialVideoAd mInterstitialVideoAd;

    /**
     * Set true when the video finishes and read when it closes to decide whether to show the
     * "watch the full video" toast; onAdClose resets it for the next play.
     */
    public static boolean onVideoPlayComplete;
    static boolean ADShowing=false;
    public boolean BannerAllowShow=true;
    /**
     * In seconds: 120 gives a 120000 ms wait before the first banner and between rotation cycles.
     */
    public static final int BannerDelay=120;
    /**
     * One handler carries every banner rotation post, so onDestroy can cancel all pending cycles
     * with a single removeCallbacksAndMessages(null).
     */
    private final Handler mBannerHandler = new Handler();

    /**
     * Static reference set in onCreate and used by the SDK callbacks, toasts and runOnUiThread
     * calls below.
     */
    public static UnityPlayerActivity act;

    public static boolean isCanShow = true;
    public static boolean isShowAD = true;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        // Window features must be requested before any content is set, so this runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The hook returns its input unchanged here. A subclass can override it, and the result is
        // written back into the "unity" extra before UnityPlayer is constructed.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);

        // Passing this as the second argument registers the activity as the lifecycle listener, so
        // onUnityPlayerUnloaded and onUnityPlayerQuitted below receive the player's events.
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // Must be assigned before the SDK init calls, the login chain and the ad setup below,
        // because they all pass or dereference act.
        act = this;

        MultiDex.install(this);

        closeAndroidPDialog();

        //OPPO  初始化应用
        InitParams params = new InitParams.Builder().setDebug(true).build();
        // Debug mode is enabled in the init parameters. The ad manager is initialized before any
        // BannerAd, NativeAdvanceAd or InterstitialVideoAd is created further down.
        MobAdManager.getInstance().init(act, getString(R.string.APP_ID), params);
        //游戏中心初始化
        GameCenterSDK.init(getString(R.string.APP_SECRET), act);


        // Analytics setup runs once, 20000 ms after onCreate, on the handler of the thread running
        // onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UMConfigure.init(act, getString(R.string.UmKey), getString(R.string.Channel),
                        UMConfigure.DEVICE_TYPE_PHONE, null);
        /*  统计组件配置  */
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
                UMConfigure.setProcessEvent(true);
            }
        }, 20000);



        //登录
        OPPO_Login();

        /** 适配刘海屏**/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and later, the window may draw into display cutouts on the short edges;
            // earlier versions skip this block.
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            this.getWindow().setAttributes(lp);
        }

        //检测网络连接
        checkNetworkConnection();

        //初始化横幅并轮播
        if (getString(R.string.BANNER_POS_ID) != null) {
            // The first rotation cycle starts after 120 seconds; LunBoBanner then reschedules
            // itself on the same handler.
            mBannerHandler.postDelayed(new Runnable() {
                public void run() {
                    LunBoBanner();
                }
            }, BannerDelay * 1000L);
        }

        //原生
        if (getString(R.string.NATIVE_POS_ID) != null) {
            // Creates the native ad object and starts its first load, so data can already be
            // stored in mINativeAdData when ShowNative first runs.
            InitNativeAD();
        }

        //插屏
        if (getString(R.string.INTERSTITIAL_VIDEO_POS_ID) != null) {
            // Creates the video ad and starts its first load, so ShowRewaed can show it later.
            initInterstitialVideoAd();
        }

    }

    /**
     * ***********************************游戏关键节点***********************************
     */

    public void ShowStart() {
        Log.e("aaa", "展示原生广告");
        // ShowStart, ShowPause, ShowWin and ShowLose all do the same thing: wait 1 second, then
        // try ShowNative. ShowNative does nothing when there is no network or while a native
        // overlay is showing.
        ShowDelayNative(1);
    }

    public void ShowPause() {
        Log.e("aaa", "展示原生广告");
        ShowDelayNative(1);
    }

    public void ShowWin() {
        Log.e("aaa", "展示原生广告");
        ShowDelayNative(1);
    }

    public void ShowLose() {
        Log.e("aaa", "展示原生广告");
        ShowDelayNative(1);
    }


    /**
     * Relays the reward to Unity; the video-complete callback calls it with the target that
     * ShowRewaed stored.
     */
    public void RewardCallback(String GameObject, String MethedName, String value) {
        Log.e(TAG, "回调给予奖励");
        UnityPlayer.UnitySendMessage(GameObject, MethedName, value);
    }


    private void ShowNative() {

        // Checked before any UI work; with no connected network the method returns without loading
        // or showing.
        boolean result = checkNetworkConnection();

        if (result == true) {


            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // LoadNativeAD only starts a request, while ShowNativeAD renders whatever
                    // mINativeAdData holds at that moment, which onAdSuccess fills. If no load has
                    // succeeded yet, no overlay is added.
                    if (NativeIsShowing == false  ) {
                        LoadNativeAD();
                        ShowNativeAD();
                    }


                }
            });
        }
    }

    private void ShowDelayLoad() {
        // Example: a call at t=0 posts a show and clears the flag; a call at t=30s is ignored; the
        // flag is set again at t=60s, so the next call shows again.
        if (canShowNativeAd) {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UnityPlayerActivity.this.ShowNative();
                }
            });

            // The flag is cleared right after posting, not inside the UI runnable, so a second
            // call made before that runnable runs is already rejected.
            canShowNativeAd = false;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UnityPlayerActivity.this.canShowNativeAd = true;
                    System.out.println(canShowNativeAd);
                }
            }, 60000);

        }
    }

    /**
     * The delay is in seconds; ShowDelayNative(1) waits 1000 ms. The outer Handler belongs to the
     * creating thread, and runOnUiThread moves the actual show onto the UI thread.
     */
    private void ShowDelayNative(int seconds) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UnityPlayerActivity.this.ShowNative();
                    }
                });
            }
        }, seconds * 1000);

    }

    private void ShowDelayNative(float seconds) {
        // The delay is truncated to whole milliseconds: 1.5f gives 1500 ms and 0.0004f gives 0,
        // which runs on the next loop pass.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UnityPlayerActivity.this.ShowNative();
                    }
                });
            }
        }, (int)(seconds*1000.0f));

    }


    private void ShowRewaed(String GameObject, String MethedName, String value) {
        //引用 回调所需的值
        GameObjectName = GameObject;
        // The target is stored before the network check. When offline, no video is shown and the
        // values stay stored until the next ShowRewaed or a completed video.
        MethodName = MethedName;
        CallBackValue = value;
        //判断网络有没有连接
        boolean result = checkNetworkConnection();

        if (result == true) {
            //播放视频
            ShowInterstitialVideoAd();
        }
    }

    /**
     * Called after the reward is sent, so each stored target is used for one completion only.
     */
    private void ResetCallBackInfo() {
        GameObjectName = null;
        MethodName = null;
        CallBackValue = null;
    }


    /**
     * ***********************************配置节点***********************************
     */


    public void SetEmail(String GameObject, String MethedName, String value) {
        Log.e(TAG, "配置客服邮箱");
        // The value argument is ignored; Unity receives EmailNum when ShowEmail is true and "-1"
        // otherwise.
        if (ShowEmail == true) {
            UnityPlayer.UnitySendMessage(GameObject, MethedName, EmailNum);
        } else {
            UnityPlayer.UnitySendMessage(GameObject, MethedName, "-1");
        }
    }

    public void SetPolicy(String GameObject, String MethedName, String value) {
        Log.e(TAG, "配置隐私政策");
        // Replies only when the feature is off; while ShowPolicy is true, no message is sent back
        // at all.
        if (ShowPolicy == false) {
            UnityPlayer.UnitySendMessage(GameObject, MethedName, "-1");
        }
    }

    public void SetMoreGame(String GameObject, String MethedName, String value) {
        Log.e(TAG, "配置更多精彩");
        // Like SetPolicy, this replies "-1" only when the feature is off and stays silent
        // otherwise.
        if (ShowMoreGame == false) {
            UnityPlayer.UnitySendMessage(GameObject, MethedName, "-1");
        }
    }

    public void Policy() {
        Log.e(TAG, "打开隐私政策");

        // Starts PrivacyPolicyActivity on top of this activity; the Unity player keeps running
        // underneath, subject to the pause rules below.
        Intent intent = new Intent(act, PrivacyPolicyActivity.class);
        startActivity(intent);
    }

    public void MoreGame() {
        Log.e(TAG, "打开更多精彩");
        // The SDK call is moved onto the UI thread, so callers on other threads can use MoreGame.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 闲暇专区sdk API
                GameCenterSDK.getInstance().jumpLeisureSubject();
            }
        });
    }


    /**
     * ***********************************OPPO***********************************
     */

    private void closeAndroidPDialog() {
        try {
            // Uses reflection to get the current ActivityThread and set its mHiddenApiWarningShown
            // field to true. Any failure, such as a missing class, method or field or denied
            // access, is caught and printed, and onCreate carries on.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void OPPO_Login() {
        // On success, three independent calls run in order: the token fetch (which leads to the
        // user-info request), the role report and the age check.
        GameCenterSDK.getInstance().doLogin(act, new ApiCallback() {

            @Override
            public void onSuccess(String msg) {
                OPPO_Token();
                sendRoleInfo();
                getVerifiedInfo();

            }


            @Override
            public void onFailure(String msg, int resultCode) {
                // A failed login calls OPPO_Login again at once, with no delay and no limit on
                // attempts.
                OPPO_Login();
            }
        });
    }

    private void OPPO_Token() {
        GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                try {
                    // Both keys are read and handed on to the user-info request. A missing key
                    // throws JSONException, which is caught and printed.
                    JSONObject jsonObject = new JSONObject(resultMsg);
                    OPPO_GetUser(jsonObject.getString("ssoid"), jsonObject.getString("token"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            // A token failure is ignored, so OPPO_GetUser is never reached in that case.
            @Override
            public void onFailure(String msg, int resultCode) {

            }
        });
    }


    private void OPPO_GetUser(String Ssoid, String Token) {
        ReqUserInfoParam info = new ReqUserInfoParam(Ssoid, Token);

        // Both callbacks ignore their result; the request has no effect on this activity's state.
        GameCenterSDK.getInstance().doGetUserInfo(info, new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {

            }

            @Override
            public void onFailure(String msg, int resultCode) {

            }
        });
    }

    private void sendRoleInfo() {

        // Reports fixed values: "default" strings, 0, and null as the last argument. Both
        // callbacks ignore the outcome.
        GameCenterSDK.getInstance().doReportUserGameInfoData(
                new ReportUserGameInfoParam(
                        "default",
                        "default", 0,
                        "default",
                        "default",
                        "default", null
                ),
                new ApiCallback() {
                    @Override
                    public void onSuccess(String resultMsg) {
                    }

                    @Override
                    public void onFailure(String msg, int resultCode) {
                    }
                });
    }

    private void getVerifiedInfo() {
        GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                // resultMsg为准确年龄
                // CP自己处理防沉迷逻辑
                try {
                    // resultMsg is parsed as an integer age. A non-numeric value throws
                    // NumberFormatException, which the catch below prints, and no toast is shown.
                    int age = Integer.parseInt(resultMsg);

                    // Example: "17" shows the under-18 toast and "18" shows the adult toast; the
                    // threshold is strict.
                    if (age < 18) { // CP开始处理防沉迷逻辑
                        Toast.makeText(act, "已实名但未成年，CP开始处理防沉迷", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(act, "已实名且已成年，尽情玩游戏吧~", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String msg, int resultCode) {
                // Only result code 1013 leads to the exit flow; any other failure code is ignored
                // and play continues.
                if (resultCode == 1013) {
                    Toast.makeText(act, msg+",CP自己处理退出游戏", Toast.LENGTH_SHORT).show();
                    UnityExit();
                }
            }
        });
    }
    public void UnityExit() {
        // The SDK runs its own exit flow. Only when it calls exitGame are the ad manager shut down
        // and the process ended, in that order.
        GameCenterSDK.getInstance().onExit(act, new GameExitCallback() {
            @Override
            public void exitGame() {
                MobAdManager.getInstance().exit(act);
                AppUtil.exitGameProcess(act);
            }
        });
    }

    public void DestoryBanner(){

        // Does nothing before the first ShowBannerAD, since mBannerAd is still null then.
        // Afterwards it destroys the current banner and removes the bannerView overlay from the
        // content frame.
        if (mBannerAd != null) {
            //销毁横幅
            mBannerAd.destroyAd();
            //关闭广告容器

          bannerView.findViewById(R.id.ad_container).setVisibility(View.GONE);
            ((ViewGroup) findViewById(android.R.id.content)).removeView(bannerView);

        }

    }
    /**
     * This shows a banner, then reschedules itself every BannerDelay seconds. Each cycle removes the
     * previous banner before showing a new one. onDestroy cancels the loop.
     */
    public void LunBoBanner(){
        ShowBannerAD();
        // The runnable removes the old banner before recursing, so each cycle leaves exactly one
        // banner overlay from this loop.
        mBannerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DestoryBanner();
                LunBoBanner();
            }
        }, BannerDelay * 1000);
    }
    /**
     * ***********************************横幅***********************************
     */


    public static ViewGroup mAdContainer;
    public static BannerAd mBannerAd;
    public void ShowBannerAD() {
        // A fresh layout is inflated on each call, so bannerView always points at the overlay
        // added most recently, which is the one DestoryBanner removes.
        bannerView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_banner, null);
        mAdContainer = bannerView.findViewById(R.id.ad_container);
        final String posId = getString(R.string.BANNER_POS_ID);
        mBannerAd = new BannerAd(this, posId);
        // The listener only logs and toggles BannerIsShowing; failures are not retried here, and
        // the next rotation cycle creates a new banner anyway.
        mBannerAd.setAdListener(new IBannerAdListener() {
            @Override
            public void onAdReady() {
                Log.e(TAG, "横幅出来了");
            }
            @Override
            public void onAdClose() {
                Log.e(TAG, "横幅关闭了");
                BannerIsShowing=false;

            }

            @Override
            public void onAdShow() {
                Log.e(TAG, "横幅展示了 ");
            BannerIsShowing=true;
            }

            @Override
            public void onAdFailed(String errMsg) {
                Log.e(TAG, "横幅出错了1：" + errMsg);
            }

            @Override
            public void onAdFailed(int errCode, String errMsg) {
                Log.e(TAG, "横幅出错了2：" + errMsg + " 错误码：" + errCode);
            }

            @Override
            public void onAdClick() {
                Log.e(TAG, "横幅点击了 ");
            }
        });


        View bannerAdView = mBannerAd.getAdView();
        // getAdView can return null; the banner is then still loaded, but nothing is placed in the
        // container.
        if (bannerAdView != null) {
            RelativeLayout.LayoutParams bannerAdLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bannerAdLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mAdContainer.addView(bannerAdView, bannerAdLp);
        }
        // The load is started after the ad view is attached to the container.
        mBannerAd.loadAd();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.TOP;

        // Each call adds a fresh full-screen, top-aligned layer over the Unity view. DestoryBanner
        // removes it again.
        addContentView(bannerView, params);
    }


    /**
     * ***********************************原生***********************************
     */


    //加载原生广告
    public void LoadNativeAD(){
        // Safe to call before InitNativeAD: it does nothing while no native ad object exists.
        if (mNativeAdvanceAd != null) {
            // 加载广告
            mNativeAdvanceAd.loadAd();
        }
    }

    //销毁重建
    public void DestoryNative(){

                // Expects NativeView to have been set by ShowNativeAD; the close button is the
                // only shown caller. The overlay is hidden and removed, the ad data is released
                // and the ad object destroyed, in that order.
                NativeView.findViewById(R.id.native_ad_container).setVisibility(View.GONE);
                ((ViewGroup) findViewById(android.R.id.content)).removeView(NativeView);
                // 销毁广告资源，释放内存
                if (mINativeAdData != null) {
                    mINativeAdData.release();
                }

                if (mNativeAdvanceAd != null) {
                    mNativeAdvanceAd.destroyAd();
                    mINativeAdData = null;
                }
                // Builds a new native ad object and starts a fresh load, so the next ShowNative
                // has new data. NativeIsShowing is cleared only after this.
                InitNativeAD();
                NativeIsShowing=false;
                if(LunBo==false) {
                }
            }


    private void showImage(String url, ImageView iv) {
        // ImageLoader must already be initialized; InitNativeAD does this before any native data
        // can reach ShowNativeAD.
        ImageLoader.getInstance().displayImage(url, iv);
    }

    /**
     * 初始化原生广告
     */
    public void InitNativeAD() {
        Log.e(TAG, "初始化原生");
        // Runs on every InitNativeAD call, including each rebuild from DestoryNative, always with
        // the default configuration.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        final String posId = getString(R.string.NATIVE_POS_ID);
        mNativeAdvanceAd = new NativeAdvanceAd(act, posId, new INativeAdvanceLoadListener() {
            @Override
            public void onAdSuccess(List<INativeAdvanceData> list) {
                // Only the first item is kept; a null or empty list leaves the earlier
                // mINativeAdData in place.
                if (list != null && list.size() > 0) {
                    mINativeAdData = list.get(0);
                    Log.e(TAG, "原生广告加载成功");
                    // A successful native load removes the current banner overlay; the rotation
                    // still adds a new banner on its next cycle.
                    DestoryBanner();

                }
            }

            @Override
            public void onAdFailed(int errCode, String errMsg) {
                Log.e(TAG, "原生广告加载失败，错误码：" + errCode + "，错误信息：" + errMsg);
                // Each failure schedules another load 3000 ms later, with no cap on the number of
                // retries.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        LoadNativeAD();
                    }
                }, 3000);
            }
        });
        LoadNativeAD();
    }

    public void ShowNativeAD() {
        // The banner is removed before the native overlay is built, even when no valid ad data
        // exists and nothing is shown afterwards.
        DestoryBanner();
        // 加载布局
        NativeView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_native_advance_text_img_640_320, null);
        // 检查广告是否可用
        if (mINativeAdData != null && mINativeAdData.isAdValid()) {
            // 展示广告内容
            NativeView.findViewById(R.id.native_ad_container).setVisibility(View.VISIBLE);
            // 展示图片，一般都一张图片
            if (mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0) {
                // Only the first image file is shown, even when the list holds several.
                showImage(mINativeAdData.getImgFiles().get(0).getUrl(), NativeView.findViewById(R.id.img_iv));
            }

            // 显示logo
            if (mINativeAdData.getLogoFile() != null) {
                showImage(mINativeAdData.getLogoFile().getUrl(), NativeView.findViewById(R.id.logo_iv));
            }

            // 显示title
            TextView titleTv = NativeView.findViewById(R.id.title_tv);
            // Null title, description and button texts are shown as empty strings, not the text
            // "null".
            titleTv.setText(mINativeAdData.getTitle() == null ? "" : mINativeAdData.getTitle());

            // 显示描述信息
            TextView descTv = NativeView.findViewById(R.id.desc_tv);
            descTv.setText(mINativeAdData.getDesc() == null ? "" : mINativeAdData.getDesc());

            //设置点击关闭按钮为关闭
            NativeView.findViewById(R.id.close_iv).
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e(TAG, "onClick: close_iv" + v);
                            // Closing tears the overlay down and starts a new native load through
                            // DestoryNative.
                            DestoryNative();
                        }
                    });

            // 展示点击按钮文案
            Button clickBn = NativeView.findViewById(R.id.click_bn);
            clickBn.setText(mINativeAdData.getClickBnText() == null ? "" : mINativeAdData.getClickBnText());

            // 设置广告互动监听器
            mINativeAdData.setInteractListener(new INativeAdvanceInteractListener() {
                @Override
                public void onClick() {
                    Log.e(TAG, "原生广告点击");
                    new Handler().postDelayed(new Runnable() {
                        public void run() {


                        }
                    }, 5000L);

                    new Handler().postDelayed(new Runnable() {
                        public void run() {


                        }
                    }, 6000L);


                }

                @Override
                public void onShow() {
                    Log.e(TAG, "原生广告展示");
                }

                @Override
                public void onError(int code, String msg) {
                    Log.e(TAG, "原生广告出错，错误码:" + code + ",错误信息:" + msg);
                }
            });

            // 绑定广告数据
            NativeAdvanceContainer nativeBanner = NativeView.findViewById(R.id.native_ad_container);
            // Both the button and the whole container are registered as click targets for the ad.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(NativeView.findViewById(R.id.click_bn));
            clickableViews.add(nativeBanner);
            mINativeAdData.bindToView(act, nativeBanner, clickableViews);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            // The flag is set just before the overlay is added; from now on ShowNative skips until
            // DestoryNative clears it.
            NativeIsShowing=true;
            addContentView(NativeView, layoutParams);
        }
    }


    /**
     * ***********************************插屏视频***********************************
     */


    //初始化插屏播放器

    public void initInterstitialVideoAd() {
        // 创建插屏视频广告
        mInterstitialVideoAd = new InterstitialVideoAd(UnityPlayerActivity.this, getString(R.string.INTERSTITIAL_VIDEO_POS_ID), new IInterstitialVideoAdListener() {
            @Override
            public void onVideoPlayComplete() {
                // The flag lets onAdClose skip the warning toast. The stored target receives the
                // reward and is then cleared, so each ShowRewaed pays out at most once.
                onVideoPlayComplete=true;
                RewardCallback(GameObjectName, MethodName, CallBackValue);
                ResetCallBackInfo();
            }

            @Override
            public void onAdReady() {
                Log.e(TAG, "插屏视频就绪");

            }

            @Override
            public void onAdClose() {
                Log.e(TAG, "插屏视频关闭");
                // Closing before completion shows the toast, and no reward is sent. The flag is
                // reset and a new load starts, so the next ShowRewaed has a fresh video.
                if (onVideoPlayComplete==false){
                    Toast.makeText(act, "请观看完整视频获取奖励", Toast.LENGTH_SHORT).show();
                }
                onVideoPlayComplete=false;
                mInterstitialVideoAd.loadAd();
            }

            @Override
            public void onAdShow() {
                Log.e(TAG, "插屏视频展示");
            }

            @Override
            public void onAdFailed(String errMsg) {
                Log.e(TAG, "插屏视频失败，错误信息：" + errMsg);
                // Both failure overloads reload at once, without delay or a retry limit.
                mInterstitialVideoAd.loadAd();
            }

            @Override
            public void onAdFailed(int errCode, String errMsg) {
                Log.e(TAG, "插屏视频失败，错误码：" + errCode + "，错误信息：" + errMsg);
                mInterstitialVideoAd.loadAd();
            }

            @Override
            public void onAdClick() {
                Log.e(TAG, "插屏视频点击");

            }

        });
        // First load; later loads are triggered only by the close and failure callbacks above.
        mInterstitialVideoAd.loadAd();
    }

        //播放
        public void ShowInterstitialVideoAd () {
            // Uses the object created in onCreate; showAd is called without checking whether a
            // load has finished.
            mInterstitialVideoAd.showAd();
        }

        @Override
        protected void onNewIntent (Intent intent){
            // setIntent makes later getIntent calls return the newest intent before it is
            // forwarded to the player.
            this.setIntent(intent);
            mUnityPlayer.newIntent(intent);
        }

        @Override
        protected void onDestroy () {
            // Pending rotation cycles are cancelled first, so none can re-add a banner during
            // teardown. mBannerAd is static and would otherwise outlive this activity, which is
            // why it is set to null.
            mBannerHandler.removeCallbacksAndMessages(null);
            DestoryBanner();
            mBannerAd = null;
            if (mNativeAdvanceAd != null) mNativeAdvanceAd.destroyAd();
            if (mInterstitialVideoAd != null) mInterstitialVideoAd.destroyAd();
            // The player is destroyed after the ad objects and before super.onDestroy.
            mUnityPlayer.destroy();
            super.onDestroy();
        }

        // onPause()/onResume() must be sent to UnityPlayer to enable pause and resource recreation on resume.
        @Override
        protected void onStop () {
            super.onStop();
            // onStop/onStart pause and resume the player only when resizable windows are allowed;
            // onPause/onResume handle the other case. For any given window setting, exactly one
            // pair acts.
            if (!MultiWindowSupport.getAllowResizableWindow(this)) {
                return;
            }

            mUnityPlayer.pause();
        }

        @Override
        protected void onStart () {
            super.onStart();
            if (!MultiWindowSupport.getAllowResizableWindow(this)) {
                return;
            }

            mUnityPlayer.resume();
        }

        @Override
        protected void onPause () {
            super.onPause();
            // This is the inverse of the check in onStop/onStart, so pausing happens here only for
            // non-resizable windows.
            if (MultiWindowSupport.getAllowResizableWindow(this)) {
                return;
            }

            mUnityPlayer.pause();
        }

        @Override
        protected void onResume () {
            super.onResume();
            if (MultiWindowSupport.getAllowResizableWindow(this)) {
                return;
            }

            mUnityPlayer.resume();
        }

        // Low Memory Unity
        @Override
        public void onLowMemory () {
            super.onLowMemory();
            mUnityPlayer.lowMemory();
        }

        // Trim Memory Unity
        @Override
        public void onTrimMemory ( int level){
            super.onTrimMemory(level);
            // Of all trim levels, only TRIM_MEMORY_RUNNING_CRITICAL reaches the player; other
            // levels go to the superclass alone.
            if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
                mUnityPlayer.lowMemory();
            }
        }

        // Pass configuration changes to Unity.
        @Override
        public void onConfigurationChanged (Configuration newConfig){

            super.onConfigurationChanged(newConfig);
            mUnityPlayer.configurationChanged(newConfig);
        }

        // Notify Unity of the focus change.
        @Override
        public void onWindowFocusChanged ( boolean hasFocus){
            super.onWindowFocusChanged(hasFocus);
            mUnityPlayer.windowFocusChanged(hasFocus);
        }

        // Force event injection by overriding dispatchKeyEvent().
        @Override
        public boolean dispatchKeyEvent (KeyEvent event){
            // ACTION_MULTIPLE key events go straight to Unity. All others take the normal dispatch
            // path, which ends in the onKeyDown and onKeyUp overrides below.
            if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
                return mUnityPlayer.injectEvent(event);
            return super.dispatchKeyEvent(event);
        }

        // Pass any events not handled by (unfocused) views straight to UnityPlayer
        @Override
        public boolean onKeyUp ( int keyCode, KeyEvent event){
            return mUnityPlayer.injectEvent(event);
        }

        @Override
        public boolean onKeyDown ( int keyCode, KeyEvent event){
            // The back key never reaches Unity: it starts the exit flow and is consumed by
            // returning true.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                UnityExit();
                return true;
            }

            return mUnityPlayer.injectEvent(event);
        }

        @Override
        public boolean onTouchEvent (MotionEvent event){
            return mUnityPlayer.injectEvent(event);
        }

        @Override
        public boolean onGenericMotionEvent (MotionEvent event){
            return mUnityPlayer.injectEvent(event);
        }

        /**
         * IUnityPlayerLifecycleEvents
         */
        @Override
        public void onUnityPlayerUnloaded () {
            // When Unity unloads, the task is moved to the background rather than the activity
            // being finished.
            moveTaskToBack(true);
        }

        @Override
        public void onUnityPlayerQuitted () {
        }

        protected String updateUnityCommandLineArguments (String cmdLine){
            // Identity by default; see its use in onCreate.
            return cmdLine;
        }



        public boolean checkNetworkConnection () {
            // Network-gated paths proceed only while the device has a connected network.
            NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active, which counts as offline
            // here.
            return info != null && info.isConnected();
        }
    }
