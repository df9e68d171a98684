/*
 * Every screen extends this class, so any screen can call showPopup and pass the next step, or
 * null, without knowing what the popup does.
 */
package com.alnolor.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen. showPopup stands in for an ad popup, an ad service that is not rebuilt:
 * it shows no ad and runs the follow-up, if any, at once.
 */
public class BaseActivity extends AppCompatActivity {

    public void showPopup(Runnable afterPopup) {
        if (afterPopup != null) afterPopup.run();
    }
}
