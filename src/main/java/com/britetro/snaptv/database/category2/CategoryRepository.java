/*
 * Thin pass-through over a CategoryDao: reads return the DAO's deferred Single unchanged, and
 * replaceCategories calls replaceAll directly on the caller's thread.
 */
package com.britetro.snaptv.database.category2;

import com.britetro.snaptv.model.VodCategory;

import io.reactivex.Single;

import java.util.List;

public class CategoryRepository implements CategoryContract {
    private final CategoryDao dao;

    public CategoryRepository(CategoryDao dao) {
        this.dao = dao;
    }


    public Single<List<VodCategory>> getCategories() {
        return dao.getAll();
    }

    public void replaceCategories(List<VodCategory> categoryList) {
        dao.replaceAll(categoryList);
    }
}
