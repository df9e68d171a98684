/*
 * Shared JUnit base for the Robolectric tests. Before each test it writes ITEMS to a temporary
 * file and starts ItemServer on the port taken from the app's url_list_item, so the app's own
 * loader reaches it. After each test it stops the server. The helpers drive the app through the
 * splash and main screens. They also bridge the paused main looper and real background threads by
 * idling the looper while polling. A test calls startMain or launch first, then the waiting
 * helpers.
 */
package com.seldarex.facebooksecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.seldarex.facebooksecurity.activity.MainActivity;
import com.seldarex.facebooksecurity.activity.SplashActivity;
import com.seldarex.facebooksecurity.global.Constant;
import com.sun.net.httpserver.HttpServer;
import com.talterix.security.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.ItemServer;

/** Starts the app from its launcher, with the item server serving a JSON file that the test writes. */
public abstract class AppTestBase {
    /**
     * Five tips with priorities 1, 2, 3, 4 and 7. The first has a description and three steps, so
     * its detail shows four rows.
     */
    protected static final String ITEMS = "[{\"title\":\"Use a strong password\",\"desc\":\"Pick one you use nowhere else.\","
            + "\"steps\":[\"Open settings\",\"Choose Password\",\"Save\"],\"priority\":1},"
            + "{\"title\":\"Turn on two-step login\",\"desc\":\"d2\",\"steps\":[\"s\"],\"priority\":2},"
            + "{\"title\":\"Check your sessions\",\"desc\":\"d3\",\"steps\":[],\"priority\":3},"
            + "{\"title\":\"Review apps\",\"desc\":\"d4\",\"steps\":[],\"priority\":4},"
            + "{\"title\":\"Other\",\"desc\":\"d5\",\"steps\":[],\"priority\":7}]";

    /**
     * The rule deletes the items file after each test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    protected Path itemsFile;
    protected HttpServer server;
    protected ActivityController<MainActivity> mainController;

    @Before
    public void startServer() throws Exception {
        // Each test gets a new file, so one test's writeItems cannot reach another.
        itemsFile = folder.newFile("items.json").toPath();
        writeItems(ITEMS);
        // Binds the same port the app will request, so server and app agree without a separate
        // setting.
        server = ItemServer.start(serverPort(), itemsFile);
    }

    @After
    public void stopServer() {
        // server is null if start threw. A delay of 0 stops the server without waiting for
        // exchanges in progress.
        if (server != null) server.stop(0);
    }

    protected int serverPort() {
        return Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.url_list_item)).getPort();
    }

    protected void writeItems(String json) throws Exception {
        // Overwrites the served file. TipsTest's refresh after this call shows the new content, so
        // a later load sees it.
        Files.write(itemsFile, json.getBytes(StandardCharsets.UTF_8));
    }

    /** Launches SplashActivity, then MainActivity with the intent the splash started. */
    protected MainActivity startMain() {
        // setup drives create, start and resume. The following idle runs the posted
        // onDoneRequestConfig, which starts MainActivity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        Intent mainIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        // The splash finishes itself once it has started MainActivity.
        assertTrue(splash.isFinishing());
        // Built from the splash's own intent, so any extras it set come along. The controller is
        // kept so tests can call recreate.
        mainController = Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
        return mainController.get();
    }

    /** startMain, then waits for the first load of the tips list. */
    protected MainActivity launch() {
        MainActivity activity = startMain();
        // Moves the paused looper clock 300 ms forward, past the delay before the first load,
        // which TipsTest shows has not started before this point.
        idleFor(300);
        awaitLoad(activity);
        return activity;
    }

    /** Waits until a load has handed its list to the screen, which stops the spinner. */
    protected static void awaitLoad(Activity activity) {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.listitem_swiperefreshlayout);
        // Returns at once if the spinner is already off.
        waitFor(() -> !swipe.isRefreshing());
    }

    protected static void idle() {
        // Runs every task already due on the paused main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Moves the looper clock forward and runs the tasks that come due, without taking real
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets animations run to their end: no frame is drawn by idling alone. */
    protected static void settle(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Uses at least 1x1 because createBitmap rejects a zero width or height, which a decor not
        // yet laid out still has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        // Sixty frames of 16 ms give about a second of looper time. Drawing each frame is what
        // makes the view animations step.
        for (int i = 0; i < 60; i++) {
            idleFor(16);
            decor.draw(new Canvas(bitmap));
        }
    }

    /** The toolbar's navigation button: the drawer toggle, or the back arrow. */
    protected static View navigationButton(Toolbar toolbar) {
        // Returns the first ImageButton among the toolbar's direct children.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) return toolbar.getChildAt(i);
        }
        throw new AssertionError("no navigation button");
    }

    /** Waits past MainActivity's guard between screen changes, Constant.TIME_ANIM_SCREEN. */
    protected static void pauseBetweenScreens() throws InterruptedException {
        // Sleeps in real time, 50 ms past the guard, so the guard's wall-clock check has passed.
        Thread.sleep(Constant.TIME_ANIM_SCREEN + 50);
    }

    /** Idles the main looper until the condition holds, while background threads do their work. */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 seconds ahead. nanoTime does not jump when the wall clock changes.
        long end = System.nanoTime() + 10_000_000_000L;
        idle();
        while (!condition.getAsBoolean()) {
            assertTrue("condition not met in time", System.nanoTime() < end);
            try {
                // The real sleep lets background threads, such as the loader, do their work and
                // post results, and the next idle delivers them.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }
}
