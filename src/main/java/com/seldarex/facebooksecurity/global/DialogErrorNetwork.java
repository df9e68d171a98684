/*
 * Shows the network-error message through DialogApp.showNotify. Without a caller callback, the
 * dialog has a single OK button whose handlers do nothing. With a callback, it has cancel and
 * retry buttons wired to that callback. A null activity shows nothing, and any exception while
 * building the dialog is printed and swallowed, so callers never see it.
 */
package com.seldarex.facebooksecurity.global;

import android.app.Activity;

import com.talterix.security.R;

public class DialogErrorNetwork {
    /**
     * Shows the error with an OK button alone.
     *
     * @param activity
     */
    public static void show(Activity activity) {
        try {
            if (activity != null)
                DialogApp.showNotify(activity, activity.getString(R.string.error_network), null, activity.getString(R.string.ok), new DialogApp.DialogAppCallback() {
                    // Both handlers are empty, so pressing the button triggers no further action
                    // from this code.
                    @Override
                    public void okDialog() {

                    }

                    @Override
                    public void cancelDialog() {

                    }
                });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Shows the error with two buttons: cancel and retry.
     *
     * @param activity
     * @param callback
     */
    public static void show(Activity activity, DialogApp.DialogAppCallback callback) {
        try {
            // A null callback falls back to the same single-button dialog as the one-argument
            // overload, rather than a retry dialog with nothing to retry.
            if (callback != null) {
                if (activity != null)
                    DialogApp.showNotify(activity, activity.getString(R.string.error_network), activity.getString(R.string.cancel),
                            activity.getString(R.string.retry), callback);
            } else {
                if (activity != null)
                    DialogApp.showNotify(activity, activity.getString(R.string.error_network), null, activity.getString(R.string.ok), new DialogApp.DialogAppCallback() {
                        @Override
                        public void okDialog() {

                        }

                        @Override
                        public void cancelDialog() {

                        }
                    });
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
