// Stand-in for OPPO's ad SDK, an ad service that this project can't have. Ads load only
// between init and exit.
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.util.Log;

public class MobAdManager {

    public static final String TAG = "MobAdManager";
    private static final MobAdManager INSTANCE = new MobAdManager();
    private String appId;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams params) {
        this.appId = appId;
        Log.i(TAG, "init " + appId + (params.debug ? " (debug)" : ""));
    }

    public void exit(Context context) {
        appId = null;
        Log.i(TAG, "exit");
    }

    public boolean isInitialized() {
        return appId != null;
    }
}
