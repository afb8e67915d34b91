package com.britetro.snaptv.database.livestream;

import com.britetro.snaptv.model.LiveStream;

import io.reactivex.Single;

import java.util.List;

public abstract class LiveStreamDao {

    abstract void insertAll(List<LiveStream> channels);

    // Clears the table, then inserts the given channels.
    void replaceAll(List<LiveStream> channels) {
        // Deleting first leaves exactly the given channels, so an empty list empties live_table.
        deleteAll();
        insertAll(channels);
    }

    abstract Single<List<LiveStream>> getByCategory(String id);

    abstract Single<List<LiveStream>> getFavorites();

    abstract void update(LiveStream channel);

    abstract Single<List<LiveStream>> getArchived();

    abstract Single<List<LiveStream>> searchByName(String name);

    abstract void deleteAll();
}
