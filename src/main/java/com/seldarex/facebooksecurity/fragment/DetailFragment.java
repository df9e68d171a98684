/*
 * Shows one item's detail screen: a list whose first row is the item's description, followed by
 * its steps, under a back toolbar titled with the item. onCreateView builds the view once, running
 * layout, then listener, then values. On later calls it only detaches the kept view from its old
 * parent so it can be attached again. The item must come through the one-argument constructor;
 * without it nothing is built.
 */
package com.seldarex.facebooksecurity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.seldarex.facebooksecurity.activity.MainActivity;
import com.seldarex.facebooksecurity.adapter.DetailAdapter;
import com.seldarex.facebooksecurity.global.ToolbarBack;
import com.seldarex.facebooksecurity.model.FBItem;
import com.talterix.security.R;

import java.util.ArrayList;

public class DetailFragment extends BaseFragment
{
    private MainActivity activity;
    private ListView listView;
    private DetailAdapter adapter;
    private ArrayList<String> list;
    private View btnRefresh;

    private FBItem fbItem;

    public DetailFragment()
    {
    }

    public DetailFragment(FBItem fbItem)
    {
        this.fbItem = fbItem;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The inflated view is kept across calls, so recreating the fragment's UI reuses it
        // instead of inflating again.
        if (view == null)
        {
            this.inflater = inflater;
            activity = (MainActivity) getActivity();
            // If MainActivity is not running, nothing is inflated and view stays null, so the next
            // call tries again. A copy that the system recreates has no item; MainActivity
            // rebuilds its stack from the main screen then, so that copy is left empty.
            if (MainActivity.isRunning && fbItem != null)
            {
                view = inflater.inflate(R.layout.detail_layout, null);
                setupLayout();
                setupListener();
                setupValue();
            }
        }
        else
        {
            // A view still attached to an earlier parent cannot be added to a new one, so it is
            // removed first; when it has no parent the call throws and the exception is ignored.
            try
            {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            catch (Exception e)
            {
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void setupLayout()
    {
        // Back presses on the toolbar are passed to the activity's showPopup with a null argument.
        callbackBack = new ToolbarBack.CallbackToolbarBack()
        {
            @Override
            public void onBackPressed()
            {
                activity.showPopup(null);
            }
        };

        // fbItem is only set by the one-argument constructor; onCreateView checks it.
        ToolbarBack.setupToolbarBack(this, fbItem.getTitle());
        listView = view.findViewById(R.id.detail_listview);
        btnRefresh = view.findViewById(R.id.toolbar_btn_refresh);
    }

    private void setupListener()
    {
        btnRefresh.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The list is not changed here; notifying only makes the list view redraw its rows
                // from the same data.
                adapter.notifyDataSetChanged();
            }
        });

    }

    private void setupValue()
    {
        // Row 0 is the description and rows 1..n are the steps in order, so an item with three
        // steps gives four rows.
        list = new ArrayList<>();
        list.add(fbItem.getDesc());
        list.addAll(fbItem.getSteps());

        adapter = new DetailAdapter(activity, list);
        listView.setAdapter(adapter);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        if (!MainActivity.isRunning)
        {

        }
    }


}
