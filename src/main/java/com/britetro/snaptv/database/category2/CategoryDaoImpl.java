package com.britetro.snaptv.database.category2;

import android.database.Cursor;

import b.n.k;

import com.britetro.snaptv.model.VodCategory;

import e.a.u;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDaoImpl extends CategoryDao {
    private final b.n.g_2 __db;

    private final b.n.d_2<VodCategory> __insertionAdapterOfVodCategory;

    private final k __preparedStmtOfDeleteAll;

    public CategoryDaoImpl(b.n.g_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfVodCategory = new b.n.d_2<VodCategory>(__db) {
            @Override
            public String c() {
                // An id of 0 is bound as NULL through nullif, and OR REPLACE swaps out any row
                // whose key conflicts.
                return "INSERT OR REPLACE INTO `vodCat_table`(`id`,`categoryId`,`categoryName`,`parentId`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void a(b.o.a.f_2 stmt, VodCategory value) {
                // Parameter indexes 1 to 4 follow the column order in the INSERT text above.
                stmt.a(1, value.c());
                // Null fields take the single-argument a(...) call instead of a value bind.
                if (value.a() == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.a());
                }
                if (value.b() == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, value.b());
                }
                if (value.d() == null) {
                    stmt.a(4);
                } else {
                    stmt.a(4, value.d().intValue());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new k(__db) {
            @Override
            public String c() {
                final String _query = "DELETE from vodCat_table";
                return _query;
            }
        };
    }

    @Override
    void deleteAll() {
        final b.o.a.f_2 _stmt = __preparedStmtOfDeleteAll.a();
        __db.b();
        try {
            _stmt.p();
            // k() is reached only when the statement ran without throwing; e() and handing back
            // the statement run either way.
            __db.k();
        } finally {
            __db.e();
            __preparedStmtOfDeleteAll.a(_stmt);
        }
    }

    @Override
    void insertAll(final List<VodCategory> categoryList) {
        __db.b();
        try {
            __insertionAdapterOfVodCategory.a(categoryList);
            __db.k();
        } finally {
            __db.e();
        }
    }

    @Override
    void replaceAll(List<VodCategory> categoryList) {
        // Brackets the delete and insert together, so k() here runs only after both nested
        // brackets finished without throwing.
        __db.b();
        try {
            super.replaceAll(categoryList);
            __db.k();
        } finally {
            __db.e();
        }
    }

    @Override
    u<List<VodCategory>> getAll() {
        // Rows come back in ascending id order.
        final String _sql = "SELECT * from vodCat_table ORDER BY id asc";
        final b.n.j _statement = b.n.j.b(_sql, 0);
        return u.a(new Callable<List<VodCategory>>() {
            @Override
            public List<VodCategory> call() throws Exception {
                final Cursor _cursor = __db.a(_statement);
                try {
                    // Column indexes are looked up once; a missing column throws before any row is
                    // read.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
                    final int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("categoryName");
                    final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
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
                        // Keeps a NULL parentId as null rather than reading it as a number.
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
                    // Closes the cursor even if mapping a row throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.b();
            }
        });
    }
}
