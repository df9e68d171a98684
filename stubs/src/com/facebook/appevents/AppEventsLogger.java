// Stand-in for the ad-measurement SDK's event logger, an ad service that is not rebuilt: activation
// sends nothing.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {

    /**
     * Ignores the application it gets; the SDK method begins activation event logging for it.
     */
    public static void activateApp(Application application) {
    }
}
