package com.britetro.snaptv.database.series;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.o;
import androidx.lifecycle.t;

import com.britetro.snaptv.model.Series;

import e.a.y.a_2;

import java.util.List;

public class SeriesViewModel extends t {
    private final com.britetro.snaptv.database.series.SeriesRepositoryImpl repository;
    private e.a.y.a_2 compositeDisposable;
    private o<List<Series>> latestSeries;
    private o<List<Series>> allSeries;
    private o<List<Series>> searchResults;
    private o<List<Series>> categorySeries;

    /**
     * All holders are created here, so the LiveData getters never return null.
     */
    public SeriesViewModel(ContentDao dao) {
        repository = new SeriesRepositoryImpl(dao);
        compositeDisposable = new a_2();
        latestSeries = new o<>();
        allSeries = new o<>();
        searchResults = new o<>();
        categorySeries = new o<>();
    }

    /**
     * Unlike the load methods, this calls the repository directly with no b()/a() chain, so the
     * write runs on the calling thread.
     */
    public void insertSeries(List<Series> seriesList) {
        repository.insertSeries(seriesList);
    }

    /**
     * Each call adds a new subscription without removing earlier ones. When calls overlap,
     * whichever result arrives last is the one left in latestSeries.
     */
    public void loadLatestSeries() {
        compositeDisposable.c(repository.getLatestSeries()
                .b(e.a.f0.b_2.b())
                .a(e.a.x.b.a_2.a())
                .a(this::setLatestSeries, this::handleError));
    }

    public void searchSeries(String query) {
        compositeDisposable.c(repository.searchSeries(query)
                .b(e.a.f0.b_2.b())
                .a(e.a.x.b.a_2.a())
                .a(this::setSearchResults, this::handleError));
    }

    public void loadSeriesByCategory(String categoryId) {
        compositeDisposable.c(repository.getSeriesByCategory(categoryId)
                .b(e.a.f0.b_2.b())
                .a(e.a.x.b.a_2.a())
                .a(this::setCategorySeries, this::handleError));
    }

    public void loadAllSeries() {
        compositeDisposable.c(repository.getAllSeries()
                .b(e.a.f0.b_2.b())
                .a(e.a.x.b.a_2.a())
                .a(this::setAllSeries, this::handleError));
    }

    public LiveData<List<Series>> getLatestSeries() {
        return latestSeries;
    }

    public LiveData<List<Series>> getSearchResults() {
        return searchResults;
    }

    public LiveData<List<Series>> getCategorySeries() {
        return categorySeries;
    }

    public LiveData<List<Series>> getAllSeries() {
        return allSeries;
    }

    private void setLatestSeries(List<Series> series) {
        latestSeries.a(series);
    }

    private void setSearchResults(List<Series> series) {
        searchResults.b(series);
    }

    private void setCategorySeries(List<Series> series) {
        categorySeries.a(series);
    }

    private void setAllSeries(List<Series> series) {
        allSeries.a(series);
    }

    /**
     * Only reads the message and drops it. A failed load leaves the matching LiveData at its
     * previous value and reports nothing.
     */
    private void handleError(Throwable throwable) {
        throwable.getMessage();
    }

    @Override
    protected void a() {
        super.a();
        compositeDisposable.a();
    }
}
