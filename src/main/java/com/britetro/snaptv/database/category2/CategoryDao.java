package com.britetro.snaptv.database.category2;

import com.britetro.snaptv.model.VodCategory;

import e.a.u;

import java.util.List;

public abstract class CategoryDao {

    abstract u<List<VodCategory>> getAll();

    abstract void deleteAll();

    abstract void insertAll(List<VodCategory> categoryList);

    // Clears the table, then inserts the given categories.
    void replaceAll(List<VodCategory> categoryList) {
        deleteAll();
        // The insert must come after the delete, or the new rows would be wiped too.
        insertAll(categoryList);
    }
}
