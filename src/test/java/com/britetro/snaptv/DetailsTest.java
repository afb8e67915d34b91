/*
 * Opens the movie and series detail screens with an "id" extra, waits for their views to fill from
 * the panel, and checks the texts, the season and episode lists, and the intent that playing
 * sends. Each test presses play twice: first it expects VodActivity, then, after setting
 * movies_player or series_player to 0, VodVlcActivity. start builds a screen through setup, text
 * reads a TextView, and started consumes and checks the next started intent.
 */
package com.britetro.snaptv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.britetro.snaptv.activities.MovieDetailsActivity;
import com.britetro.snaptv.activities.SeriesDetailsActivity;
import com.britetro.snaptv.activities.VodActivity;
import com.britetro.snaptv.activities.VodVlcActivity;
import com.britetro.snaptv.utils.Prefs;

import net.idik.lib.cipher.so.CipherClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Movie and series details from the panel, played in the player chosen in settings. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    @Before
    public void setUp() throws Exception {
        // The panel and stored credentials must be in place before a screen is built, because the
        // screens request details as soon as they are created.
        TestSupport.panel();
        TestSupport.storeCredentials("viewer", "secret");
    }

    @Test
    public void movieDetailsShowVodInfoAndPlayInTheMoviesPlayer() {
        Activity activity = start(MovieDetailsActivity.class, "1001");
        // The name stays empty until the response arrives, so a non-empty name marks the load as
        // finished; the wait lasts at most 10000 ms.
        TestSupport.idleUntil(() -> text(activity, R.id.md_name).length() > 0, 10000);
        assertEquals("The Long Road", text(activity, R.id.md_name));
        assertEquals("Genre: Action, Drama", text(activity, R.id.md_genre));
        assertEquals("Release date: 2021-03-12", text(activity, R.id.md_release_date));
        assertEquals("Rating: 7.1", text(activity, R.id.md_rating));
        assertEquals("MPAA rating: PG-13", text(activity, R.id.md_rating_mpaa));
        assertEquals("Director: Ann Miller", text(activity, R.id.md_director));
        assertEquals("Cast: Tom Hart, Lia Stone", text(activity, R.id.md_cast));
        assertEquals("A driver crosses the country to deliver one last parcel.", text(activity, R.id.md_plot));

        activity.findViewById(R.id.md_play).performClick();
        Intent play = started(activity, VodActivity.class);
        assertEquals("movie", play.getStringExtra("movie"));
        assertEquals("The Long Road", play.getStringExtra("name"));
        // The image URL is CipherClient.value() followed by a path, so the expected string is
        // built from the same prefix.
        assertEquals(CipherClient.value() + "images/movie-1001.png", play.getStringExtra("image"));
        // The link extra holds only the stream id with its extension, not a full URL.
        assertEquals("1001.mp4", play.getStringExtra("link"));
        // With movies_player set to 0, the next press of play opens VodVlcActivity.
        Prefs.put("movies_player", 0);
        activity.findViewById(R.id.md_play).performClick();
        started(activity, VodVlcActivity.class);
    }

    @Test
    public void seriesDetailsListSeasonsAndPlayAnEpisodeInTheSeriesPlayer() {
        Activity activity = start(SeriesDetailsActivity.class, "2001");
        ListView episodes = activity.findViewById(R.id.sd_episodes);
        // The episodes adapter is set only once the series info has loaded.
        TestSupport.idleUntil(() -> episodes.getAdapter() != null, 10000);
        assertEquals("Harbour Lights", text(activity, R.id.sd_name));
        assertEquals("Director: Ann Miller", text(activity, R.id.sd_director));
        Spinner seasons = activity.findViewById(R.id.sd_seasons);
        // Two seasons; the first is selected and lists two episodes, named as "series - SxxEyy -
        // title".
        assertEquals(2, seasons.getAdapter().getCount());
        assertEquals("Season 1", seasons.getAdapter().getItem(0));
        assertEquals(2, episodes.getAdapter().getCount());
        assertEquals("Harbour Lights - S01E02 - The Storm", episodes.getAdapter().getItem(1));

        // Choosing season 2 replaces the episode list with that season's single episode.
        seasons.setSelection(1);
        TestSupport.idleUntil(() -> episodes.getAdapter().getCount() == 1, 10000);
        assertEquals("Harbour Lights - S02E01 - Return", episodes.getAdapter().getItem(0));
        episodes.performItemClick(null, 0, 0);
        Intent play = started(activity, VodActivity.class);
        assertEquals("series", play.getStringExtra("movie"));
        assertEquals("Harbour Lights - S02E01 - Return", play.getStringExtra("name"));
        assertEquals(CipherClient.value() + "images/series-2001.png", play.getStringExtra("image"));
        // The link uses the episode's id, 50003, not the series id 2001.
        assertEquals("50003.mp4", play.getStringExtra("link"));
        Prefs.put("series_player", 0);
        episodes.performItemClick(null, 0, 0);
        started(activity, VodVlcActivity.class);
    }

    private static Activity start(Class<? extends Activity> screen, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id);
        // setup takes the activity through create, start and resume, so loading has begun when
        // this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent started(Activity activity, Class<?> player) {
        // Each call consumes one started intent, and the assertion fails if its component class
        // isn't the expected player.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(player.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
