/*
 * Abstract data-access contract for VOD categories: subclasses supply reading, deleting and
 * inserting, and replaceAll combines delete then insert, in that order.
 */
package com.britetro.snaptv.database.category2;

import com.britetro.snaptv.model.VodCategory;

import io.reactivex.Single;

import java.util.List;

public abstract class CategoryDao {

    abstract Single<List<VodCategory>> getAll();

    abstract void deleteAll();

    abstract void insertAll(List<VodCategory> categoryList);

    // Clears the table, then inserts the given categories.
    void replaceAll(List<VodCategory> categoryList) {
        deleteAll();
        insertAll(categoryList);
    }
}
