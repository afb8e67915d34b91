/*
 * Robolectric tests open StreamsActivity with an id extra of movie, series or onDemand after setUp
 * fills the database for the viewer account, then drive its category buttons, search view and
 * poster grid. grid() reads poster titles from bound view holders, and assertGrid polls it until
 * the expected list appears, since filtered results arrive asynchronously. The movie and series
 * tests also count LiveData observers by reflection before and after recreateView detaches and
 * reattaches the fragment, checking that observers tied to the old view are removed. The on-demand
 * test parses the time-shift link a click builds and checks its start time.
 */
package com.britetro.snaptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.britetro.snaptv.activities.MovieDetailsActivity;
import com.britetro.snaptv.activities.SeriesDetailsActivity;
import com.britetro.snaptv.activities.StreamsActivity;
import com.britetro.snaptv.activities.VodActivity;
import com.britetro.snaptv.activities.VodVlcActivity;
import com.britetro.snaptv.database.category.VodViewModel;
import com.britetro.snaptv.database.series.SeriesViewModel;
import com.britetro.snaptv.utils.Prefs;

import net.idik.lib.cipher.so.CipherClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The movies, series and on-demand lists of StreamsActivity, behind the account check. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class StreamsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.panel();
        TestSupport.fillDatabase("viewer", "secret");
    }

    @Test
    public void moviesFilterByCategoryAndSearchThenOpenDetails() {
        Activity activity = streams("movie");
        // Category buttons in display order; the grid starts on the first category's movies.
        assertEquals(Arrays.asList("Action", "Comedy", "Documentary"), categories(activity));
        assertEquals(Arrays.asList("Night Chase", "The Long Road"), grid(activity, R.id.rv_movies));

        ((RadioGroup) activity.findViewById(R.id.pac_content)).check(1);
        // Checking id 1 switches the grid to the second category, Comedy.
        assertGrid(activity, R.id.rv_movies, "Summer Fun", "Laugh Factory");
        // The query is typed in two steps as a user would, and only the final result is checked;
        // the search reaches beyond the selected category, since Deep Oceans is not among Comedy's
        // items.
        search(activity, "o");
        search(activity, "oce");
        assertGrid(activity, R.id.rv_movies, "Deep Oceans");
        // Clearing the query returns to the selected category, not to every movie.
        search(activity, "");
        assertGrid(activity, R.id.rv_movies, "Summer Fun", "Laugh Factory");

        Intent details = click(activity, R.id.rv_movies, "Laugh Factory");
        assertEquals(MovieDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1003", details.getStringExtra("id"));

        // Reads the fragment's private view-model field; exactly one observer on each list means
        // no duplicate registration.
        VodViewModel movies = ReflectionHelpers.getField(fragment(activity), "movieViewModel");
        assertEquals(1, observers(movies.getSearchVods()));
        assertEquals(1, observers(movies.getCategoryVods()));

        // The fragment's view made anew: one set of buttons, and no observer of the old view left.
        recreateView(activity);
        assertEquals(Arrays.asList("Action", "Comedy", "Documentary"), categories(activity));
        assertEquals(0, observers(movies.getSearchVods()));
    }

    @Test
    public void seriesFilterByCategoryAndSearchThenOpenDetailsBySeriesId() {
        Activity activity = streams("series");
        // Series categories and the first category's series, in display order.
        assertEquals(Arrays.asList("Drama", "Sci-Fi"), categories(activity));
        assertEquals(Arrays.asList("Old Town", "Harbour Lights"), grid(activity, R.id.rv_movies));

        ((RadioGroup) activity.findViewById(R.id.pac_content)).check(1);
        assertGrid(activity, R.id.rv_movies, "Star Colony");
        search(activity, "h");
        search(activity, "harb");
        assertGrid(activity, R.id.rv_movies, "Harbour Lights");
        // Unlike movies, clearing the series search lists every series, with Star Colony between
        // the other two.
        search(activity, "");
        assertGrid(activity, R.id.rv_movies, "Old Town", "Star Colony", "Harbour Lights");

        // The row id of Star Colony is 2; get_series_info needs its series id.
        Intent details = click(activity, R.id.rv_movies, "Star Colony");
        assertEquals(SeriesDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2002", details.getStringExtra("id"));

        // Same observer check as for movies, on the series search results.
        SeriesViewModel series = ReflectionHelpers.getField(fragment(activity), "seriesViewModel");
        assertEquals(1, observers(series.getSearchResults()));

        recreateView(activity);
        assertEquals(0, observers(series.getSearchResults()));
    }

    @Test
    public void onDemandPlaysTheLast23HoursOfAnArchiveChannel() throws Exception {
        // A zone off by 5:45 from UTC: the start must be written in the panel's time zone.
        Prefs.put("time_zone", "Asia/Kathmandu");
        // On-demand archive channels appear in movies_list_recycler rather than rv_movies.
        Activity activity = streams("onDemand");
        assertEquals(Arrays.asList("Sport Live", "News One", "Cartoon Time"),
                grid(activity, R.id.movies_list_recycler));

        // before and after bracket the click so the start written into the link can be bounded.
        long before = System.currentTimeMillis();
        Intent exo = click(activity, R.id.movies_list_recycler, "News One");
        long after = System.currentTimeMillis();
        assertEquals(VodActivity.class.getName(), exo.getComponent().getClassName());
        assertEquals("onDemand", exo.getStringExtra("movie"));
        assertEquals("News One", exo.getStringExtra("name"));
        // Image and link are built on the same CipherClient.value() prefix.
        assertEquals(CipherClient.value() + "images/live-101.png", exo.getStringExtra("image"));
        // Link shape: the timeshift path with the account's username and password, then the start
        // as yyyy-MM-dd:HH-mm, then the stream id with .m3u8.
        Matcher link = Pattern.compile(Pattern.quote(CipherClient.value() + "timeshift/viewer/secret/1380/")
                + "(\\d{4}-\\d\\d-\\d\\d:\\d\\d-\\d\\d)/101\\.m3u8").matcher(exo.getStringExtra("link"));
        assertTrue(exo.getStringExtra("link"), link.matches());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Kathmandu"));
        // Parsing in Kathmandu time and adding 23 hours must give the click moment. The format
        // drops seconds, so the start can be up to 59 s early: a click at 10:30:45 writes 10:30 of
        // the day before, which maps back to 10:30:00, 45 s before the click, hence the 60 s slack
        // below.
        long start = format.parse(link.group(1)).getTime() + 23 * 3600000L;
        assertTrue(link.group(1), start > before - 60000 && start <= after);

        // ondemand_player 0 switches to VodVlcActivity, and the link then ends in .ts instead of
        // .m3u8.
        Prefs.put("ondemand_player", 0);
        Intent vlc = click(streams("onDemand"), R.id.movies_list_recycler, "Cartoon Time");
        assertEquals(VodVlcActivity.class.getName(), vlc.getComponent().getClassName());
        assertTrue(vlc.getStringExtra("link"), vlc.getStringExtra("link").matches(
                Pattern.quote(CipherClient.value() + "timeshift/viewer/secret/1380/") + "[^/]+/301\\.ts"));
    }

    /**
     * Starts the screen for one content type and waits up to 10 s until its list's adapter has
     * items; onDemand uses a different RecyclerView.
     */
    private static Activity streams(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StreamsActivity.class).putExtra("id", id);
        Activity activity = Robolectric.buildActivity(StreamsActivity.class, intent).setup().get();
        int list = id.equals("onDemand") ? R.id.movies_list_recycler : R.id.rv_movies;
        TestSupport.idleUntil(() -> !grid(activity, list).isEmpty(), 10000);
        return activity;
    }

    private static Fragment fragment(Activity activity) {
        // The list fragment hosted in streams_container, whose view-model fields the tests read.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.streams_container);
    }

    /** Detaches and attaches the fragment, which destroys its view and makes it anew. */
    private static void recreateView(Activity activity) {
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        // commitNow runs each transaction at once, so the detach destroys the old view before the
        // attach creates a new one; the idle afterwards lets the new view load.
        manager.beginTransaction().detach(fragment(activity)).commitNow();
        manager.beginTransaction().attach(fragment(activity)).commitNow();
        TestSupport.idleUntil(() -> false, 1000);
    }

    /** How many observers the LiveData has. */
    private static int observers(LiveData<?> data) {
        // mObservers is LiveData's private observer map; its size is the number of registered
        // observers, active or not.
        Object map = ReflectionHelpers.getField(data, "mObservers");
        return ReflectionHelpers.callInstanceMethod(map, "size");
    }

    private static List<String> categories(Activity activity) {
        RadioGroup group = activity.findViewById(R.id.pac_content);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            names.add(((RadioButton) group.getChildAt(i)).getText().toString());
        }
        // Every call also checks that the button with id 0 is the checked one.
        assertEquals(0, group.getCheckedRadioButtonId());
        return names;
    }

    /** The names the grid shows, in adapter order. */
    private static List<String> grid(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        List<String> names = new ArrayList<>();
        // Tolerates a missing list or adapter, so polling can start before the screen is ready.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // A position without a bound view holder, such as one off screen, yields null, so a
            // partly laid out grid never equals the expected titles.
            names.add(holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.tv_poster_name))
                    .getText().toString());
        }
        return names;
    }

    private static void assertGrid(Activity activity, int id, String... names) {
        // Polls up to 10 s, then asserts anyway so a failure prints the titles actually shown.
        TestSupport.idleUntil(() -> grid(activity, id).equals(Arrays.asList(names)), 10000);
        assertEquals(Arrays.asList(names), grid(activity, id));
    }

    private static void search(Activity activity, String query) {
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery(query, false);
    }

    private static Intent click(Activity activity, int id, String name) {
        RecyclerView list = activity.findViewById(id);
        // The title must be bound in the grid; the click goes to its view holder's item view, and
        // the intent is taken from the activity's started queue.
        list.findViewHolderForAdapterPosition(grid(activity, id).indexOf(name)).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }
}
