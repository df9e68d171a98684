/*
 * Splash screen that shows its layout while the base class does its config work; when
 * onDoneRequestConfig fires it launches MainActivity in a cleared task and backs out of itself.
 */
package com.seldarex.facebooksecurity.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alnolor.base.BaseSplashActivity;
import com.talterix.security.R;

public class SplashActivity extends BaseSplashActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
    }

    @Override
    public void onDoneRequestConfig() {
        super.onDoneRequestConfig();

        Intent intent = new Intent(baseActivity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Must be set before the launch so MainActivity.onCreate builds its layout instead of
        // redirecting back here.
        MainActivity.isRunning = true;
        startActivity(intent);
        onBackPressed();
    }
}
