/*
 * Room-backed implementation of CategoryDao over vodCat_table. The constructor prepares an insert
 * adapter and a shared DELETE statement once. deleteAll and insertAll each wrap their work in a
 * transaction, and replaceAll opens an outer transaction around both, so the swap commits or rolls
 * back as one unit. getAll returns a Single that runs the SELECT and maps the cursor rows into
 * VodCategory objects only when subscribed.
 */
package com.britetro.snaptv.database.category2;

import android.database.Cursor;

import androidx.room.SharedSQLiteStatement;

import com.britetro.snaptv.model.VodCategory;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDaoImpl extends CategoryDao {
    // Database that owns every transaction and query here; all statements below are tied to it.
    private final androidx.room.RoomDatabase __db;

    private final androidx.room.EntityInsertionAdapter<VodCategory> __insertionAdapterOfVodCategory;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public CategoryDaoImpl(androidx.room.RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfVodCategory = new androidx.room.EntityInsertionAdapter<VodCategory>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores an id of 0 as NULL. OR REPLACE makes a row that breaks a
                // uniqueness constraint replace the existing row instead of failing.
                return "INSERT OR REPLACE INTO `vodCat_table`(`id`,`categoryId`,`categoryName`,`parentId`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, VodCategory value) {
                // Parameter indices 1 to 4 follow the column order in the INSERT text, so changing
                // one side means changing the other too.
                stmt.bindLong(1, value.getId());
                // Null fields take the single-argument bindNull(...) call instead of a value bind.
                if (value.getCategoryId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCategoryId());
                }
                if (value.getCategoryName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCategoryName());
                }
                if (value.getParentId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getParentId().intValue());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE from vodCat_table";
                return _query;
            }
        };
    }

    @Override
    void deleteAll() {
        // The borrowed statement goes back in the finally block, so later calls reuse the same
        // compiled DELETE.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // setTransactionSuccessful() is reached only when the statement ran without throwing; endTransaction() and handing back
            // the statement run either way.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    void insertAll(final List<VodCategory> categoryList) {
        __db.beginTransaction();
        try {
            // All rows share one transaction: if the third of three rows fails, endTransaction
            // runs without success and none of the three are kept.
            __insertionAdapterOfVodCategory.insert(categoryList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    void replaceAll(List<VodCategory> categoryList) {
        // Brackets the delete and insert together, so setTransactionSuccessful() here runs only after both nested
        // brackets finished without throwing.
        __db.beginTransaction();
        try {
            // If insertAll throws, this transaction ends unsuccessfully, so the earlier delete is
            // rolled back as well and the old categories stay.
            super.replaceAll(categoryList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    Single<List<VodCategory>> getAll() {
        final String _sql = "SELECT * from vodCat_table ORDER BY id asc";
        // The query object is taken when getAll is called, but the SELECT itself runs only when
        // the Single is subscribed, on the subscribing thread.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        return Single.fromCallable(new Callable<List<VodCategory>>() {
            @Override
            public List<VodCategory> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Column positions are resolved by name once before the loop; a missing column
                    // throws instead of reading the wrong data.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
                    final int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("categoryName");
                    final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
                    // An empty table yields an empty list, not an error.
                    final List<VodCategory> _result = new ArrayList<VodCategory>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final VodCategory _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpCategoryId;
                        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                        final String _tmpCategoryName;
                        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
                        final Integer _tmpParentId;
                        // isNull is checked first so a NULL parentId stays null rather than being
                        // read as a number.
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
                        }
                        _item = new VodCategory(_tmpId,_tmpCategoryId,_tmpCategoryName,_tmpParentId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query is released only when this callable is finalized, not after
                // each run, so repeated subscriptions reuse it.
                _statement.release();
            }
        });
    }
}
