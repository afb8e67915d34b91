package com.britetro.snaptv.database.livecategory;

import android.database.Cursor;

import b.n.c_2;
import b.n.d_2;
import b.n.g_2;
import b.n.j;
import b.n.k;

import b.o.a.f_2;

import e.a.u;

import com.britetro.snaptv.model.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class LiveCategoryDaoImpl extends LiveCategoryDao {
    private final g_2 __db;

    private final d_2<Category> __insertionAdapterOfCategory;

    private final c_2<Category> __updateAdapterOfCategory;

    private final k __preparedStmtOfDeleteAll;

    public LiveCategoryDaoImpl(g_2 __db) {
        this.__db = __db;
        __insertionAdapterOfCategory = new d_2<Category>(__db) {
            @Override
            public String c() {
                // nullif turns an id of 0 into NULL before storing it. OR REPLACE lets a row whose
                // key clashes overwrite the old one instead of failing.
                return "INSERT OR REPLACE INTO `liveCat_table`(`id`,`categoryId`,`categoryName`,`parentId`,`locked`,`orderId`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void a(f_2 stmt, Category value) {
                // Bind indexes 1 to 6 follow the column order in the SQL text, so reordering
                // either one breaks the mapping.
                stmt.a(1, value.getId());
                if (value.getCategoryId() == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.getCategoryId());
                }
                if (value.getCategoryName() == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, value.getCategoryName());
                }
                if (value.getParentId() == null) {
                    stmt.a(4);
                } else {
                    stmt.a(4, value.getParentId());
                }
                final int _tmp;
                // locked is stored as 1 or 0, and getAll reads any nonzero value back as true.
                _tmp = value.isLocked() ? 1 : 0;
                stmt.a(5, _tmp);
                stmt.a(6, value.getOrderId());
            }
        };
        __updateAdapterOfCategory = new c_2<Category>(__db) {
            @Override
            public String c() {
                // The seventh parameter is the id for WHERE. The SET writes that same id back into
                // the id column.
                return "UPDATE OR REPLACE `liveCat_table` SET `id` = ?,`categoryId` = ?,`categoryName` = ?,`parentId` = ?,`locked` = ?,`orderId` = ? WHERE `id` = ?";
            }

            @Override
            public void a(f_2 stmt, Category value) {
                stmt.a(1, value.getId());
                if (value.getCategoryId() == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.getCategoryId());
                }
                if (value.getCategoryName() == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, value.getCategoryName());
                }
                if (value.getParentId() == null) {
                    stmt.a(4);
                } else {
                    stmt.a(4, value.getParentId());
                }
                final int _tmp;
                _tmp = value.isLocked() ? 1 : 0;
                stmt.a(5, _tmp);
                stmt.a(6, value.getOrderId());
                stmt.a(7, value.getId());
            }
        };
        __preparedStmtOfDeleteAll = new k(__db) {
            @Override
            public String c() {
                final String _query = "DELETE from liveCat_table";
                return _query;
            }
        };
    }

    @Override
    void deleteAll() {
        // The statement is passed back to __preparedStmtOfDeleteAll.a in finally, so that happens
        // even when p() throws.
        final f_2 _stmt = __preparedStmtOfDeleteAll.a();
        __db.b();
        // k() is reached only if the body completes without throwing, while e() runs in every
        // case.
        try {
            _stmt.p();
            __db.k();
        } finally {
            __db.e();
            __preparedStmtOfDeleteAll.a(_stmt);
        }
    }

    @Override
    void insertAll(List<Category> categories) {
        __db.b();
        try {
            __insertionAdapterOfCategory.a(categories);
            __db.k();
        } finally {
            __db.e();
        }
    }

    @Override
    void insert(Category category) {
        __db.b();
        try {
            // This goes through the UPDATE adapter, so a Category whose id matches no row changes
            // nothing and adds no row.
            __updateAdapterOfCategory.a(category);
            __db.k();
        } finally {
            __db.e();
        }
    }

    @Override
    u<List<Category>> getAll() {
        // Rows with equal orderId come back in no defined order.
        final String _sql = "SELECT * from liveCat_table ORDER BY orderId";
        final j _statement = j.b(_sql, 0);
        // The query runs only when call() runs, not when getAll returns.
        return u.a(new Callable<List<Category>>() {
            @Override
            public List<Category> call() throws Exception {
                final Cursor _cursor = __db.a(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
                    final int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("categoryName");
                    final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
                    final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
                    final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
                    // Sized to the row count. An empty table gives an empty list, never null.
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
                        // getInt cannot yield null, so a NULL parentId is checked first and kept
                        // as null instead of becoming a number.
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
                        }
                        final boolean _tmpLocked;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfLocked);
                        _tmpLocked = _tmp != 0;
                        final int _tmpOrderId;
                        _tmpOrderId = _cursor.getInt(_cursorIndexOfOrderId);
                        _item = new Category(_tmpId,_tmpCategoryId,_tmpCategoryName,_tmpParentId,_tmpLocked,_tmpOrderId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed even when getColumnIndexOrThrow throws for a missing
                    // column.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.b();
            }
        });
    }

    // Runs the delete and the insert in a single transaction.
    @Override
    void replaceAll(List<Category> areas) {
        __db.b();
        try {
            // deleteAll and insertAll each open their own b()/k()/e() inside this one. A throw
            // from either skips k() here.
            super.replaceAll(areas);
            __db.k();
        } finally {
            __db.e();
        }
    }
}
