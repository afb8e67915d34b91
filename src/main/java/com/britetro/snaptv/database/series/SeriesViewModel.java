/*
 * Exposes series lists to the UI as LiveData, loading them through SeriesRepositoryImpl on the io
 * scheduler and delivering results on the Android main thread. Each load subscribes to a
 * repository Single whose success callback writes one of four MutableLiveData fields, and errors
 * go to a handler that discards them. Latest and all-series loads accumulate in
 * compositeDisposable, while search and category loads replace their predecessors through
 * SerialDisposables that are also registered there.
 */
package com.britetro.snaptv.database.series;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.britetro.snaptv.model.Series;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.SerialDisposable;

import java.util.List;

public class SeriesViewModel extends ViewModel {
    private final com.britetro.snaptv.database.series.SeriesRepositoryImpl repository;
    private io.reactivex.disposables.CompositeDisposable compositeDisposable;
    private MutableLiveData<List<Series>> latestSeries;
    private MutableLiveData<List<Series>> allSeries;
    private MutableLiveData<List<Series>> searchResults;
    private MutableLiveData<List<Series>> categorySeries;
    /**
     * The search and the category load in flight; a new one cancels the one before it.
     */
    private final SerialDisposable searchLoad = new SerialDisposable();
    private final SerialDisposable categoryLoad = new SerialDisposable();

    public SeriesViewModel(ContentDao dao) {
        repository = new SeriesRepositoryImpl(dao);
        compositeDisposable = new CompositeDisposable();
        latestSeries = new MutableLiveData<>();
        allSeries = new MutableLiveData<>();
        searchResults = new MutableLiveData<>();
        categorySeries = new MutableLiveData<>();
        // Registering both SerialDisposables lets the single dispose() in onCleared cancel
        // whichever search and category loads are current.
        compositeDisposable.addAll(searchLoad, categoryLoad);
    }

    /**
     * Unlike the load methods, this calls the repository directly with no subscribeOn()/observeOn() chain, so the
     * write runs on the calling thread.
     */
    public void insertSeries(List<Series> seriesList) {
        repository.insertSeries(seriesList);
    }

    public void loadLatestSeries() {
        // Each call adds one more disposable to the composite; if two calls overlap, both run, and
        // whichever finishes last sets latestSeries.
        compositeDisposable.add(repository.getLatestSeries()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::setLatestSeries, this::handleError));
    }

    public void searchSeries(String query) {
        // SerialDisposable.set disposes the previous subscription, so after searching "b" and then
        // "ba", only the "ba" result can reach searchResults.
        searchLoad.set(repository.searchSeries(query)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::setSearchResults, this::handleError));
    }

    public void loadSeriesByCategory(String categoryId) {
        // Works like searchSeries, so switching categories quickly cannot let an older category's
        // result overwrite a newer one.
        categoryLoad.set(repository.getSeriesByCategory(categoryId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::setCategorySeries, this::handleError));
    }

    public void loadAllSeries() {
        compositeDisposable.add(repository.getAllSeries()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::setAllSeries, this::handleError));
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
        latestSeries.setValue(series);
    }

    private void setSearchResults(List<Series> series) {
        // Unlike the setValue used by the other setters, postValue queues the update for the main
        // thread instead of applying it immediately, so observers may see only the last of several
        // rapid posts.
        searchResults.postValue(series);
    }

    private void setCategorySeries(List<Series> series) {
        categorySeries.setValue(series);
    }

    private void setAllSeries(List<Series> series) {
        allSeries.setValue(series);
    }

    /**
     * Drops the error. A failed load leaves the matching LiveData at its
     * previous value and reports nothing.
     */
    private void handleError(Throwable throwable) {
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // After disposal, the composite and both SerialDisposables dispose anything added to them
        // later, so a load started after this point is cancelled at once.
        compositeDisposable.dispose();
    }
}
