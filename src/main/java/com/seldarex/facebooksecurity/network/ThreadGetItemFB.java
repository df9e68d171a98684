/*
 * Background thread that fetches a JSON array over HTTP, parses it with the application's Gson
 * into FBItem objects and passes the result to HomeFragment.refreshItem. Both success and failure
 * call refreshItem from this thread, not from the UI thread. A failure also raises the network
 * error dialog, and its OK starts a brand-new thread, because a Thread can be started only once.
 */
package com.seldarex.facebooksecurity.network;

import com.google.gson.reflect.TypeToken;
import com.seldarex.facebooksecurity.activity.BaseActivity;
import com.seldarex.facebooksecurity.fragment.HomeFragment;
import com.seldarex.facebooksecurity.global.Constant;
import com.seldarex.facebooksecurity.global.DialogApp;
import com.seldarex.facebooksecurity.global.DialogErrorNetwork;
import com.seldarex.facebooksecurity.model.FBItem;
import com.talterix.security.R;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Loads the tips list from the url_list_item setting and hands it to the HomeFragment. On any
 * failure the list is emptied and the network error dialog offers a retry.
 */
public class ThreadGetItemFB extends Thread {
    private HomeFragment homeFragment;
    private BaseActivity activity;

    public ThreadGetItemFB(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
        // Captured once here, so run keeps using this activity even if the fragment detaches
        // afterwards.
        this.activity = homeFragment.getActivityApp();
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(activity.getString(R.string.url_list_item)).openConnection();
            // Both timeouts are in milliseconds. A value of zero would mean waiting forever.
            connection.setConnectTimeout(Constant.TIME_OUT);
            connection.setReadTimeout(Constant.TIME_OUT);
            // getInputStream throws for HTTP error statuses such as 404, so these take the same
            // catch path as a network failure.
            InputStreamReader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
            // The anonymous TypeToken keeps the generic type, so Gson builds FBItem objects rather
            // than maps. Malformed JSON throws and ends in the catch.
            ArrayList<FBItem> list = activity.getAppApplication().getGson().fromJson(reader,
                    new TypeToken<ArrayList<FBItem>>() {}.getType());
            // Called on this background thread.
            homeFragment.refreshItem(list);
        } catch (Exception ex) {
            // An empty list, not null, clears whatever the screen showed before the error dialog
            // appears.
            homeFragment.refreshItem(new ArrayList<FBItem>());
            DialogErrorNetwork.show(activity, new DialogApp.DialogAppCallback() {
                @Override
                public void okDialog() {
                    // Retry targets the same fragment with a fresh thread, which repeats the whole
                    // fetch.
                    new ThreadGetItemFB(homeFragment).start();
                }

                // Cancel does nothing more, so the list stays empty until another load.
                @Override
                public void cancelDialog() {
                }
            });
        } finally {
            // Runs on both paths. connection stays null only when building the URL or opening the
            // connection failed.
            if (connection != null) connection.disconnect();
        }
    }
}
