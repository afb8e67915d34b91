/*
 * Passes each series call straight to a ContentDao, with no caching or threading of its own; reads
 * return the DAO's deferred Single unchanged.
 */
package com.britetro.snaptv.database.series;

import com.britetro.snaptv.model.Series;

import io.reactivex.Single;

import java.util.List;

public class SeriesRepositoryImpl implements SeriesRepository {

    private final ContentDao dao;

    public SeriesRepositoryImpl(ContentDao dao) {
        this.dao = dao;
    }

    public void insertSeries(List<Series> seriesList) {
        // Goes through replaceAll rather than insertAll, and runs synchronously on the caller's
        // thread.
        dao.replaceAll(seriesList);
    }

    public Single<List<Series>> getLatestSeries() {
        return dao.getRecent();
    }

    public Single<List<Series>> getSeriesByCategory(String categoryId) {
        return dao.getByCategory(categoryId);
    }

    public Single<List<Series>> searchSeries(String query) {
        return dao.getByQuery(query);
    }

    public Single<List<Series>> getAllSeries() {
        return dao.getAll();
    }
}
