/*
 * Builds a single alert dialog with a message, an OK button and an optional cancel button, and
 * routes each button to one method of a DialogAppCallback. As with any AlertDialog button, a click
 * also dismisses the dialog after the callback runs.
 */
package com.seldarex.facebooksecurity.global;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class DialogApp {

    /**
     * Callers implement both methods, and an empty body is how a caller ignores a button.
     */
    public interface DialogAppCallback {
        void okDialog();

        void cancelDialog();
    }

    /**
     * Shows the message on the UI thread, so it can be called from any thread. A null cancel
     * leaves the dialog with the OK button alone.
     */
    public static void showNotify(final Activity activity, final String message, final String cancel, final String ok,
                                  final DialogAppCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.okDialog();
                            }
                        });
                // A null cancel text means cancelDialog can never be called for this dialog.
                if (cancel != null) {
                    builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.cancelDialog();
                        }
                    });
                }
                // The activity must still be alive when this queued runnable runs. The dialog is
                // not returned, so the caller cannot dismiss it.
                builder.show();
            }
        });
    }
}
