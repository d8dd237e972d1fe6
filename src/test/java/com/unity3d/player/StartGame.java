package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Starts the game the way Android does, from the manifest's launcher activity, runs the main
 * looper through 130 s of the clock and prints the log and every toast shown. Not a test: run it
 * with mvn test -Dtest=StartGame.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // Sends everything logged through Log to the console, so the run prints the game's log as
        // it happens.
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        // Takes the launcher from the manifest instead of naming a class, so a changed launcher
        // still starts.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Robolectric.buildActivity(launcher, launch).setup();
        int toasts = 0;
        // 1300 steps of 100 ms make the 130 s; two toasts within one step print only the later
        // one.
        for (int step = 0; step < 1300; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
