/*
 * Declares Movie queries returned as RxJava Singles plus bulk writes; replaceAll and saveAll are
 * built only from deleteAll followed by insertAll, which subclasses implement.
 */
package com.britetro.snaptv.database.category;

import io.reactivex.Single;

import com.britetro.snaptv.model.Movie;

import java.util.List;

public abstract class CategoryDao {

    abstract Single<List<Movie>> getAll();

    abstract Single<List<Movie>> searchByName(String name);

    abstract Single<List<Movie>> getByCategory(String categoryId);

    abstract Single<Movie> getLatest();

    abstract void deleteAll();

    abstract void insertAll(List<Movie> movies);

    void replaceAll(List<Movie> movies) {
        // Deleting first means the list passed in becomes the whole stored content, not an
        // addition to it.
        deleteAll();
        insertAll(movies);
    }

    /**
     * Same as replaceAll; VodDaoImpl runs it inside one transaction.
     */
    void saveAll(List<Movie> movies) {
        replaceAll(movies);
    }


}
