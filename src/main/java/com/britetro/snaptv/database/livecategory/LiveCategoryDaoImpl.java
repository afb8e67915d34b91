/*
 * Stores and loads Category rows in the liveCat_table SQLite table through Room's RoomDatabase.
 * The constructor builds reusable statement helpers tied to that one database: an INSERT OR
 * REPLACE adapter, an UPDATE adapter and a shared DELETE statement. Each write method wraps its
 * work in a beginTransaction/endTransaction pair. replaceAll nests deleteAll and insertAll inside
 * an outer transaction, so both commit or neither does. getAll returns a Single that runs an
 * ordered SELECT when subscribed and maps each cursor row back into a Category.
 */
package com.britetro.snaptv.database.livecategory;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import com.britetro.snaptv.model.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class LiveCategoryDaoImpl extends LiveCategoryDao {
    private final RoomDatabase __db;

    /**
     * Used by both insert and insertAll; bind indexes 1 to 6 follow the column list in its INSERT
     * text, so changing that list means changing bind to match.
     */
    private final EntityInsertionAdapter<Category> __insertionAdapterOfCategory;

    /**
     * Binds the row id twice, first as the new id value and then as parameter 7 for the WHERE
     * match, so the row keeps the id it was found by.
     */
    private final EntityDeletionOrUpdateAdapter<Category> __updateAdapterOfCategory;

    /**
     * One compiled DELETE shared across calls; each use must acquire it and then release it again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public LiveCategoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        __insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a row id of 0 into NULL; for example getRowId() 0 sends NULL
                // for id, while 7 sends 7.
                return "INSERT OR REPLACE INTO `liveCat_table`(`id`,`categoryId`,`categoryName`,`parentId`,`locked`,`orderId`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Category value) {
                stmt.bindLong(1, value.getRowId());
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
                // parentId is a nullable Integer, so null is bound as SQL NULL instead of being
                // unboxed, which would throw.
                if (value.getParentId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getParentId());
                }
                final int _tmp;
                // Stored as 1 or 0; getAll turns any nonzero value back into true.
                _tmp = value.isLocked() ? 1 : 0;
                stmt.bindLong(5, _tmp);
                stmt.bindLong(6, value.getOrderId());
            }
        };
        __updateAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `liveCat_table` SET `id` = ?,`categoryId` = ?,`categoryName` = ?,`parentId` = ?,`locked` = ?,`orderId` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Category value) {
                stmt.bindLong(1, value.getRowId());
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
                    stmt.bindLong(4, value.getParentId());
                }
                final int _tmp;
                _tmp = value.isLocked() ? 1 : 0;
                stmt.bindLong(5, _tmp);
                stmt.bindLong(6, value.getOrderId());
                // Parameter 7 is the WHERE id, the same row id as parameter 1.
                stmt.bindLong(7, value.getRowId());
            }
        };
        __preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row in the table is removed.
                final String _query = "DELETE from liveCat_table";
                return _query;
            }
        };
    }

    @Override
    void deleteAll() {
        // The statement is passed back to __preparedStmtOfDeleteAll.release in finally, so that happens
        // even when executeUpdateDelete() throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        // setTransactionSuccessful() is reached only if the body completes without throwing, while endTransaction() runs in every
        // case.
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    void insertAll(List<Category> categories) {
        // The whole list goes in one transaction, so a failing row rolls back the rows already
        // written in this call.
        __db.beginTransaction();
        try {
            __insertionAdapterOfCategory.insert(categories);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    void insert(Category category) {
        __db.beginTransaction();
        try {
            // This goes through the INSERT OR REPLACE adapter, so a Category whose id matches a row
            // replaces it, and any other is added.
            __insertionAdapterOfCategory.insert(category);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    Single<List<Category>> getAll() {
        // Rows come back in ascending orderId; the order among rows with equal orderId is not
        // fixed by the query.
        final String _sql = "SELECT * from liveCat_table ORDER BY orderId";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // fromCallable runs nothing until subscription, and each subscription runs the query again
        // on the subscriber's thread.
        return Single.fromCallable(new Callable<List<Category>>() {
            @Override
            public List<Category> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Column indexes are looked up once before the loop; getColumnIndexOrThrow
                    // throws if a column is missing from the result.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
                    final int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("categoryName");
                    final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
                    final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
                    final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
                    // Sized to the row count so the list does not grow while filling.
                    final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Category _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpCategoryId;
                        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                        final String _tmpCategoryName;
                        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
                        final Integer _tmpParentId;
                        // Checking isNull keeps a NULL parentId as null instead of reading it as a
                        // number.
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
                        }
                        final boolean _tmpLocked;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfLocked);
                        // For example a stored 1 gives true, 0 gives false and 2 gives true.
                        _tmpLocked = _tmp != 0;
                        final int _tmpOrderId;
                        _tmpOrderId = _cursor.getInt(_cursorIndexOfOrderId);
                        // Arguments follow the Category constructor's order: id, categoryId,
                        // categoryName, parentId, locked, orderId.
                        _item = new Category(_tmpId,_tmpCategoryId,_tmpCategoryName,_tmpParentId,_tmpLocked,_tmpOrderId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even when a column lookup or read
                    // throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The acquired query is handed back only when this Callable is finalized, so it
                // stays usable for every subscription to the returned Single.
                _statement.release();
            }
        });
    }

    // Runs the delete and the insert in a single transaction.
    @Override
    void replaceAll(List<Category> categories) {
        // The outer transaction makes the delete and insert commit together; if insertAll throws,
        // the delete is rolled back as well and the old rows remain.
        __db.beginTransaction();
        try {
            // deleteAll and insertAll each open their own beginTransaction()/setTransactionSuccessful()/endTransaction() inside this one. A throw
            // from either skips setTransactionSuccessful() here.
            super.replaceAll(categories);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
