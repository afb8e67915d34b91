/*
 * Holds the result of one catalogue download as six final references: live streams and their
 * categories, movies and their categories, and series and their categories. It is filled once
 * through the constructor and only read afterwards. The lists are stored as given, not copied, so
 * anyone holding them shares the same objects.
 */
package com.britetro.snaptv.api;

import com.britetro.snaptv.model.Category;
import com.britetro.snaptv.model.LiveStream;
import com.britetro.snaptv.model.Movie;
import com.britetro.snaptv.model.PackageItem;
import com.britetro.snaptv.model.Series;
import com.britetro.snaptv.model.VodCategory;

import java.util.List;

/**
 * The six catalogue lists of one download, in the order they are requested.
 */
public class HomeData {

    private final List<LiveStream> liveStreams;
    private final List<Category> liveCategories;
    private final List<Movie> vodStreams;
    private final List<VodCategory> vodCategories;
    private final List<Series> series;
    private final List<PackageItem> seriesCategories;

    /**
     * The arguments come in the same order as the fields. Adjacent List parameters differ in
     * element type, so passing two of them in the wrong order fails to type-check.
     */
    public HomeData(List<LiveStream> liveStreams, List<Category> liveCategories, List<Movie> vodStreams,
                    List<VodCategory> vodCategories, List<Series> series, List<PackageItem> seriesCategories) {
        this.liveStreams = liveStreams;
        this.liveCategories = liveCategories;
        this.vodStreams = vodStreams;
        this.vodCategories = vodCategories;
        this.series = series;
        this.seriesCategories = seriesCategories;
    }

    public List<LiveStream> getLiveStreams() {
        return liveStreams;
    }

    public List<Category> getLiveCategories() {
        return liveCategories;
    }

    public List<Movie> getVodStreams() {
        return vodStreams;
    }

    public List<VodCategory> getVodCategories() {
        return vodCategories;
    }

    public List<Series> getSeries() {
        return series;
    }

    public List<PackageItem> getSeriesCategories() {
        return seriesCategories;
    }
}
