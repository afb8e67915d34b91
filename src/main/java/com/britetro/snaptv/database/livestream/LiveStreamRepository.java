package com.britetro.snaptv.database.livestream;

import com.britetro.snaptv.model.LiveStream;

import io.reactivex.Single;

import java.util.List;

/**
 * Retrieve and manipulate data from the data source. Abstraction over a {@link LiveStreamDao}.
 */

public class LiveStreamRepository implements LiveStreamSource {
    /**
     * Adds no caching or threading of its own; each call goes straight to the dao. insertAll and
     * deleteAll on the dao are not exposed here.
     */
    private final LiveStreamDao dao;

    public LiveStreamRepository(LiveStreamDao dao) {
        this.dao = dao;
    }


    /**
     *
     * @return A {@link Single} of {@link LiveStream} contain favorite livestreams.
     */
    public Single<List<LiveStream>> getFavorites() {
        return dao.getFavorites();
    }


    public Single<List<LiveStream>> getByCategory(String categoryId) {
        return dao.getByCategory(categoryId);
    }

    public void update(LiveStream channel) {
        dao.update(channel);
    }

    public  void replaceAll(List<LiveStream> channels){

        dao.replaceAll(channels);
    }

    public Single<List<LiveStream>> getArchived(){

        return  dao.getArchived();
    }

    public Single<List<LiveStream>> searchByName(String name) {

        return dao.searchByName(name);
    }
}
