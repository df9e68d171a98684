/*
 * Shows a long toast from any thread by posting it to the activity's UI thread. The resource-id
 * overload resolves the string first and then delegates.
 */
package com.seldarex.facebooksecurity.global;

import android.app.Activity;
import android.widget.Toast;

public class ToastApp {

    public static void show(final Activity activity, int res) {
        show(activity, activity.getString(res));
    }

    public static void show(final Activity activity, final String content) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, content, Toast.LENGTH_LONG).show();
            }
        });
    }
}
