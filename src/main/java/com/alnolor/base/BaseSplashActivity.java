/*
 * Splash base that calls onDoneRequestConfig one main-looper turn after onCreate, and subclasses
 * override that method to move on to the next screen. baseActivity holds this same instance from
 * onCreate onward.
 */
package com.alnolor.base;

import android.os.Bundle;
import android.os.Handler;

/**
 * Splash screen that requests the app's config before moving on. The config comes from the
 * maker's ad/config server, which can't be had: the request is a plain stand-in that ends at once
 * with nothing.
 */
public class BaseSplashActivity extends BaseActivity {
    /**
     * Null until onCreate has run.
     */
    protected BaseSplashActivity baseActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseActivity = this;
        // Posted, so the subclass has set its layout before the request ends.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Runs only after the whole onCreate chain, including the subclass's, has
                // returned, because post just queues it on the main looper.
                onDoneRequestConfig();
            }
        });
    }

    /**
     * Called on the UI thread once the config request has ended.
     */
    public void onDoneRequestConfig() {
    }
}
