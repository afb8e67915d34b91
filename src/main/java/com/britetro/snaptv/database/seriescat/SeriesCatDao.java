/*
 * Declares the series-category table's operations: clear, bulk insert and ordered read, with
 * replaceAll built as a delete followed by an insert of the given list.
 */
package com.britetro.snaptv.database.seriescat;

import com.britetro.snaptv.model.PackageItem;

import io.reactivex.Single;

import java.util.List;

public abstract class SeriesCatDao {
    abstract void deleteAll();

    // Replaces the whole table content with the given categories.
    void replaceAll(List<PackageItem> entities) {
        deleteAll();
        insertAll(entities);
    }

    abstract Single<List<PackageItem>> queryAll();

    abstract void insertAll(List<PackageItem> entities);
}
