/*
 * Implements the category DAO on a Room database. An insertion adapter maps each PackageItem to
 * the four columns of seriesCat_table, a shared statement clears the table, and queryAll wraps a
 * SELECT in an RxJava Single. replaceAll overrides the base version so that the inner delete and
 * insert, each with its own transaction, nest inside one outer transaction. Reads do not run until
 * the Single is subscribed, and then run on whatever scheduler the subscriber chooses.
 */
package com.britetro.snaptv.database.seriescat;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.britetro.snaptv.model.PackageItem;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style DAO over seriesCat_table; every write goes through the __db.beginTransaction() / setTransactionSuccessful() / endTransaction() bracket.
 */
public final class SeriesCatDaoImpl extends SeriesCatDao {
    private final androidx.room.RoomDatabase __db;

    /**
     * Binds each entity to the INSERT OR REPLACE statement from createQuery; insert(list) reuses
     * that one statement for every element.
     */
    private final androidx.room.EntityInsertionAdapter<PackageItem> __insertionAdapterOfSeriesCat;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public SeriesCatDaoImpl(androidx.room.RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSeriesCat = new androidx.room.EntityInsertionAdapter<PackageItem>(__db) {
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement __stmt, PackageItem value) {
                // The query wraps this placeholder in nullif(?, 0), so rowId 0 reaches the id
                // column as NULL while, for example, rowId 7 is written as 7.
                __stmt.bindLong(1, value.getRowId());
                // Each nullable column takes the one-argument bindNull(n) call when its value is null
                // instead of binding the value.
                if (value.getCategoryId() == null) {
                    __stmt.bindNull(2);

                } else {
                    __stmt.bindString(2, value.getCategoryId());
                }
                if (value.getCategoryName() == null) {
                    __stmt.bindNull(3);

                } else {
                    __stmt.bindString(3, value.getCategoryName());
                }

                if (value.getParentId() == null) {
                    __stmt.bindNull(4);
                } else {
                    // The null check above keeps the unboxing of getParentId() here from throwing.
                    __stmt.bindLong(4, value.getParentId());
                }
            }

            @Override
            public String createQuery() {
                // Column order matches bind positions 1 to 4. Under OR REPLACE, a row that
                // collides with an existing key replaces that row instead of failing the batch.
                return "INSERT OR REPLACE INTO `seriesCat_table`(`id`,`categoryId`,`categoryName`,`parentId`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
        // acquire() hands out one compiled DELETE that is reused across calls, and each user must
        // release it afterwards.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every row in the table is removed.
                final String _query = "DELETE from seriesCat_table";
                return _query;
            }
        };
    }

    @Override
    void insertAll(List<PackageItem> entities) {
        // setTransactionSuccessful() is reached only if the whole batch inserts without throwing; endTransaction() runs in every case.
        __db.beginTransaction();
        try {
            // An empty list inserts nothing, and the empty transaction still commits.
            __insertionAdapterOfSeriesCat.insert(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    void replaceAll(List<PackageItem> entities) {
        // Opens an outer bracket so the delete and the insert, each with its own inner bracket,
        // succeed or fail as one unit. setTransactionSuccessful() is skipped if either throws.
        __db.beginTransaction();
        try {
            // Dispatches through the base method to this class's deleteAll and then insertAll, so
            // both run inside the bracket opened above.
            super.replaceAll(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    void deleteAll() {
        // The statement is taken before the bracket and handed back in finally, after endTransaction(), so it
        // is returned even when the delete throws.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // The returned count of deleted rows is discarded. An empty table deletes nothing and
            // still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    Single<List<PackageItem>> queryAll() {
        // ORDER BY fixes the result order; without it SQLite may return rows in any order.
        final String _sql = "SELECT * from seriesCat_table ORDER BY id asc";
        // Takes zero bind arguments. The query object is acquired once, when queryAll is called,
        // and every subscription to the returned Single shares it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // fromCallable defers the query until subscription and runs it on the subscribing thread.
        // An exception thrown from call() reaches the subscriber's error callback.
        return Single.fromCallable(new Callable<List<PackageItem>>() {
            @Override
            public List<PackageItem> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Indexes are looked up by name once per query. getColumnIndexOrThrow throws
                    // if a column is absent, which fails the Single.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
                    final int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("categoryName");
                    final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
                    // getCount() presizes the list. An empty table yields an empty list, not null.
                    final List<PackageItem> _result = new ArrayList<PackageItem>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final PackageItem _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpCategoryId;
                        // getString returns null for a NULL column, so categoryId and categoryName
                        // can come back null.
                        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                        final String _tmpCategoryName;
                        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
                        final Integer _tmpParentId;
                        // An explicit isNull check is needed because getInt returns 0 for NULL,
                        // which could not be told apart from a stored 0.
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
                        }
                        _item = new PackageItem(_tmpId, _tmpCategoryId, _tmpCategoryName, _tmpParentId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally so the cursor is freed whether the mapping completes or
                    // throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled query only when this Callable is finalized, so _statement
                // stays usable for repeated subscriptions until then.
                _statement.release();
            }
        });
    }
}
