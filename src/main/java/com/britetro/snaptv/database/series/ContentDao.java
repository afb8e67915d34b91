/*
 * Abstract data-access contract for Series content: subclasses implement full, category, query and
 * recent reads as Singles, plus delete and insert, which replaceAll calls in that order.
 */
package com.britetro.snaptv.database.series;

import com.britetro.snaptv.model.Series;

import io.reactivex.Single;

import java.util.List;

public abstract class ContentDao {

    abstract void deleteAll();

    abstract Single<List<Series>> getAll();

    abstract void insertAll(List<Series> contents);

    abstract Single<List<Series>> getByCategory(String categoryId);

    abstract Single<List<Series>> getByQuery(String query);

    abstract Single<List<Series>> getRecent();

    // Clears the table, then inserts the given series.
    void replaceAll(List<Series> contents) {
        deleteAll();
        insertAll(contents);
    }
}
