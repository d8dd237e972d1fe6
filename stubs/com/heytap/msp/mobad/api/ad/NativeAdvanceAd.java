// Stand-in for OPPO's ad SDK, an ad service that this project can't have: each load serves
// one new ad, made from the position id and a running number, whose image and logo are drawables
// that Universal Image Loader reads without a network. Callbacks come later on the main looper.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.Collections;
import java.util.List;

public class NativeAdvanceAd {

    private static int served;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String posId;
    private final INativeAdvanceLoadListener listener;

    public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        main.post(() -> {
            if (!MobAdManager.getInstance().isInitialized()) {
                listener.onAdFailed(-1, "MobAdManager is not initialised");
                return;
            }
            listener.onAdSuccess(Collections.singletonList(new Ad(posId, ++served)));
        });
    }

    public void destroyAd() {
        main.removeCallbacksAndMessages(null);
    }

    private static class Ad implements INativeAdvanceData {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final String title;
        private final String desc;
        private final String clickBnText;
        private boolean valid = true;
        private INativeAdvanceInteractListener listener;

        Ad(String posId, int number) {
            title = "精选游戏 " + number;
            desc = "广告位 " + posId + " 的第 " + number + " 条广告";
            clickBnText = "立即体验 " + number;
        }

        public boolean isAdValid() {
            return valid;
        }

        public List<INativeAdFile> getImgFiles() {
            return Collections.singletonList(() -> "drawable://" + android.R.drawable.star_big_on);
        }

        public INativeAdFile getLogoFile() {
            return () -> "drawable://" + android.R.drawable.star_big_off;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getClickBnText() {
            return clickBnText;
        }

        public void setInteractListener(INativeAdvanceInteractListener listener) {
            this.listener = listener;
        }

        public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onClick());
            }
            main.post(() -> listener.onShow());
        }

        public void release() {
            valid = false;
        }
    }
}
