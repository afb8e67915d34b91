/*
 * Declares Category storage operations; replaceAll empties the store through deleteAll and then
 * writes the list through insertAll, both left to subclasses.
 */
package com.britetro.snaptv.database.livecategory;

import io.reactivex.Single;

import com.britetro.snaptv.model.Category;

import java.util.List;

public abstract class LiveCategoryDao {
    abstract Single<List<Category>> getAll();

    abstract void deleteAll();

    abstract void insertAll(List<Category> categories);

    abstract void insert(Category category);

    void replaceAll(List<Category> categories) {
        deleteAll();
        insertAll(categories);
    }}
