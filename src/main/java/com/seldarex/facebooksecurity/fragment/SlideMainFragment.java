/*
 * Builds the drawer menu: a version label plus share, feedback and rate buttons. Each action
 * button first asks the hosting MainFragment to close the drawer, then reads this app's package
 * name from PackageManager to build a store page address. Share sends the web address as text
 * through a chooser. Feedback and rate both open the store page, trying the market scheme first
 * and the web address if that start throws. The view is built once, and later calls only detach it
 * from its old parent.
 */
package com.seldarex.facebooksecurity.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldarex.facebooksecurity.activity.MainActivity;
import com.seldarex.facebooksecurity.util.DeviceUtil;
import com.talterix.security.R;

public class SlideMainFragment extends BaseFragment
{
    private MainActivity activity;
    private MainFragment mainFragment;

    private TextView txtVersion;
    private View btnFeedback, btnShareApp, btnRateUs, btnVersion;

    public SlideMainFragment()
    {
    }

    /**
     * mainFragment is set only here; the no-argument constructor leaves it null, and each action
     * button calls closeDrawer on it.
     */
    @SuppressLint("ValidFragment")
    public SlideMainFragment(MainFragment mainFragment)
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
                view = inflater.inflate(R.layout.slide_layout, null);
                setupLayout();
                setupListener();
                setupValue();
            }
        }
        else
        {
            // Detaching lets the kept view be attached to a new parent; with no parent the call
            // throws and is ignored.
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
        btnFeedback = view.findViewById(R.id.slidermenu_btn_fb_feedback);
        btnShareApp = view.findViewById(R.id.slidermenu_btn_fb_share_app);
        btnRateUs = view.findViewById(R.id.slidermenu_btn_fb_rate_us);
        btnVersion = view.findViewById(R.id.slidermenu_btn_fb_version);
        txtVersion = view.findViewById(R.id.slidermenu_btn_txt_version);
    }

    private void setupListener()
    {
        View layoutRoot = view.findViewById(R.id.slide_layout);
        // An empty click listener makes the root clickable, so taps on empty areas of the drawer
        // are consumed instead of reaching the content behind it.
        layoutRoot.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

            }
        });

        btnShareApp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mainFragment.closeDrawer();

                // The name starts empty and stays empty if the lookup throws; the lookup reads
                // info only for this app's own package.
                String packageName = "";
                try
                {
                    PackageManager manager = activity.getPackageManager();
                    PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
                    packageName = info.packageName;
                }
                catch (Exception e)
                {
                }

                String linkShare = "http://play.google.com/store/apps/details?id=" + packageName;
                try
                {
                    // The text is sent with type text/html, and any exception while starting the
                    // chooser is ignored.
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/html");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, linkShare);
                    startActivity(Intent.createChooser(sharingIntent, "Share using"));
                }
                catch (Exception e)
                {
                }
            }
        });

        btnFeedback.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mainFragment.closeDrawer();
                String packageName = "";
                try
                {
                    PackageManager manager = activity.getPackageManager();
                    PackageInfo info = manager.getPackageInfo(activity.getPackageName()
                            , 0);
                    packageName = info.packageName;
                }
                catch (Exception e)
                {
                }

                // Without a package name no store page can be built, so the tap does nothing
                // beyond closing the drawer.
                if (packageName == null || packageName.length() == 0)
                {
                    return;
                }

                try
                {
                    // The market scheme is handled by a store app; if no activity handles it,
                    // startActivity throws ActivityNotFoundException and the web page is opened
                    // instead.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));

                }
                catch (Exception e)
                {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });

        btnRateUs.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mainFragment.closeDrawer();

                String packageName = "";
                try
                {
                    PackageManager manager = activity.getPackageManager();
                    PackageInfo info = manager.getPackageInfo(
                            activity.getPackageName(), 0);
                    packageName = info.packageName;
                }
                catch (Exception e)
                {
                }

                // Same lookup and store page as feedback, so both buttons lead to the store page
                // for this app.
                if (packageName == null || packageName.length() == 0)
                {
                    return;
                }

                try
                {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));

                }
                catch (Exception e)
                {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });

        btnVersion.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

            }
        });
    }

    private void setupValue()
    {
        txtVersion.setText("Version: " + DeviceUtil
                .getVersionAppName(activity));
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
