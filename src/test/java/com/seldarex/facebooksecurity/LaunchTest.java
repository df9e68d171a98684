/*
 * Checks the whole launch path: the application class, the static running flag, a visible toolbar,
 * the slide menu placed inside the drawer's menu container, and the five served tips listed in
 * server order.
 */
package com.seldarex.facebooksecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.seldarex.facebooksecurity.activity.MainActivity;
import com.seldarex.facebooksecurity.global.AppApplication;
import com.talterix.security.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestBase {

    @Test
    public void launcherShowsMainScreenWithServedTips() {
        MainActivity activity = launch();
        assertTrue(activity.getApplication() instanceof AppApplication);
        assertTrue(MainActivity.isRunning);

        View toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.isShown());
        DrawerLayout drawer = activity.findViewById(R.id.main_drawer_layout);
        View slideMenu = activity.findViewById(R.id.slide_layout);
        // The slide menu's direct parent must be the drawer's main_layout_slidermenu view.
        assertSame(drawer.findViewById(R.id.main_layout_slidermenu), slideMenu.getParent());

        ListView list = activity.findViewById(R.id.listitem_listview);
        // Five rows means every served item is shown, including the one with priority 7.
        assertEquals(5, list.getAdapter().getCount());
        // A null convertView makes getView inflate a fresh row, and the row itself is the
        // TextView.
        TextView first = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals("Use a strong password", first.getText().toString());
    }
}
