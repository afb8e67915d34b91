package com.britetro.snaptv.database.category;

import e.a.u;

import com.britetro.snaptv.model.Movie;

import java.util.List;

public abstract class CategoryDao {

    abstract u<List<Movie>> getAll();

    abstract u<List<Movie>> getMatchingSorted(String y);

    abstract u<List<Movie>> getMatching(String y);

    abstract u<Movie> getSelected();

    abstract void deleteAll();

    abstract void insertAll(List<Movie> movies);

    /**
     * Deletes before inserting. With an empty list the table ends up empty.
     */
    void replaceAll(List<Movie> areas) {
        deleteAll();
        insertAll(areas);
    }


}
