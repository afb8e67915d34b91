package com.britetro.snaptv.database.livestream;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.o;
import androidx.lifecycle.t;

import com.britetro.snaptv.model.LiveStream;

import e.a.y.a_2;
import e.a.y.b_2;

import java.util.List;

/**
 * Connects the Data layer to the UI layer with a
 * {@link t}, prevents inappropriate changes,
 * and maintains the UI's state.
 */

public class LiveStreamViewModel extends t {

    private final LiveStreamRepository repository;
    private a_2 disposables;
    /**
     * One holder per list, so loading one kind of list never replaces another's result.
     */
    private o<List<LiveStream>> searchData;
    private o<List<LiveStream>> categoryData;
    private o<List<LiveStream>> favoritesData;
    private o<List<LiveStream>> archiveData;

    public LiveStreamViewModel(LiveStreamDao liveDao) {
        repository = new LiveStreamRepository(liveDao);
        disposables = new a_2();
        archiveData = new o<>();
        categoryData = new o<>();
        searchData = new o<>();
        favoritesData = new o<>();
    }

    /**
     * Errors from every load end here and nothing is published, so the matching LiveData keeps
     * whatever value it held before.
     */
    private void onError(Throwable e) {
        e.getMessage();

    }


    @Override
    protected void a() {
        super.a();
        disposables.a();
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
        // Each call adds another subscription without cancelling earlier ones. If two loads
        // overlap, categoryData ends up with whichever result arrives last, which need not be the
        // most recent request.
        b_2 disposable = repository.getByCategory(id)
                .b(e.a.f0.b_2.b())
                .a(e.a.x.b.a_2.a())
                .a(
                        channels -> postCategoryChannels(channels), e -> onError(e));
        disposables.c(disposable);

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
        categoryData.a(channels);
    }

    /**
     * search for channels with a given name.
     * Appropriate for the search panel.
     *
     * @param name name of the channel to search
     */
    public void search(String name) {
        // A null name yields an empty list, and an empty name yields every channel that has a
        // name, following the LIKE pattern in the dao.
        b_2 disposable = repository.searchByName(name)
                .b(e.a.f0.b_2.b())
                .a(e.a.x.b.a_2.a())
                .a(
                        channels -> postSearchResults(channels), e -> onError(e));
        disposables.c(disposable);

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
        searchData.b(channels);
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
        b_2 disposable = repository.getFavorites()
                .b(e.a.f0.b_2.b())
                .a(e.a.x.b.a_2.a())
                .a(
                        channels -> postFavorites(channels), e -> onError(e));
        disposables.c(disposable);

    }


    /**
     * Publishes the given list of favorite channels.
     *
     * @param channels channel from the current observable
     */
    private void postFavorites(List<LiveStream> channels) {
        favoritesData.b(channels);
    }


    public void loadArchive() {
        b_2 disposable = repository.getArchived()
                .b(e.a.f0.b_2.b())
                .a(e.a.x.b.a_2.a())
                .a(
                        channels -> postArchive(channels), e -> onError(e));
        disposables.c(disposable);

    }

    private void postArchive(List<LiveStream> channels) {
        archiveData.a(channels);
    }
}
