// Stand-in for Unity's engine (its multi-window helper), which this project can't have.
package com.unity3d.player;

import android.app.Activity;

public class MultiWindowSupport {

    /** True only while the activity is in multi-window mode. */
    public static boolean getAllowResizableWindow(Activity activity) {
        return activity.isInMultiWindowMode();
    }
}
