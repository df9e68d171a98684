/*
 * Array adapter that binds each string to a row inflated from detail_list_item, with
 * ArrayAdapter's default getView setting the row's text.
 */
package com.seldarex.facebooksecurity.adapter;

import android.widget.ArrayAdapter;

import com.seldarex.facebooksecurity.activity.MainActivity;
import com.talterix.security.R;

import java.util.ArrayList;

/**
 * Shows each string of a tip, its description and then its steps, as one TextView row.
 */
public class DetailAdapter extends ArrayAdapter<String> {

    public DetailAdapter(MainActivity activity, ArrayList<String> list) {
        // No field id is given, so the root of detail_list_item must itself be a TextView.
        super(activity, R.layout.detail_list_item, list);
    }
}
