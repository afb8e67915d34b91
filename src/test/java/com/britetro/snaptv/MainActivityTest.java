/*
 * Robolectric tests drive MainActivity in a 960×540 landscape configuration with native graphics.
 * Each test prepares account data through TestSupport and Prefs, builds the activity, then reads
 * its views or the intents it starts. The click and clickPoster helpers clear the application's
 * queue of started intents before acting, so the intent they return belongs to that action. The
 * periodic check test swaps RxJava's computation scheduler for a TestScheduler so a day can pass
 * instantly, and tearDown resets the RxJava hooks so that swap does not reach other tests.
 */
package com.britetro.snaptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import androidx.test.platform.app.InstrumentationRegistry;

import com.britetro.snaptv.activities.LiveActivity;
import com.britetro.snaptv.activities.LiveActivityVlc;
import com.britetro.snaptv.activities.MainActivity;
import com.britetro.snaptv.activities.MovieDetailsActivity;
import com.britetro.snaptv.activities.SeriesDetailsActivity;
import com.britetro.snaptv.activities.SettingsActivity;
import com.britetro.snaptv.activities.SplashScreen;
import com.britetro.snaptv.activities.StreamsActivity;
import com.britetro.snaptv.utils.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The home screen, its menu, expiry text, account message and periodic account check. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
public class MainActivityTest {

    /**
     * Virtual clock installed only by periodicAccountCheckLeavesForSplash; it moves only when
     * advanceTimeBy is called, so timers on the computation scheduler fire exactly when the test
     * says.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        TestSupport.panel();
        // In touch mode requestFocus fails on views that are not focusable in touch mode; leaving
        // it lets focus() move between the menu and the lists as a remote would.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    @After
    public void tearDown() {
        // Removes the scheduler handler set by the periodic check test; without it the frozen
        // TestScheduler would stay the computation scheduler for later tests in the same JVM.
        RxJavaPlugins.reset();
    }

    @Test
    public void homeShowsCatalogueAndMenuOpensScreens() {
        TestSupport.fillDatabase("viewer", "secret");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView backdrop = home.findViewById(R.id.background_image);
        // The screen text is read only after the backdrop has a drawable, polled for up to 10 s,
        // so asynchronously loaded content has had time to arrive.
        assertTrue(TestSupport.idleUntil(() -> backdrop.getDrawable() != null, 10000));
        String text = TestSupport.screenText(home);
        // Titles are newline-joined in screen order: the latest movies row here, then the latest
        // series row on the next line.
        assertTrue(text, text.contains("Deep Oceans\nSummer Fun\nLaugh Factory\nNight Chase\nThe Long Road\n"));
        assertTrue(text, text.contains("Old Town\nStar Colony\nHarbour Lights\n"));
        // With no stored message the message strip stays hidden, and the on-demand entry is shown
        // here, unlike expiryTextAndAccountMessage where only credentials are stored.
        assertEquals(View.GONE, home.findViewById(R.id.messages_layout).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.lil_ondemand).getVisibility());

        // Each round first focuses the latest-movies list, which must close the pane and hide the
        // expiry text, then a menu entry, which must open it again; starting closed proves the
        // menu focus is what opens it.
        for (int menu : new int[]{R.id.lil_movies, R.id.lil_settings}) {
            assertTrue(focus(home, R.id.rv_latest_movies, false));
            assertTrue(focus(home, menu, true));
        }

        // With live_player left at its default the live entry opens LiveActivity; storing 0 on the
        // next line switches it to LiveActivityVlc.
        assertEquals(LiveActivity.class.getName(), click(home, R.id.lil_live).getComponent().getClassName());
        Prefs.put("live_player", 0);
        assertEquals(LiveActivityVlc.class.getName(), click(home, R.id.lil_live).getComponent().getClassName());
        // Movies, on-demand and series all open StreamsActivity and differ only in the id extra.
        assertStreams("movie", click(home, R.id.lil_movies));
        assertStreams("onDemand", click(home, R.id.lil_ondemand));
        assertStreams("series", click(home, R.id.lil_series));
        assertEquals(SettingsActivity.class.getName(), click(home, R.id.lil_settings).getComponent().getClassName());
        // The first poster of each latest row carries its item's id, 1005 for the movie and 2003
        // for the series, from the data fillDatabase stored.
        Intent movie = clickPoster(home, R.id.rv_latest_movies);
        assertEquals(MovieDetailsActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals("1005", movie.getStringExtra("id"));
        Intent series = clickPoster(home, R.id.rv_latest_series);
        assertEquals(SeriesDetailsActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("2003", series.getStringExtra("id"));

        // Exit asks first: the click alone leaves the activity running, and only the dialog's yes
        // button finishes it.
        click(home, R.id.lil_exit);
        assertFalse(home.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes_button).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void expiryTextAndAccountMessage() {
        TestSupport.storeCredentials("viewer", "secret");
        // The literal Forever is shown as Unlimited rather than as a date.
        Prefs.put("exp_date", "Forever");
        Prefs.put("message", "Renew soon");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView expiry = home.findViewById(R.id.account_valid);
        assertEquals("Expire in:\nUnlimited", expiry.getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.messages_layout).getVisibility());
        assertEquals("Renew soon", ((TextView) home.findViewById(R.id.messages_txt_view)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.lil_ondemand).getVisibility()); // no catch-up channels

        // Offsets below are Unix seconds, the unit exp_date_long is stored in.
        long now = System.currentTimeMillis() / 1000;
        Prefs.put("exp_date", "2031/01/01");
        // The switch from a day count to the date lies between these two offsets: now + 909000 s
        // shows exp_date, while now + 908880 s, about 10.52 days, shows 10 days and not 11, so
        // partial days are not rounded up.
        assertEquals("Expire in:\n 2031/01/01", expiry(home, now + 908940 + 60));
        assertEquals("Expire in:\n 10 days", expiry(home, now + 908940 - 60));
        // now + 264200 s is about 3.06 days and shows 3 days.
        assertEquals("Expire in:\n 3 days", expiry(home, now + 3 * 86400 + 5000));
        // An empty exp_date_long leaves the text from the previous call unchanged rather than
        // clearing it or falling back to exp_date.
        Prefs.put("exp_date_long", "");
        home.updateExpiryText();
        assertEquals("Expire in:\n 3 days", expiry.getText().toString());
    }

    @Test
    public void periodicAccountCheckLeavesForSplash() {
        // Every RxJava computation scheduler request now gets the test clock, so timers
        // MainActivity creates during setup run on it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        TestSupport.storeCredentials("viewer", "secret");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One minute short of 24 hours the screen must still be running; the next 60 s crosses the
        // 24-hour mark and must send the user to SplashScreen.
        clock.advanceTimeBy(TimeUnit.HOURS.toSeconds(24) - 60, TimeUnit.SECONDS);
        // A condition that never holds just lets the main looper run for 300 ms, so work posted by
        // the clock can land before the check.
        TestSupport.idleUntil(() -> false, 300);
        assertFalse(home.isFinishing());
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        assertLeaves(home);

        // Second case with other credentials: after pause and resume, 10 virtual seconds are
        // enough for a check to end the screen.
        TestSupport.storeCredentials("expired", "pass1");
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        again.pause().resume();
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        assertLeaves(again.get());
    }

    /**
     * Waits up to 5 s for the activity to finish, then expects the next started intent to target
     * SplashScreen.
     */
    private static void assertLeaves(Activity home) {
        assertTrue(TestSupport.idleUntil(home::isFinishing, 5000));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Stores the expiry as a Unix-seconds string, refreshes the label directly and returns what it
     * shows.
     */
    private static String expiry(MainActivity home, long expires) {
        Prefs.put("exp_date_long", String.valueOf(expires));
        home.updateExpiryText();
        return ((TextView) home.findViewById(R.id.account_valid)).getText().toString();
    }

    private static void assertStreams(String id, Intent intent) {
        assertEquals(StreamsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("id"));
    }

    /**
     * Clearing first means a click that starts nothing returns null instead of an older intent;
     * idling before settles pending layout and focus, idling after lets posted click handlers run.
     */
    private static Intent click(Activity activity, int id) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ShadowLooper.idleMainLooper();
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Taps child 0, the first bound poster; the list must already be laid out with items, or
     * getChildAt returns null.
     */
    private static Intent clickPoster(Activity activity, int list) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ((RecyclerView) activity.findViewById(list)).getChildAt(0).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Focuses a view and draws the screen while the main looper runs, until the side pane has slid
     * open (expiry text shown) or closed (hidden).
     */
    private static boolean focus(Activity home, int id, boolean open) {
        home.findViewById(id).requestFocus();
        SlidingPaneLayout pane = home.findViewById(R.id.sliding_pane);
        View expiry = home.findViewById(R.id.account_valid);
        View root = home.getWindow().getDecorView();
        // A bitmap the size of the window; drawing into it on each poll runs the views' draw
        // passes, which is where SlidingPaneLayout advances its slide.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        return TestSupport.idleUntil(() -> {
            root.draw(canvas);
            // Both must match the wanted state: the pane open with the expiry label visible, or
            // closed with it hidden.
            return pane.isOpen() == open && (expiry.getVisibility() == View.VISIBLE) == open;
        }, 3000);
    }
}
