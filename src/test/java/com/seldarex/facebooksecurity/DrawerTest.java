/*
 * Robolectric tests of the navigation drawer and the back key. The share, feedback and rate
 * entries launch the expected intents, and feedback and rate fall back to the web page when
 * nothing handles market links. Back first closes an open drawer, then needs two quick presses to
 * leave. MainActivity started without the splash sends the user back to it.
 */
package com.seldarex.facebooksecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.seldarex.facebooksecurity.activity.MainActivity;
import com.seldarex.facebooksecurity.activity.SplashActivity;
import com.talterix.security.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends AppTestBase {
    /**
     * The web address of the app's store page, which both the share text and the fallback carry.
     */
    private static final String STORE_PAGE = "http://play.google.com/store/apps/details?id=com.talterix.security";

    @Test
    public void drawerMenuSharesRatesAndShowsVersion() {
        MainActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.main_drawer_layout);
        ShadowActivity shadow = shadowOf(activity);
        // The label shows the versionName declared by the test build.
        assertEquals("Version: 1.0", ((TextView) activity.findViewById(R.id.slidermenu_btn_txt_version)).getText().toString());

        // Share starts a chooser wrapping an ACTION_SEND intent, so the user picks the target app.
        clickMenu(activity, drawer, R.id.slidermenu_btn_fb_share_app);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/html", send.getType());
        assertEquals(STORE_PAGE, send.getStringExtra(Intent.EXTRA_TEXT));

        // Feedback and rate open the same market page.
        int[] storeButtons = {R.id.slidermenu_btn_fb_feedback, R.id.slidermenu_btn_fb_rate_us};
        for (int button : storeButtons) {
            clickMenu(activity, drawer, button);
            Intent view = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("market://details?id=com.talterix.security", view.getDataString());
        }

        // Where nothing handles market://, the same page opens on the web.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Web";
        // Registers a handler only for the web page, so the market intent resolves to nothing.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)), browser);
        // With activity checking on, starting an intent that nothing handles throws
        // ActivityNotFoundException, which makes the app take its fallback.
        shadowOf(activity.getApplication()).checkActivities(true);
        for (int button : storeButtons) {
            clickMenu(activity, drawer, button);
            assertEquals(STORE_PAGE, shadow.getNextStartedActivity().getDataString());
        }
    }

    /** Opens the drawer by the toolbar's toggle, clicks a menu entry and checks the drawer closed. */
    private static void clickMenu(MainActivity activity, DrawerLayout drawer, int id) {
        // Clicking the toolbar's navigation button opens the drawer.
        navigationButton(activity.getFragmentCurrent().getToolbar()).performClick();
        // The drawer slides with an animation, and settle runs it so isDrawerOpen reports the
        // final state.
        settle(activity);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        activity.findViewById(id).performClick();
        settle(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void backClosesDrawerThenLeavesOnlyOnQuickSecondPress() throws Exception {
        MainActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.main_drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        settle(activity);
        // With the drawer open, back only closes it: no toast appears and the activity does not
        // finish.
        activity.onBackPressed();
        settle(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());

        // With the drawer closed, the first back shows the press_back toast and opens the exit
        // window.
        activity.onBackPressed();
        idle();
        assertEquals(activity.getString(R.string.press_back), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // After 2.1 s of real time the window has lapsed, so the next back shows the toast again
        // instead of leaving. The immediate press after that one does leave.
        Thread.sleep(2100);
        activity.onBackPressed();
        idle();
        // One toast for each press that opened a window.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startWithoutSplashGoesBackToSplash() {
        // Clears the static flag that a normal launch leaves set, as LaunchTest checks.
        MainActivity.isRunning = false;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No layout was set, so the frame view does not exist.
        assertNull(activity.findViewById(R.id.main_activity_frame));
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // NEW_TASK with CLEAR_TASK makes the splash the root of a fresh task. The mask ignores any
        // other flags.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, splash.getFlags() & flags);
        assertTrue(activity.isFinishing());
    }
}
