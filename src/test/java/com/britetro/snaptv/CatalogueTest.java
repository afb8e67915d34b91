/*
 * Checks through Robolectric that downloading the catalogue fills the app database, that
 * ChannelSetting rows saved before a load or refresh end up as locks and positions on the stored
 * channels and categories, and that the repository and view-model queries keep their filters and
 * ordering. Results are read either from the repositories' Singles, turned into key lists by list,
 * or from raw SQL through number. slowerFirst captures RxJava's io scheduler so that overlapping
 * view-model loads can be finished in reverse order. The last test covers the settings DAO on its
 * own, replacing rows by key and type.
 */
package com.britetro.snaptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;

import com.britetro.snaptv.activities.MainActivity;
import com.britetro.snaptv.database.AppDatabase;
import com.britetro.snaptv.database.category.VodRepositoryImpl;
import com.britetro.snaptv.database.category.VodViewModel;
import com.britetro.snaptv.database.category2.CategoryRepository;
import com.britetro.snaptv.database.channelsetting.ChannelSettingDao;
import com.britetro.snaptv.database.livecategory.LiveCategoryRepository;
import com.britetro.snaptv.database.livestream.LiveStreamRepository;
import com.britetro.snaptv.database.livestream.LiveStreamViewModel;
import com.britetro.snaptv.database.series.SeriesRepositoryImpl;
import com.britetro.snaptv.database.series.SeriesViewModel;
import com.britetro.snaptv.database.seriescat.SeriesCatRepoImpl;
import com.britetro.snaptv.model.Category;
import com.britetro.snaptv.model.ChannelSetting;
import com.britetro.snaptv.model.LiveStream;
import com.britetro.snaptv.model.Movie;
import com.britetro.snaptv.model.PackageItem;
import com.britetro.snaptv.model.Series;
import com.britetro.snaptv.model.VodCategory;

import androidx.lifecycle.LiveData;

import io.reactivex.Single;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

/** The catalogue download into the database, saved settings applied, and the DAOs' rules. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /**
     * The six tables a full load writes, in the same order as the expected row counts in
     * refreshAllDataReplacesTheTablesAndAppliesSavedSettings.
     */
    private static final String[] TABLES = {"live_table", "liveCat_table", "vod_table", "vodCat_table",
            "series_table", "seriesCat_table"};

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.panel();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Fetched through AppDatabase.getInstance on every call, so all helpers use whatever instance
     * that method returns for the application.
     */
    private AppDatabase db() {
        return AppDatabase.getInstance(app);
    }

    /**
     * Runs a query that yields a single value and returns column 0 of the first row as an int; it
     * is used only for count(*), min(id) and max(id). The cursor is closed by try-with-resources.
     */
    private int number(String sql) {
        try (Cursor cursor = db().query(sql, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /**
     * Blocks on the Single and maps each row to one key, keeping the order the repository returns,
     * so the assertions check ordering as well as content; for example, list(getAll(),
     * Category::getCategoryId) gives [-1, 1, 2, 3] after a load.
     */
    private static <T> List<Object> list(Single<List<T>> query, Function<T, Object> key) {
        return query.blockingGet().stream().map(key).collect(Collectors.toList());
    }

    private void saveSettings(ChannelSetting... settings) {
        // All settings are saved through one saveSettings call on a new ChannelSettingDao.
        new ChannelSettingDao(db()).saveSettings(Arrays.asList(settings));
    }

    private LiveStream channel(String categoryId, int streamId) {
        // Looks the channel up only within one category's results; findFirst().get() throws
        // NoSuchElementException if the id isn't in that category, which fails the test.
        return new LiveStreamRepository(db().liveStreamDao()).getByCategory(categoryId).blockingGet().stream()
                .filter(c -> c.getStreamId() == streamId).findFirst().get();
    }

    private LiveCategoryRepository liveCategories() {
        return new LiveCategoryRepository(db().liveCategoryDao());
    }

    @Test
    public void loadAllStreamsStoresTheSixListsWithSavedSettingsAndOpensHome() {
        // Saved before the download. Going by channelSettingReplacesTheRowWithTheSameKeyAndType,
        // the arguments are key, position, favourite, locked and type, so this locks channel 102
        // at position 9 (type 1) and category 2 (type 2).
        saveSettings(new ChannelSetting("102", 9, false, true, 1), new ChannelSetting("2", 0, false, true, 2));
        TestSupport.fillDatabase("viewer", "secret");

        // Drains every started intent and passes if any one of them targets MainActivity, so other
        // screens started during the load don't matter.
        boolean home = false;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            home |= new ComponentName(app, MainActivity.class).equals(i.getComponent());
        }
        assertTrue(home);
        // "-1" is the Favorite category, placed before the three downloaded ones.
        assertEquals(Arrays.asList("-1", "1", "2", "3"), list(liveCategories().getAll(), Category::getCategoryId));
        assertEquals(Arrays.asList("Favorite", "News", "Sports", "Kids"),
                list(liveCategories().getAll(), Category::getCategoryName));
        // Category 2, Sports, carries the lock saved before the download.
        assertEquals(Arrays.asList(false, false, true, false), list(liveCategories().getAll(), Category::isLocked));
        // Channel 102 sorts after 103 because its saved position 9 is applied to the freshly
        // stored row.
        assertEquals(Arrays.asList(101, 103, 102),
                list(new LiveStreamRepository(db().liveStreamDao()).getByCategory("1"), LiveStream::getStreamId));
        assertTrue(channel("1", 102).isLocked());
        assertFalse(channel("1", 101).isLocked());
        assertEquals(6, number("SELECT count(*) FROM live_table"));
        // Movies come back newest first, 1005 down to 1001.
        assertEquals(Arrays.asList(1005, 1004, 1003, 1002, 1001),
                list(new VodRepositoryImpl(db().vodDao()).getRecent(), Movie::getStreamId));
        assertEquals(Arrays.asList("Action", "Comedy", "Documentary"),
                list(new CategoryRepository(db().vodCategoryDao()).getCategories(), VodCategory::getCategoryName));
        assertEquals(Arrays.asList("Old Town", "Star Colony", "Harbour Lights"),
                list(new SeriesRepositoryImpl(db().seriesDao()).getAllSeries(), Series::getName));
        assertEquals(Arrays.asList("Drama", "Sci-Fi"),
                list(new SeriesCatRepoImpl(db().seriesCatDao()).queryAll(), PackageItem::getCategoryName));
    }

    @Test
    public void refreshAllDataReplacesTheTablesAndAppliesSavedSettings() {
        TestSupport.fillDatabase("viewer", "secret");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // These settings are saved after the first load, so only the refresh can apply them.
        saveSettings(new ChannelSetting("201", 7, false, true, 1), new ChannelSetting("3", 0, false, true, 2));
        // The highest live row id before the refresh; once the smallest id is above it, every old
        // live row has been replaced by new inserts rather than updated in place.
        int lastRow = number("SELECT max(id) FROM live_table");

        home.refreshAllData(0L);
        // refreshAllData works asynchronously, so the main looper is idled for up to 5000 ms until
        // the condition holds.
        assertTrue(TestSupport.idleUntil(() -> number("SELECT min(id) FROM live_table") > lastRow, 5000));
        // Expected counts matched by index to TABLES: for example, 6 live channels and 4 live
        // categories, the three downloaded ones plus Favorite.
        int[] rows = {6, 4, 5, 3, 3, 2};
        for (int t = 0; t < TABLES.length; t++) {
            assertEquals(TABLES[t], rows[t], number("SELECT count(*) FROM " + TABLES[t]));
        }
        // 201 now sorts after 202 in Sports because of its saved position 7.
        assertEquals(Arrays.asList(202, 201),
                list(new LiveStreamRepository(db().liveStreamDao()).getByCategory("2"), LiveStream::getStreamId));
        assertTrue(channel("2", 201).isLocked());
        // Only category 3, Kids, is locked, which is the lock saved in this test.
        assertEquals(Arrays.asList(false, false, false, true), list(liveCategories().getAll(), Category::isLocked));
    }

    @Test
    public void queriesKeepTheirFiltersAndOrder() {
        TestSupport.fillDatabase("viewer", "secret");
        VodRepositoryImpl vod = new VodRepositoryImpl(db().vodDao());
        // getLatest yields the single newest movie.
        assertEquals(1005, (int) vod.getLatest().blockingGet().getStreamId());
        // Category 11 holds 1004 and 1003, newest first.
        assertEquals(Arrays.asList(1004, 1003), list(vod.getByCategory("11"), Movie::getStreamId));
        assertEquals(Arrays.asList(1002), list(vod.searchByName("chase"), Movie::getStreamId));

        SeriesRepositoryImpl series = new SeriesRepositoryImpl(db().seriesDao());
        // Series are listed newest first, so 2003 leads.
        assertEquals(Arrays.asList(2003, 2002, 2001), list(series.getLatestSeries(), Series::getSeriesId));
        assertEquals(Arrays.asList(2003, 2001), list(series.getSeriesByCategory("20"), Series::getSeriesId));
        assertEquals(Arrays.asList(2002), list(series.searchSeries("colony"), Series::getSeriesId));

        LiveStreamRepository live = new LiveStreamRepository(db().liveStreamDao());
        // Archived channels come back in this order, not sorted by id.
        assertEquals(Arrays.asList(201, 101, 301), list(live.getArchived(), LiveStream::getStreamId));
        // World Report (103), though it sits in the News category, isn't matched; only channel
        // names containing "news" are.
        assertEquals(Arrays.asList(101, 102), list(live.searchByName("news"), LiveStream::getStreamId));
        LiveStream kids = channel("3", 301);
        kids.setFavorite(true);
        // update writes the favourite flag in place: getFavorites then returns only 301, and the
        // count below stays at 6, with no duplicate row.
        live.update(kids);
        assertEquals(Arrays.asList(301), list(live.getFavorites(), LiveStream::getStreamId));
        assertEquals(6, number("SELECT count(*) FROM live_table"));

        // Index 1 is News (id 1), second after Favorite.
        Category news = liveCategories().getAll().blockingGet().get(1);
        news.setPosition(5);
        // insert with an existing id replaces the row: position 5 moves News after Sports and
        // Kids, giving [-1, 2, 3, 1].
        liveCategories().insert(news);
        assertEquals(Arrays.asList("-1", "2", "3", "1"), list(liveCategories().getAll(), Category::getCategoryId));
        // A new id at position 9 goes after News at position 5.
        liveCategories().insert(new Category("9", "Music", 0, false, 9));
        assertEquals(Arrays.asList("-1", "2", "3", "1", "9"), list(liveCategories().getAll(), Category::getCategoryId));
    }

    @Test
    public void viewModelsPostTheLatestRequestToTheHolderObserved() {
        TestSupport.fillDatabase("viewer", "secret");
        VodViewModel movies = new VodViewModel(db().vodDao());
        // The LiveData is taken before any load, so the test checks that results are posted into
        // this same holder.
        LiveData<List<Movie>> found = movies.getSearchVods();
        movies.insertVods(new VodRepositoryImpl(db().vodDao()).getRecent().blockingGet());
        movies.loadSearch("chase");
        // Idles for up to 5000 ms until the search posts a non-empty list.
        assertTrue(TestSupport.idleUntil(() -> found.getValue() != null && !found.getValue().isEmpty(), 5000));
        assertEquals(Arrays.asList(1002), values(found, Movie::getStreamId));

        // Two overlapping loads of one kind: the earlier one's query is the slower, and only the later
        // request's rows may stay.
        LiveStreamRepository channels = new LiveStreamRepository(db().liveStreamDao());
        LiveStreamViewModel live = new LiveStreamViewModel(db().liveStreamDao());
        // slowerFirst runs the category-2 query first and the category-1 query last, so a view
        // model that kept whichever result finished last would show category 1; category 2 must
        // remain.
        slowerFirst(() -> live.loadCategory("1"), () -> live.loadCategory("2"));
        assertEquals(list(channels.getByCategory("2"), LiveStream::getStreamId),
                values(live.getCategoryChannels(), LiveStream::getStreamId));
        slowerFirst(() -> live.search("news"), () -> live.search("match"));
        assertEquals(list(channels.searchByName("match"), LiveStream::getStreamId),
                values(live.getSearchResults(), LiveStream::getStreamId));

        // Category 11 must win even though category 10's query finishes after it.
        slowerFirst(() -> movies.loadByCategory("10"), () -> movies.loadByCategory("11"));
        assertEquals(Arrays.asList(1004, 1003), values(movies.getCategoryVods(), Movie::getStreamId));
        // "o" matches more movies and finishes last; only the "oceans" result, [1005], may remain.
        slowerFirst(() -> movies.loadSearch("o"), () -> movies.loadSearch("oceans"));
        assertEquals(Arrays.asList(1005), values(movies.getSearchVods(), Movie::getStreamId));

        SeriesViewModel series = new SeriesViewModel(db().seriesDao());
        // The same check for series: the later request (category 21, then "harbour") must be what
        // stays.
        slowerFirst(() -> series.loadSeriesByCategory("20"), () -> series.loadSeriesByCategory("21"));
        assertEquals(Arrays.asList(2002), values(series.getCategorySeries(), Series::getSeriesId));
        slowerFirst(() -> series.searchSeries("o"), () -> series.searchSeries("harbour"));
        assertEquals(Arrays.asList(2001), values(series.getSearchResults(), Series::getSeriesId));
    }

    /** Runs the loads, then their queries in the reverse order, and delivers what they post. */
    private static void slowerFirst(Runnable... loads) {
        List<Runnable> queries = new ArrayList<>();
        // Every io-scheduled task is captured into queries instead of running, so each load's
        // background query waits until this method runs it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(queries::add));
        try {
            for (Runnable load : loads) {
                load.run();
            }
        } finally {
            // Reset in finally so that the real schedulers come back even if a load throws; reset
            // clears every RxJava plugin hook, not only the io one.
            RxJavaPlugins.reset();
        }
        // Running the captured tasks last to first makes the earliest load finish last: loads A
        // then B run query B, then query A.
        for (int i = queries.size() - 1; i >= 0; i--) {
            queries.get(i).run();
        }
        // Idles the main looper so that the values posted by the captured tasks reach the LiveData
        // before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private static <T> List<Object> values(LiveData<List<T>> data, Function<T, Object> key) {
        // Reads the current value without observing; it throws NullPointerException if nothing has
        // been posted.
        return data.getValue().stream().map(key).collect(Collectors.toList());
    }

    @Test
    public void channelSettingReplacesTheRowWithTheSameKeyAndType() {
        ChannelSettingDao settings = new ChannelSettingDao(db());
        // The same key and type 1 twice, so the second save replaces the first; the type 2 save
        // with the same key is a separate row.
        settings.saveSetting(new ChannelSetting("101", 1, true, false, 1));
        settings.saveSetting(new ChannelSetting("101", 4, false, true, 1));
        settings.saveSetting(new ChannelSetting("101", 2, false, false, 2));
        settings.loadByType(1);
        // Read right after loadByType with no looper idling, so the value must already be set when
        // loadByType returns.
        List<ChannelSetting> channels = settings.getSettings().getValue();
        assertEquals(1, channels.size());
        assertEquals(4, channels.get(0).getPosition());
        assertTrue(channels.get(0).isLocked());
        assertFalse(channels.get(0).isFavorite());
        settings.loadByType(2);
        assertEquals(2, settings.getSettings().getValue().get(0).getPosition());
    }
}
