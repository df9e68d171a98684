/*
 * Sets up a layout's toolbar as the support action bar with an up arrow and a custom title view,
 * for either a fragment or an activity. Each int-title overload resolves the string resource, and
 * each no-title overload passes null; both delegate to the String version, which does the real
 * work. The navigation button always ends in the activity's onBackPressed, and the callback
 * variants run the caller's callback first. Fragment variants also give the toolbar to the
 * fragment through setToolbar, while activity variants do not.
 */
package com.seldarex.facebooksecurity.global;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.seldarex.facebooksecurity.activity.BaseActivity;
import com.seldarex.facebooksecurity.fragment.BaseFragment;
import com.alnolor.base.R;

public class ToolbarBack {

    /**
     * Hook that runs before the activity's own back handling when the toolbar's navigation button
     * is pressed.
     */
    public interface CallbackToolbarBack {
        void onBackPressed();
    }

    public static void setupToolbarBack(final BaseFragment fragment) {
        setupToolbarBack(fragment, null);
    }

    public static void setupToolbarBack(final BaseFragment fragment, int title) {
        setupToolbarBack(fragment, fragment.getString(title));
    }

    public static void setupToolbarBack(final BaseFragment fragment, final String title) {

        // The fragment's view must already exist, so this has to be called after the view is
        // created, for example in onViewCreated. The toolbar id comes from the base library's R,
        // while the title id comes from the app's R.
        Toolbar toolbar = fragment.getView().findViewById(R.id.toolbar);
        TextView txtTitle = toolbar.findViewById(com.talterix.security.R.id.toolbar_title);
        // A null title becomes an empty string, so the title view is cleared instead of keeping
        // any text from the layout.
        txtTitle.setText(title == null ? "" : title);
        fragment.setToolbar(toolbar);

        final BaseActivity activity = fragment.getActivityApp();
        // Each action-bar step has its own try block, so a failure in one does not stop the others
        // or the listener setup below. For example, getSupportActionBar returning null would cause
        // such a failure.
        try {
            activity.setSupportActionBar(toolbar);
        } catch (Exception ignored) {
        }
        try {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ignored) {
        }

        try {
            // The built-in title is hidden because the custom TextView shows the title instead.
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (Exception ignored) {
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    public static void setupToolbarBackWithCallback(BaseFragment fragment, CallbackToolbarBack callback) {
        setupToolbarBackWithCallback(fragment, null, callback);
    }

    public static void setupToolbarBackWithCallback(BaseFragment fragment, int title, CallbackToolbarBack callback) {
        setupToolbarBackWithCallback(fragment, fragment.getString(title), callback);
    }

    public static void setupToolbarBackWithCallback(final BaseFragment fragment, final String title, CallbackToolbarBack callback) {

        Toolbar toolbar = fragment.getView().findViewById(R.id.toolbar);
        TextView txtTitle = toolbar.findViewById(com.talterix.security.R.id.toolbar_title);
        txtTitle.setText(title == null ? "" : title);
        fragment.setToolbar(toolbar);

        final BaseActivity activity = fragment.getActivityApp();
        try {
            activity.setSupportActionBar(toolbar);
        } catch (Exception ignored) {
        }
        try {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ignored) {
        }

        try {
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (Exception ignored) {
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs first but cannot cancel the navigation, because onBackPressed
                // is called regardless.
                if (callback != null) {
                    callback.onBackPressed();
                }
                activity.onBackPressed();
            }
        });
    }


    public static void setupToolbarBack(final BaseActivity activity) {
        setupToolbarBack(activity, null);
    }

    public static void setupToolbarBack(final BaseActivity activity, int title) {
        setupToolbarBack(activity, activity.getString(title));
    }

    public static void setupToolbarBack(final BaseActivity activity, final String title) {

        // Looks the toolbar up in the activity's content view, so the layout must be set before
        // this call.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        TextView txtTitle = toolbar.findViewById(com.talterix.security.R.id.toolbar_title);
        txtTitle.setText(title == null ? "" : title);

        try {
            activity.setSupportActionBar(toolbar);
        } catch (Exception ignored) {
        }
        try {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ignored) {
        }

        try {
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (Exception ignored) {
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    public static void setupToolbarBackWithCallback(final BaseActivity activity, CallbackToolbarBack callback) {
        setupToolbarBackWithCallback(activity, null, callback);
    }

    public static void setupToolbarBackWithCallback(final BaseActivity activity, int title, CallbackToolbarBack callback) {
        setupToolbarBackWithCallback(activity, activity.getString(title), callback);
    }

    public static void setupToolbarBackWithCallback(final BaseActivity activity, final String title, CallbackToolbarBack callback) {

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        TextView txtTitle = toolbar.findViewById(com.talterix.security.R.id.toolbar_title);
        txtTitle.setText(title == null ? "" : title);

        try {
            activity.setSupportActionBar(toolbar);
        } catch (Exception ignored) {
        }
        try {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ignored) {
        }

        try {
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (Exception ignored) {
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the fragment variant: the callback runs first, then the activity's
                // back handling.
                if (callback != null) {
                    callback.onBackPressed();
                }
                activity.onBackPressed();
            }
        });
    }
}
