/*
 * Drives the two VOD player screens under Robolectric and checks, mostly through reflection on
 * private fields, the URL each player receives, the length and seek step it uses, and how buttons
 * and the screen lifecycle act on it. Each test resets the local panel and database and stores the
 * viewer credentials, then starts a screen from an intent carrying type, name, image and link.
 * After each start and click the main looper is idled, so events the player posts reach the screen
 * before anything is asserted. The VLC tests read the player's time and state directly; the
 * ExoPlayer test reads the media item, play-when-ready and the controller's increments.
 */
package com.britetro.snaptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.britetro.snaptv.activities.VodActivity;
import com.britetro.snaptv.activities.VodVlcActivity;
import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import net.idik.lib.cipher.so.CipherClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.videolan.libvlc.MediaPlayer;

import java.lang.reflect.Field;

/** VOD playback with VLC (the libVLC stand-in) and with ExoPlayer. */
@RunWith(RobolectricTestRunner.class)
public class VodPlayerTest {

    /** 60 minutes long for the stand-in, so its length differs from the 23 h the app assumes. */
    private static final String TIMESHIFT = "timeshift/viewer/secret/60/2024-05-01:09-30/101.ts";

    @Before
    public void setUp() throws Exception {
        // Must run before any screen starts: it points the app's URLs at the local panel, forgets
        // the cached database and Retrofit client, and re-enables bound clicks left disabled by an
        // earlier test.
        TestSupport.panel();
        // Stored before the screen is built, because the expected URLs below carry these two
        // values as path segments.
        TestSupport.storeCredentials("viewer", "secret");
    }

    @Test
    public void vlcPlaysTheMovieUrlAndItsControlsActOnThePlayer() throws Exception {
        // A "movie" link is a bare file name, which the screen joins to the panel base, the type
        // and the credentials.
        VodVlcActivity activity = start(VodVlcActivity.class, "movie", "1001.mp4");
        MediaPlayer player = get(activity, "mediaPlayer");
        // The URI is reached through the player's private media field and then that media's uri
        // field.
        assertEquals(CipherClient.value() + "movie/viewer/secret/1001.mp4", get(get(player, "media"), "uri").toString());
        assertEquals("The Long Road", ((TextView) activity.findViewById(R.id.md_movie_name)).getText().toString());
        assertTrue(player.isPlaying());
        // The loading view is hidden only once the Buffering and Playing events posted by play()
        // were delivered by the idle in start().
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());

        click(activity, R.id.exo_pause);
        assertFalse(player.isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.exo_play).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.exo_pause).getVisibility());
        click(activity, R.id.exo_play);
        assertTrue(player.isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.exo_pause).getVisibility());

        // Pausing freezes getTime(), so the steps below can be compared exactly instead of
        // drifting with the clock.
        click(activity, R.id.exo_pause);
        long time = player.getTime();
        click(activity, R.id.exo_ffwd);
        assertEquals(time + 10000, player.getTime());
        click(activity, R.id.exo_rew);
        assertEquals(time, player.getTime());
        // Five seconds before the end, a 10-second step would pass the length, so the assert
        // expects the time left where it was.
        player.setTime(player.getLength() - 5000);
        click(activity, R.id.exo_ffwd);
        assertEquals(player.getLength() - 5000, player.getTime());
    }

    @Test
    public void vlcPlaysAnOnDemandLinkAsGivenWith23HoursAndTwoMinuteSteps() throws Exception {
        VodVlcActivity activity = start(VodVlcActivity.class, "onDemand", CipherClient.value() + TIMESHIFT);
        MediaPlayer player = get(activity, "mediaPlayer");
        assertEquals(CipherClient.value() + TIMESHIFT, get(get(player, "media"), "uri").toString());
        // 23 hours is 82,800,000 ms, used whatever length the media itself reports.
        assertEquals(23 * 3600000, ((SeekBar) activity.findViewById(R.id.seekbar)).getMax());

        click(activity, R.id.exo_pause);
        long time = player.getTime();
        click(activity, R.id.exo_ffwd);
        click(activity, R.id.exo_ffwd);
        // Two forward clicks of 120,000 ms give time + 240,000; one back click then leaves time +
        // 120,000.
        assertEquals(time + 240000, player.getTime());
        click(activity, R.id.exo_rew);
        assertEquals(time + 120000, player.getTime());
    }

    @Test
    public void vlcGoesOnWhereItWasWhenTheScreenComesBack() throws Exception {
        ActivityController<VodVlcActivity> screen = Robolectric.buildActivity(VodVlcActivity.class,
                intent(VodVlcActivity.class, "movie", "1001.mp4")).setup();
        MediaPlayer player = get(screen.get(), "mediaPlayer");
        // Ten minutes in, so a restart from zero after the screen returns would fail the last
        // assert.
        player.setTime(600000);
        screen.pause().stop();
        // Stopping the screen detaches the video views from the player's output.
        assertFalse(player.getVLCVout().areViewsAttached());
        screen.start().resume();
        ShadowLooper.idleMainLooper();
        assertTrue(player.isPlaying());
        assertTrue(player.getVLCVout().areViewsAttached());
        // At least 600,000, since playing may advance the time after resume; the actual time is
        // the failure message.
        assertTrue(String.valueOf(player.getTime()), player.getTime() >= 600000);
    }

    @Test
    public void exoPlayerGetsTheSameUrlsAndSteps() throws Exception {
        VodActivity series = start(VodActivity.class, "series", "50003.mp4");
        assertEquals("The Long Road", ((TextView) series.findViewById(R.id.md_movie_name)).getText().toString());
        // Series links are built like movie links and share the 10-second step; the on-demand link
        // is used as given with a 2-minute step.
        assertExo(series, CipherClient.value() + "series/viewer/secret/50003.mp4", 10000);
        assertExo(start(VodActivity.class, "onDemand", CipherClient.value() + TIMESHIFT),
                CipherClient.value() + TIMESHIFT, 120000);
    }

    private static Intent intent(Class<? extends Activity> screen, String type, String link) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("movie", type)
                .putExtra("name", "The Long Road").putExtra("image", CipherClient.value() + "images/movie-1001.png")
                .putExtra("link", link);
    }

    private static <T extends Activity> T start(Class<T> screen, String type, String link) {
        T activity = Robolectric.buildActivity(screen, intent(screen, type, link)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void assertExo(VodActivity activity, String url, long step) throws Exception {
        PlayerView view = activity.findViewById(R.id.vod_player_view);
        Player player = view.getPlayer();
        // The URI is taken from the current media item's playback properties.
        assertEquals(url, player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(player.getPlayWhenReady());
        // The dispatcher is reached through the view's private controller field and that
        // controller's controlDispatcher field.
        DefaultControlDispatcher dispatcher = get(get(view, "controller"), "controlDispatcher");
        assertEquals(step, dispatcher.getFastForwardIncrementMs());
        assertEquals(step, dispatcher.getRewindIncrementMs());
    }

    /** Clicks a control and lets its debounce reset, without moving the clock. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The idle also delivers the events the click made the player post, such as Paused or
        // Playing.
        ShadowLooper.idleMainLooper();
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(Object owner, String name) throws Exception {
        // Walks up from the owner's class until a class declares the field; the top class rethrows
        // NoSuchFieldException, so the loop ends only by return or throw.
        for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                if (type.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }
}
