/*
 * Shows the QuickSDK splash on a white background, then starts AgreeActivity and finishes itself,
 * so back does not return to the splash.
 */
package com.evlelix.gfalg;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
        startActivity(new Intent(this, AgreeActivity.class));
        finish();
    }
}
