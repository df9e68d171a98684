/*
 * Shows the list of items and loads it in the background. A ThreadGetItemFB is started with this
 * fragment 300 ms after the view is first built, and again on each pull-to-refresh. refreshItem
 * replaces the list contents and, on the main thread, stops the refresh spinner and redraws.
 * Tapping a row opens a DetailFragment for that item through the activity. The view is built once,
 * and later calls only detach it from its old parent.
 */
package com.seldarex.facebooksecurity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seldarex.facebooksecurity.activity.MainActivity;
import com.seldarex.facebooksecurity.adapter.FBItemAdapter;
import com.seldarex.facebooksecurity.model.FBItem;
import com.seldarex.facebooksecurity.network.ThreadGetItemFB;
import com.talterix.security.R;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment
{
    private MainActivity activity;
    private MainFragment mainFragment;

    private ListView listView;
    private FBItemAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ArrayList<FBItem> listItem;

    public HomeFragment()
    {
    }

    public HomeFragment(MainFragment mainFragment)
    {
        this.mainFragment = mainFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (view == null)
        {
            this.inflater = inflater;
            activity = (MainActivity) getActivity();
            if (MainActivity.isRunning)
            {
                view = inflater.inflate(R.layout.home_layout, null);
                setupLayout();
                setupListener();
                setupValue();

                // The Handler is created on the thread running onCreateView, so after 300 ms the
                // runnable runs there. It shows the spinner before the load starts, as a swipe
                // would.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        swipeRefreshLayout.setRefreshing(true);
                        new ThreadGetItemFB(HomeFragment.this).start();
                    }
                }, 300);
            }
        }
        else
        {
            // Removing the kept view from its earlier parent lets it be attached again; with no
            // parent the call throws and is ignored.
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

    public void setupLayout()
    {
        swipeRefreshLayout = view.findViewById(R.id.listitem_swiperefreshlayout);
        listView = view.findViewById(R.id.listitem_listview);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
    }

    public void setupListener()
    {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // A swipe shows the spinner by itself, so only the load is started here.
                new ThreadGetItemFB(HomeFragment.this).start();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position indexes listItem directly, because the adapter was built on that same
                // list.
                DetailFragment detailFragment = new DetailFragment(listItem.get(position));
                activity.nextFragment(detailFragment);
            }
        });
    }

    public void setupValue()
    {
        // The list starts empty, and refreshItem later fills this same instance instead of
        // assigning a new one, so the adapter that received it keeps seeing the current items.
        listItem = new ArrayList<>();

        adapter = new FBItemAdapter(activity, listItem);
        listView.setAdapter(adapter);
    }

    public void refreshItem(ArrayList<FBItem> temp)
    {
        // Clearing and then adding replaces the contents in place, and an empty temp leaves an
        // empty list. Only the spinner and adapter calls are run through runOnUiThread.
        listItem.clear();
        listItem.addAll(temp);

        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                swipeRefreshLayout.setRefreshing(false);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
