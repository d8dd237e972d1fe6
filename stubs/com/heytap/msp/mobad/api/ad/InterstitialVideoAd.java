// Stand-in for OPPO's ad SDK, an ad service that this project can't have: the video is a
// full-screen view with a close control that plays for VIDEO_SECONDS. One load serves one show.
// Callbacks come later on the main looper.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

public class InterstitialVideoAd {

    public static final int VIDEO_SECONDS = 15;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final IInterstitialVideoAdListener listener;
    private boolean loaded;

    public InterstitialVideoAd(Activity activity, String posId, IInterstitialVideoAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        main.post(() -> {
            if (!MobAdManager.getInstance().isInitialized()) {
                listener.onAdFailed(-1, "MobAdManager is not initialised");
                return;
            }
            loaded = true;
            listener.onAdReady();
        });
    }

    public void showAd() {
        if (!loaded) {
            main.post(() -> listener.onAdFailed(-2, "no video is loaded"));
            return;
        }
        loaded = false;
        main.post(() -> {
            TextView video = new TextView(activity);
            video.setText("视频广告 " + posId);
            video.setGravity(Gravity.CENTER);
            video.setTextColor(Color.WHITE);
            video.setBackgroundColor(Color.BLACK);
            video.setOnClickListener(v -> listener.onAdClick());
            TextView close = new TextView(activity);
            close.setText("关闭");
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(0xFF616161);
            close.setPadding(24, 12, 24, 12);
            FrameLayout layer = new FrameLayout(activity);
            layer.addView(video);
            layer.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            Runnable complete = listener::onVideoPlayComplete;
            close.setOnClickListener(v -> {
                main.removeCallbacks(complete);
                ((ViewGroup) layer.getParent()).removeView(layer);
                listener.onAdClose();
            });
            activity.addContentView(layer, new ViewGroup.LayoutParams(-1, -1));
            listener.onAdShow();
            main.postDelayed(complete, VIDEO_SECONDS * 1000L);
        });
    }

    public void destroyAd() {
        main.removeCallbacksAndMessages(null);
    }
}
