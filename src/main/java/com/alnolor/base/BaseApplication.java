/*
 * Application subclass whose only startup work is initialising Settings with the application
 * context, before any activity is created.
 */
package com.alnolor.base;

import android.app.Application;

import com.alnolor.base.managers.Settings;

/**
 * Starts the Settings store, which the app's preferences rely on.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Settings.init(this);
    }
}
