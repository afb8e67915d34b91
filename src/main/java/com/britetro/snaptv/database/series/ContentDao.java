package com.britetro.snaptv.database.series;

import com.britetro.snaptv.model.Series;

import e.a.u;

import java.util.List;

public abstract class ContentDao {

    abstract void deleteAll();

    abstract u<List<Series>> getAll();

    abstract void insertAll(List<Series> contents);

    abstract u<List<Series>> getByCategory(String categoryId);

    abstract u<List<Series>> getByQuery(String query);

    abstract u<List<Series>> getRecent();

    // Clears the table, then inserts the given series.
    void replaceAll(List<Series> contents) {
        // Unless a subclass overrides this, a failing insert leaves the table already emptied.
        deleteAll();
        insertAll(contents);
    }
}
