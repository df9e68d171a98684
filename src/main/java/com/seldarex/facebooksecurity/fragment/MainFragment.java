/*
 * Hosts the main screen: a toolbar and a drawer layout whose content pane holds a HomeFragment and
 * whose slide pane holds a SlideMainFragment. Both are handed this fragment. onCreateView builds
 * everything once, and setupLayout must run first because the later steps use the views it finds.
 * The drawer toggle made in setupListener links the toolbar button to the drawer and is synced in
 * onStart. onBackPressed closes an open drawer; with no drawer open, it needs two presses within
 * two seconds to finish the activity.
 */
package com.seldarex.facebooksecurity.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.seldarex.facebooksecurity.activity.MainActivity;
import com.seldarex.facebooksecurity.global.ToastApp;
import com.talterix.security.R;

public class MainFragment extends BaseFragment
{
    private MainActivity activity;

    private FrameLayout mainView;
    private FrameLayout slideView;
    private DrawerLayout drawerLayout;
    private HomeFragment homeFragment;
    private SlideMainFragment slideMainFragment;

    private ActionBarDrawerToggle mDrawerToggle;

    private long timeBackOld;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (view == null)
        {
            this.inflater = inflater;
            activity = (MainActivity) getActivity();
            if (MainActivity.isRunning)
            {
                // Unlike the child screens, this inflates with the container as parent but not
                // attached, so the root gets layout parameters from the container.
                view = inflater.inflate(R.layout.main_frame_layout, container, false);
                setupLayout();
                setupValue();
                setupListener();
                setupContainer();
                setupSlide();
            }
        }
        else
        {
            // This clears every child of the old parent rather than removing only this view; with
            // no parent the call throws and is ignored.
            try
            {
                ((ViewGroup) view.getParent()).removeAllViews();
            }
            catch (Exception e)
            {
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void setupLayout()
    {
        // The toolbar id comes from the com.alnolor.base resource package, not from this app's R.
        toolbar = view.findViewById(com.alnolor.base.R.id.toolbar);
        drawerLayout = view.findViewById(R.id.main_drawer_layout);
        mainView = view.findViewById(R.id.main_layout_container);
        slideView = view.findViewById(R.id.main_layout_slidermenu);

        // The elevation comes from a dimension resource, which getDimension returns already
        // converted to pixels.
        ViewCompat.setElevation(toolbar, getResources().getDimension(R.dimen.margin_tinyxxx));
    }

    private void setupListener()
    {
        // Both description strings given to the toggle are the app name, used for accessibility
        // when the drawer opens and closes. The overrides below only call super, so the toggle
        // behaves as the library's default.
        mDrawerToggle = new ActionBarDrawerToggle(activity, drawerLayout, toolbar
                , R.string.app_name, R.string.app_name)
        {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset)
            {
                super.onDrawerSlide(drawerView, slideOffset);
            }

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view)
            {
                super.onDrawerClosed(view);
            }

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView)
            {
                super.onDrawerOpened(drawerView);
            }

        };


        // As a drawer listener, the toggle follows the drawer's slide to animate the toolbar icon.
        drawerLayout.addDrawerListener(mDrawerToggle);
    }

    private void setupValue()
    {
    }

    public void openDrawer()
    {
        // runOnUiThread lets callers on any thread open the slide pane; on the main thread it runs
        // at once.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                drawerLayout.openDrawer(slideView);
            }
        });
    }

    public void closeDrawer()
    {
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                drawerLayout.closeDrawer(slideView);
            }
        });

    }

    public void lockSwipeSlide(boolean isLock)
    {
        // LOCKED_CLOSED keeps the drawer shut and ignores swipes; UNLOCKED restores normal swipe
        // handling.
        if (isLock)
        {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        else
        {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    private void setupContainer()
    {
        // A HomeFragment is created and committed only when none exists, so a later call keeps the
        // existing one in the content pane. The Bundle set as its arguments is empty.
        boolean flagNewFragment = false;
        if (homeFragment == null)
        {
            homeFragment = new HomeFragment(MainFragment.this);
            flagNewFragment = true;
        }

        if (flagNewFragment)
        {
            Bundle bundle = new Bundle();
            homeFragment.setArguments(bundle);
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.main_layout_container, homeFragment)
                    .commit();
        }
    }

    private void setupSlide()
    {
        boolean flagNewFragment = false;

        // Same pattern as setupContainer, applied to the slide pane with a SlideMainFragment.
        if (slideMainFragment == null)
        {
            slideMainFragment = new SlideMainFragment(MainFragment.this);
            flagNewFragment = true;
        }

        if (flagNewFragment)
        {
            Bundle bundle = new Bundle();
            slideMainFragment.setArguments(bundle);
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.main_layout_slidermenu, slideMainFragment)
                    .commit();
        }
    }


    @Override
    public void onStart()
    {
        super.onStart();
        // mDrawerToggle exists only after onCreateView built the view, which needs this same flag,
        // so syncState is skipped otherwise.
        if (MainActivity.isRunning)
        {
            mDrawerToggle.syncState();
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }


    public void onBackPressed()
    {
        if (drawerLayout.isDrawerOpen(GravityCompat.START))
        {
            drawerLayout.closeDrawers();
        }
        else
        {
            // timeBackOld is 0 until the first press. Example: a press at 10000 ms shows the toast
            // and stores 10000. A second press at 11500 gives 1500 <= 2000 and finishes. A press
            // at 12500 instead gives 2500, which shows the toast again and stores 12500.
            if (timeBackOld != 0 && System.currentTimeMillis() - timeBackOld <= 2000)
            {
                activity.finish();
            }
            else
            {
                ToastApp.show(activity, getString(R.string.press_back));
                timeBackOld = System.currentTimeMillis();
            }
        }
    }

    @Override
    public Toolbar getToolbar()
    {
        // Returns the toolbar that setupLayout looks up in the inflated view.
        return toolbar;
    }

    public HomeFragment getHomeFragment()
    {
        return homeFragment;
    }
}
