// Stand-in for OPPO's ad SDK, an ad service that this project can't have: a placeholder
// banner, a solid bar with a word. Callbacks come later on the main looper.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAd {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final TextView view;
    private IBannerAdListener listener;

    public BannerAd(Activity activity, String posId) {
        view = new TextView(activity);
        view.setText("广告 " + posId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF3949AB);
        view.setMinHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
        view.setVisibility(View.INVISIBLE);
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return view;
    }

    public void loadAd() {
        main.post(() -> {
            if (!MobAdManager.getInstance().isInitialized()) {
                listener.onAdFailed(-1, "MobAdManager is not initialised");
                return;
            }
            listener.onAdReady();
            view.setVisibility(View.VISIBLE);
            listener.onAdShow();
        });
    }

    public void destroyAd() {
        main.removeCallbacksAndMessages(null);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
