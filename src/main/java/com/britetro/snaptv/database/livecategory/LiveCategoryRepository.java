package com.britetro.snaptv.database.livecategory;

import io.reactivex.Single;

import com.britetro.snaptv.model.Category;

import java.util.List;

public class LiveCategoryRepository implements LiveCategoryRepositoryApi {

    private final LiveCategoryDao dao;

    public LiveCategoryRepository(LiveCategoryDao dao) {

        this.dao = dao;
    }

    public Single<List<Category>> getAll() {

        return dao.getAll();
    }

    public void insert(Category category) {
        dao.insert(category);
    }

    public void insertAll(List<Category> categories) {

        // Replaces the whole table rather than adding to it, so rows missing from categories are
        // removed.
        dao.replaceAll(categories);
    }


}
