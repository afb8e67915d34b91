package com.britetro.snaptv.database.livestream;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.britetro.snaptv.model.LiveStream;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.SerialDisposable;

import java.util.List;

/**
 * Connects the Data layer to the UI layer with a
 * {@link ViewModel}, prevents inappropriate changes,
 * and maintains the UI's state.
 */

public class LiveStreamViewModel extends ViewModel {

    private final LiveStreamRepository repository;
    private CompositeDisposable disposables;
    /**
     * One holder per list, so loading one kind of list never replaces another's result.
     */
    private MutableLiveData<List<LiveStream>> searchData;
    private MutableLiveData<List<LiveStream>> categoryData;
    private MutableLiveData<List<LiveStream>> favoritesData;
    private MutableLiveData<List<LiveStream>> archiveData;
    /**
     * The category load and the search in flight; a new one cancels the one before it.
     */
    private final SerialDisposable categoryLoad = new SerialDisposable();
    private final SerialDisposable searchLoad = new SerialDisposable();

    public LiveStreamViewModel(LiveStreamDao liveDao) {
        repository = new LiveStreamRepository(liveDao);
        disposables = new CompositeDisposable();
        archiveData = new MutableLiveData<>();
        categoryData = new MutableLiveData<>();
        searchData = new MutableLiveData<>();
        favoritesData = new MutableLiveData<>();
        disposables.addAll(categoryLoad, searchLoad);
    }

    /**
     * Errors from every load end here and nothing is published, so the matching LiveData keeps
     * whatever value it held before.
     */
    private void onError(Throwable e) {
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.dispose();
    }

    /**
     * Update the given channel.
     *
     * @param liveChannel the livestream to be updated
     */
    public void update(LiveStream liveChannel) {
        // Calls straight through to the repository, so the write runs on the thread that calls
        // this.
        repository.update(liveChannel);

    }


    /**
     * Load all the channels for a given category
     *
     * @param id the unique id of the category
     */
    public void loadCategory(String id) {
        // Each call cancels the previous category load, so when two loads overlap, categoryData ends
        // up with the most recent request's channels.
        Disposable disposable = repository.getByCategory(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        channels -> postCategoryChannels(channels), e -> onError(e));
        categoryLoad.set(disposable);

    }


    public void replaceAll(List<LiveStream> channels) {
        repository.replaceAll(channels);
    }

    /**
     * @return a {@link LiveData} containing list of channels.
     */
    public LiveData<List<LiveStream>> getCategoryChannels() {
        return categoryData;
    }

    /**
     * Publishes the given list of channels of the loaded category.
     *
     * @param channels channel from the current observable
     */
    private void postCategoryChannels(List<LiveStream> channels) {
        categoryData.setValue(channels);
    }

    /**
     * search for channels with a given name.
     * Appropriate for the search panel.
     *
     * @param name name of the channel to search
     */
    public void search(String name) {
        // A null name yields an empty list, and an empty name yields every channel that has a
        // name, following the LIKE pattern in the dao. The previous search is cancelled.
        Disposable disposable = repository.searchByName(name)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        channels -> postSearchResults(channels), e -> onError(e));
        searchLoad.set(disposable);

    }

    public LiveData<List<LiveStream>> getSearchResults() {
        return searchData;
    }

    /**
     * Publishes the given list of channels found by the search.
     *
     * @param channels channel from the current observable
     */
    private void postSearchResults(List<LiveStream> channels) {
        searchData.postValue(channels);
    }

    public LiveData<List<LiveStream>> getFavorites() {
        return favoritesData;
    }

    public LiveData<List<LiveStream>> getArchive() {
        return archiveData;
    }

    /**
     * Load all the favorite channels
     */
    public void loadFavorites() {
        Disposable disposable = repository.getFavorites()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        channels -> postFavorites(channels), e -> onError(e));
        disposables.add(disposable);

    }


    /**
     * Publishes the given list of favorite channels.
     *
     * @param channels channel from the current observable
     */
    private void postFavorites(List<LiveStream> channels) {
        favoritesData.postValue(channels);
    }


    public void loadArchive() {
        Disposable disposable = repository.getArchived()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        channels -> postArchive(channels), e -> onError(e));
        disposables.add(disposable);

    }

    private void postArchive(List<LiveStream> channels) {
        archiveData.setValue(channels);
    }
}
