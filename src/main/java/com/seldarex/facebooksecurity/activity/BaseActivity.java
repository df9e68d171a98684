/*
 * Shared activity base that hides the action bar, keeps a self reference and a US-style size
 * formatter, and offers helpers that screens call: orientation from display size, checks for
 * overlay and usage-stats access, a flow that requests usage access, a running-service lookup and
 * a byte-count formatter. requestReadHistoryAccess opens the system usage-access settings and,
 * once the op becomes allowed, relaunches the same activity class with its original extras in a
 * fresh task. Both the activity field and formatSizeFile are set in onCreate, so
 * getScreenOrientation and convertFileSize only work after it has run.
 */
package com.seldarex.facebooksecurity.activity;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Display;

import com.seldarex.facebooksecurity.global.AppApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class BaseActivity extends com.alnolor.base.BaseActivity {
    protected BaseActivity activity;

    private NumberFormat formatSizeFile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // If the theme has no action bar, getActionBar returns null; the exception that
            // follows is swallowed, so a missing action bar is not an error.
            getActionBar().hide();
        }catch (Exception ex){
        }

        activity = this;
        // Fixed US symbols make output like "1,234.5" on every device locale; the pattern keeps at
        // most one fraction digit and drops it when zero, so 2.0 prints as "2".
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        symbols.setDecimalSeparator('.');
        symbols.setGroupingSeparator(',');
        formatSizeFile = new DecimalFormat("#,##0.#", symbols);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public AppApplication getAppApplication(){
        return (AppApplication)getApplication();
    }

    /**
     * Orientation comes from comparing the current display width and height, not from
     * Configuration; a square display counts as landscape.
     */
    public int getScreenOrientation() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        int orientation;
        if (display.getWidth() < display.getHeight()) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
        } else {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
        }
        return orientation;
    }

    /**
     * Overlay permission is a runtime grant only from API 23, so older versions are treated as
     * granted.
     */
    public boolean isPermissionToOverlay(){
        //check overlay
        return android.os.Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(this);
    }

    /**
     * Below API 21 this returns true without checking; from 21 it reads the usage-stats op for
     * this app's uid and package.
     */
    public boolean isPermissionToReadHistory(){
        boolean granted = true;
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOps.checkOpNoThrow("android:get_usage_stats",
                    android.os.Process.myUid(), getPackageName());
            // Any mode other than MODE_ALLOWED, including the default, counts as not granted.
            if (mode != AppOpsManager.MODE_ALLOWED) {
                granted = false;
            }
        }
        return granted;
    }

    /**
     * The watcher is registered before the settings screen opens so the grant is seen while the
     * user is still there; below API 21 nothing happens, and any exception (for example no
     * settings screen to open) is silently dropped.
     */
    public void requestReadHistoryAccess() {
        try{
            if (Build.VERSION.SDK_INT >= 21) {
                final AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);

                appOps.startWatchingMode("android:get_usage_stats", getApplicationContext().getPackageName(),
                        new AppOpsManager.OnOpChangedListener() {
                            @Override
                            @TargetApi(23)
                            public void onOpChanged(String op, String packageName) {
                                try {
                                    int mode = appOps.checkOpNoThrow("android:get_usage_stats",
                                            android.os.Process.myUid(), getPackageName());
                                    if (mode == AppOpsManager.MODE_ALLOWED) {
                                        // Watching stops at the first allowed mode so the relaunch
                                        // below happens only once.
                                        appOps.stopWatchingMode(this);
                                        Intent intent1 = new Intent(BaseActivity.this, BaseActivity.this.getClass());
                                        if (getIntent().getExtras() != null) {
                                            intent1.putExtras(getIntent().getExtras());
                                        }
                                        // NEW_TASK is needed to start from the application
                                        // context, and CLEAR_TASK drops the old stack so only the
                                        // relaunched instance remains.
                                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        getApplicationContext().startActivity(intent1);
                                    }
                                }catch(Exception ex){
                                }
                            }
                        });
                Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
                startActivity(intent);
            }
        }catch(Exception ex){

        }
    }

    /**
     * Matches on both the fully qualified class name and this app's package, so a same-named
     * service from another app does not count; Integer.MAX_VALUE asks for every running service.
     */
    public boolean isMyServiceRunning(Context context,String name) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (name.equals(service.service.getClassName()) && context.getApplicationContext().getPackageName().equals(service.service.getPackageName()) ) {
                return true;
            }
        }
        return false;
    }

    public String convertFileSize(long size) {
        // Zero and negative sizes return early, which also keeps log10 away from zero.
        if(size <= 0) return "0 B";
        String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        // digitGroups is floor(log base 1024 of size): for 1536, log10(1536)/log10(1024) is about
        // 1.06, giving 1, and 1536/1024 = 1.5 formats as "1.5 KB".
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return formatSizeFile.format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

}
