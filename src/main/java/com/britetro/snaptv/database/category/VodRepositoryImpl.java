package com.britetro.snaptv.database.category;

import com.britetro.snaptv.model.Movie;

import e.a.u;

import java.util.List;

public class VodRepositoryImpl implements VodRepository {
    private final CategoryDao dao;

    public VodRepositoryImpl(CategoryDao dao) {
        this.dao = dao;
    }
    public u<List<Movie>> getByCategory(String categoryId) {
        return dao.getMatching(categoryId);
    }
    public u<List<Movie>> searchByName(String name) {
        return dao.getMatchingSorted(name);
    }

    public u<Movie> getLatest() {
        return dao.getSelected();
    }
    public u<List<Movie>> getRecent() {
        return dao.getAll();
    }

    /**
     * Goes through saveAll, not insertAll, so the write takes the VodDaoImpl override around the
     * base saveAll.
     */
    public void insertAll(List<Movie> movies) {
        dao.saveAll(movies);
    }
}
