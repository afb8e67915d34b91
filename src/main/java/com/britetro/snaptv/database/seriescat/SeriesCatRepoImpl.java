/*
 * Passes category saves and reads straight to the DAO it is given, with no caching or
 * transformation; replaceAll does its DAO work on the calling thread.
 */
package com.britetro.snaptv.database.seriescat;

import com.britetro.snaptv.model.PackageItem;

import io.reactivex.Single;

import java.util.List;

public class SeriesCatRepoImpl implements SeriesCatRepo {

    private final SeriesCatDao dao;

    public SeriesCatRepoImpl(SeriesCatDao dao) {
        this.dao = dao;
    }

    public void replaceAll(List<PackageItem> entities) {
        dao.replaceAll(entities);
    }

    public Single<List<PackageItem>> queryAll() {
        return dao.queryAll();
    }

}
