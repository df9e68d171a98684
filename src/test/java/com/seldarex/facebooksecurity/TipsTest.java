/*
 * Robolectric tests of the tips flow against ItemServer. They cover the delayed first load, row
 * colours by priority and swipe refresh, and failure handling through the retry dialog. They cover
 * opening a tip's detail and coming back by arrow or back key, under MainActivity's guard against
 * quick screen changes. They also exercise the fragment stack operations with arguments, results
 * and back handling.
 */
package com.seldarex.facebooksecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.seldarex.facebooksecurity.activity.MainActivity;
import com.seldarex.facebooksecurity.fragment.BaseFragment;
import com.seldarex.facebooksecurity.fragment.DetailFragment;
import com.seldarex.facebooksecurity.fragment.MainFragment;
import com.talterix.security.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import server.ItemServer;

@RunWith(RobolectricTestRunner.class)
public class TipsTest extends AppTestBase {

    @Test
    public void listLoadsAfterDelayColoursRowsAndRefreshesOnSwipe() throws Exception {
        // Uses startMain, not launch, so the list can be observed before the first load.
        MainActivity activity = startMain();
        ListView list = activity.findViewById(R.id.listitem_listview);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.listitem_swiperefreshlayout);
        // Real time passes but the looper clock stays put, so the delayed load has not begun: the
        // list is empty and no spinner shows.
        Thread.sleep(300);
        idle();
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(swipe.isRefreshing());
        // 300 ms of looper time releases the delayed load.
        idleFor(300);
        awaitLoad(activity);
        assertEquals(5, list.getAdapter().getCount());

        int rowColour = activity.getResources().getColor(R.color.colorRow);
        String[] titles = {"Use a strong password", "Turn on two-step login", "Check your sessions", "Review apps", "Other"};
        // Priorities 1 to 4 map to these fixed colours in order, and priority 7 takes colorRow.
        int[] colours = {Color.parseColor("#ea6254"), Color.parseColor("#f4a82f"), Color.parseColor("#4da5df"),
                Color.parseColor("#40c2a6"), rowColour};
        for (int i = 0; i < 5; i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            assertEquals(titles[i], row.getText().toString());
            assertEquals(colours[i], ((ColorDrawable) row.getBackground()).getColor());
        }

        // Replaces the served file, so the refresh ends with a single row.
        writeItems("[{\"title\":\"New tip\",\"desc\":\"d\",\"steps\":[],\"priority\":2}]");
        swipe(swipe);
        awaitLoad(activity);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("New tip", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
    }

    @Test
    public void failedLoadEmptiesListAndRetryLoadsAgain() throws Exception {
        MainActivity activity = launch();
        ListView list = activity.findViewById(R.id.listitem_listview);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.listitem_swiperefreshlayout);

        // With a malformed body the parse fails, and the loader empties the list and shows the
        // error dialog.
        writeItems("not json");
        swipe(swipe);
        // Passing null as previous means any dialog counts.
        AlertDialog badJson = awaitErrorDialog(activity, null);
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(swipe.isRefreshing());
        // Cancel only dismisses the dialog, and no reload follows.
        badJson.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(badJson.isShowing());

        // Stopping the server makes the connection fail, a second error path through the same
        // dialog.
        server.stop(0);
        swipe(swipe);
        // Passing the earlier dialog makes the wait hold out for a new one.
        AlertDialog down = awaitErrorDialog(activity, badJson);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(activity.getString(R.string.cancel), down.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        writeItems(ITEMS);
        // Restarts on the same port before retrying, so the new loader thread finds the server.
        server = ItemServer.start(serverPort(), itemsFile);
        down.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Retry starts a fresh loader thread, and waitFor polls until its five rows reach the
        // adapter.
        waitFor(() -> list.getAdapter().getCount() == 5);
    }

    @Test
    public void tappingRowOpensTipAndBackReturnsToList() throws Exception {
        MainActivity activity = launch();
        // Two rounds: byArrow 1 returns by the toolbar arrow, byArrow 0 by the back key.
        for (int byArrow = 1; byArrow >= 0; byArrow--) {
            ListView list = activity.findViewById(R.id.listitem_listview);
            list.performItemClick(null, 0, 0);
            settle(activity);
            DetailFragment detail = (DetailFragment) activity.getFragmentCurrent();
            View page = detail.getView();
            assertEquals("Use a strong password", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
            ListView rows = page.findViewById(R.id.detail_listview);
            // Pressing the detail toolbar's refresh button leaves the rows as they were.
            page.findViewById(R.id.toolbar_btn_refresh).performClick();
            // The description comes first, then the three steps in order.
            String[] expected = {"Pick one you use nowhere else.", "Open settings", "Choose Password", "Save"};
            assertEquals(4, rows.getAdapter().getCount());
            for (int i = 0; i < 4; i++) assertEquals(expected[i], ((TextView) rows.getAdapter().getView(i, null, rows)).getText().toString());

            // A back press right after opening is ignored, because the guard between screen
            // changes keeps the detail screen.
            activity.onBackPressed();
            assertSame(detail, activity.getFragmentCurrent());
            pauseBetweenScreens();
            if (byArrow == 1) {
                navigationButton(detail.getToolbar()).performClick();
            } else {
                activity.onBackPressed();
            }
            settle(activity);
            assertTrue(activity.getFragmentCurrent() instanceof MainFragment);
            // The popped detail view is no longer attached to the window.
            assertFalse(page.isAttachedToWindow());
            ListView back = activity.findViewById(R.id.listitem_listview);
            assertTrue(back.isShown());
            assertEquals(5, back.getAdapter().getCount());
            // Waits out the guard again before the next round opens the detail.
            pauseBetweenScreens();
        }

        // Recreated (as on rotation), the screen starts again from the list.
        ((ListView) activity.findViewById(R.id.listitem_listview)).performItemClick(null, 0, 0);
        settle(activity);
        // The detail was open before recreate, yet the rebuilt activity shows MainFragment, so the
        // open detail is not restored.
        MainActivity rotated = mainController.recreate().get();
        settle(rotated);
        assertTrue(rotated.getFragmentCurrent() instanceof MainFragment);
    }

    /**
     * Test fragment whose back handling can be switched, and which records the request code it
     * receives.
     */
    public static class ProbeFragment extends BaseFragment {
        boolean backButton = true;
        /**
         * Stays 0 until a result is delivered.
         */
        int requestCode;

        @Override
        public boolean isBackButton() {
            return backButton;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
        }
    }

    @Test
    public void fragmentStackRules() throws Exception {
        MainActivity activity = launch();
        BaseFragment main = activity.getFragmentCurrent();
        Bundle extras = new Bundle();
        extras.putString("tip", "a");
        ProbeFragment first = new ProbeFragment();
        // Pushes onto the stack. Changing extras afterwards leaves the fragment's arguments at
        // "a", so the bundle is copied.
        activity.nextFragment(first, extras);
        settle(activity);
        extras.putString("tip", "changed");
        assertEquals("a", first.getArguments().getString("tip"));
        assertSame(first, activity.getFragmentCurrent());
        // The stack holds main plus first.
        assertEquals(2, activity.getStackFragment().size());

        pauseBetweenScreens();
        ProbeFragment second = new ProbeFragment();
        // Replaces only the top entry, so the size stays two with second on top.
        activity.nextFragmentClearOnlyLast(second, null);
        settle(activity);
        assertEquals(2, activity.getStackFragment().size());
        assertSame(second, activity.getFragmentCurrent());

        Intent request = new Intent("pick");
        // The result of a request started on the activity reaches the current fragment with the
        // same code, 7.
        activity.startActivityForResult(request, 7);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());
        assertEquals(7, second.requestCode);

        // A fragment that refuses back keeps the stack unchanged, even after the guard has passed.
        second.backButton = false;
        pauseBetweenScreens();
        activity.onBackPressed();
        assertSame(second, activity.getFragmentCurrent());

        Bundle result = new Bundle();
        result.putInt("score", 3);
        // backFragment pops even though isBackButton is false, and hands the bundle to the
        // fragment below as its arguments.
        activity.backFragment(result);
        settle(activity);
        assertSame(main, activity.getFragmentCurrent());
        assertEquals(3, main.getArguments().getInt("score"));
    }

    private static void swipe(SwipeRefreshLayout swipe) throws Exception {
        // The listener is read from the library's private mListener field and called directly, as
        // a finished swipe would do. The spinner is turned on first, as a real swipe shows it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    private static AlertDialog awaitErrorDialog(Activity activity, AlertDialog previous) {
        // getLatestDialog keeps returning the last dialog shown even after it closes, so the wait
        // is for one different from previous.
        waitFor(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Retry on the positive button marks this as the network error dialog.
        assertEquals(activity.getString(R.string.retry), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        return dialog;
    }
}
