/*
 * Activates Facebook app-event logging and starts Crashlytics through Fabric when the process
 * starts. It also keeps one shared Gson instance and a country string for the whole app.
 */
package com.seldarex.facebooksecurity.global;

import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.alnolor.base.BaseApplication;

import io.fabric.sdk.android.Fabric;

public class AppApplication extends BaseApplication {

    private Gson gson;

    private String country;

    @Override
    public void onCreate() {
        super.onCreate();
        gson = new Gson();
        AppEventsLogger.activateApp(this);
        Fabric.with(this, new Crashlytics());
    }

    public Gson getGson() {
        // Recreates the Gson lazily, in case this is called before onCreate has assigned it.
        if (gson == null) {
            gson =  new Gson();
        }
        return gson;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
