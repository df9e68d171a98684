/*
 * Robolectric tests of MainActivity's helper methods and the Settings store, each run after a full
 * launch. They cover size formatting under a German locale, orientation from screen qualifiers,
 * the overlay and usage-access checks with the restart once access is granted, and the
 * running-service lookup. They also cover Settings' first-write-wins country, install date and
 * one-shot events.
 */
package com.seldarex.facebooksecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Process;

import com.alnolor.base.managers.Settings;
import com.seldarex.facebooksecurity.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ScreenHelpersTest extends AppTestBase {

    @Test
    public void fileSizesUseDotWhateverTheLocale() {
        Locale before = Locale.getDefault();
        // German uses a comma as the decimal separator, so getting a dot shows the formatting
        // ignores the default locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            MainActivity activity = launch();
            // 0 gives "0 B". 1024 is exactly 1 KB and shows no decimal. 1536 is 1.5 times 1024 and
            // shows one decimal.
            assertEquals("0 B", activity.convertFileSize(0));
            assertEquals("1 KB", activity.convertFileSize(1024));
            assertEquals("1.5 KB", activity.convertFileSize(1536));
        } finally {
            // The default locale is JVM-wide, so it is restored even when an assertion fails.
            Locale.setDefault(before);
        }
    }

    @Test
    public void orientationFollowsDisplaySize() {
        MainActivity activity = launch();
        // A width smaller than the height gives portrait. Swapping them gives landscape, read from
        // the current configuration rather than the one at launch.
        RuntimeEnvironment.setQualifiers("w400dp-h800dp");
        assertEquals(Configuration.ORIENTATION_PORTRAIT, activity.getScreenOrientation());
        RuntimeEnvironment.setQualifiers("w800dp-h400dp");
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, activity.getScreenOrientation());
    }

    @Test
    public void permissionsFollowTheSystemAndUsageAccessRestartsTheScreen() {
        MainActivity activity = launch();
        // An extra on the launching intent, checked later on the restart intent to show that
        // extras are carried over.
        activity.getIntent().putExtra("opened_from", "test");
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(activity.isPermissionToOverlay());
        ShadowSettings.setCanDrawOverlays(false);
        assertFalse(activity.isPermissionToOverlay());

        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        int uid = Process.myUid();
        // MODE_IGNORED for this uid and package counts as no permission.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, activity.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertFalse(activity.isPermissionToReadHistory());

        // Opens the system usage-access settings screen.
        activity.requestReadHistoryAccess();
        assertEquals(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Setting MODE_ALLOWED flips the check, and a restart of MainActivity follows that grant.
        assertTrue(activity.isPermissionToReadHistory());
        // The restart is read from the application's record of started activities.
        Intent restart = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("test", restart.getStringExtra("opened_from"));
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // The restart clears the task so MainActivity becomes its only screen, and it keeps the
        // original extras.
        assertEquals(flags, restart.getFlags() & flags);
    }

    @Test
    public void serviceRunningOnlyForThisPackageAndName() {
        MainActivity activity = launch();
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningServiceInfo own = new ActivityManager.RunningServiceInfo();
        // The same class name under this package is found.
        own.service = new ComponentName(activity.getPackageName(), "app.SyncService");
        ActivityManager.RunningServiceInfo other = new ActivityManager.RunningServiceInfo();
        other.service = new ComponentName("other.app", "app.OtherService");
        shadowOf(manager).setServices(Arrays.asList(own, other));
        assertTrue(activity.isMyServiceRunning(activity, "app.SyncService"));
        // The class name is listed, but under another package, so it does not match: the lookup
        // compares both package and name.
        assertFalse(activity.isMyServiceRunning(activity, "app.OtherService"));
        assertFalse(activity.isMyServiceRunning(activity, "app.Missing"));
    }

    @Test
    public void settingsStoreOnceTheAppStarted() {
        launch();
        Settings.setCountry("US");
        // The country is written only once, so this second set leaves "US".
        Settings.setCountry("FR");
        assertEquals("US", Settings.getCountry());
        // The install date is today as yyyy-MM-dd, which %tF produces with the US locale.
        assertEquals(String.format(Locale.US, "%tF", Calendar.getInstance()), Settings.getDateInstall());
        // checkEvent stays true until setEvent records the event, then turns false, so each event
        // counts once.
        assertTrue(Settings.checkEvent("tip_opened"));
        Settings.setEvent("tip_opened");
        assertFalse(Settings.checkEvent("tip_opened"));

        // With the static store cleared, the getter falls back to 0 instead of throwing.
        Settings.pref = null;
        Settings.editor = null;
        assertEquals(0, Settings.getTimeShowPopup());
    }
}
