package com.unity3d.player.privacyview;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.R;

/**
 * Shows the game's privacy policy under the screen's title; Back returns to the game.
 */
public class PrivacyPolicyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is a scroll view whose first child is the policy text.
        setContentView(R.layout.activity_privacy_policy);
    }
}
