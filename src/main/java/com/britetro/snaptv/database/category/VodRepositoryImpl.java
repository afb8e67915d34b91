/*
 * Passes each call straight to a CategoryDao, adding no threading or caching. getRecent maps to
 * getAll, which VodDaoImpl limits to ten rows. insertAll goes through the DAO's
 * transaction-wrapped saveAll, not its insertAll.
 */
package com.britetro.snaptv.database.category;

import com.britetro.snaptv.model.Movie;

import io.reactivex.Single;

import java.util.List;

public class VodRepositoryImpl implements VodRepository {
    private final CategoryDao dao;

    public VodRepositoryImpl(CategoryDao dao) {
        this.dao = dao;
    }
    public Single<List<Movie>> getByCategory(String categoryId) {
        return dao.getByCategory(categoryId);
    }
    public Single<List<Movie>> searchByName(String name) {
        return dao.searchByName(name);
    }

    public Single<Movie> getLatest() {
        return dao.getLatest();
    }
    public Single<List<Movie>> getRecent() {
        return dao.getAll();
    }

    public void insertAll(List<Movie> movies) {
        dao.saveAll(movies);
    }
}
