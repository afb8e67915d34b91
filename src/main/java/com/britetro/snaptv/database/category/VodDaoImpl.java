/*
 * Reads and writes Movie rows in the vod_table SQLite table through a RoomDatabase. Writes run
 * synchronously on the caller's thread, each inside a begin/end transaction. Reads return RxJava
 * Singles: the query argument is bound when the method is called, but the query itself runs only
 * when the Single is subscribed. Every read maps a Cursor row to a Movie using the same fourteen
 * columns that bind() writes, so the insert SQL, bind() and the four read loops must change
 * together. The three fields are built once in the constructor and shared by every call.
 */
package com.britetro.snaptv.database.category;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.britetro.snaptv.model.Movie;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete CategoryDao for vod_table. Each override has no access modifier, so it stays
 * package-private and only code in this package can call it directly.
 */
@SuppressWarnings("unchecked")
public final class VodDaoImpl extends CategoryDao{
  /**
   * Database that runs every query and owns every transaction here. The insert adapter and the
   * delete statement are built on it too.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement. insert(list) binds each Movie in turn through bind()
   * below and runs the statement once per element.
   */
  private final EntityInsertionAdapter<Movie> __insertionAdapterOfMovie;

  /**
   * Pooled DELETE statement. deleteAll acquires it and must release it so that later calls can
   * reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only constructs the helper objects; no SQL runs here. The same instances then serve every
   * later call on this DAO.
   */
  public VodDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMovie = new EntityInsertionAdapter<Movie>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row whose key clashes with an existing row replaces that row instead
        // of failing the batch. nullif(?, 0) turns a bound id of 0 into NULL: an id of 0 is
        // inserted as NULL, while an id of 7 is inserted as 7.
        return "INSERT OR REPLACE INTO `vod_table`(`id`,`num`,`name`,`streamType`,`streamId`,`streamIcon`,`rating`,`rating5based`,`added`,`categoryId`,`containerExtension`,`customSid`,`directSource`,`favorite`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Movie value) {
        // Placeholder indexes start at 1 and follow the column order in createQuery(). id is a
        // primitive int, so it is always bound, and nullif turns a 0 into NULL.
        stmt.bindLong(1, value.getId());
        // Each boxed or String field is checked for null first, because unboxing a null Integer
        // for bindLong would throw. A null field is stored as SQL NULL.
        if (value.getNum() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getNum());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getStreamType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStreamType());
        }
        if (value.getStreamId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getStreamId());
        }
        if (value.getStreamIcon() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStreamIcon());
        }
        if (value.getRating() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRating());
        }
        if (value.getRating5based() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRating5based());
        }
        if (value.getAdded() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAdded());
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCategoryId());
        }
        if (value.getContainerExtension() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getContainerExtension());
        }
        if (value.getCustomSid() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCustomSid());
        }
        if (value.getDirectSource() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDirectSource());
        }
        final int _tmp;
        // favorite is stored as 1 for true and 0 for false. The readers turn any non-zero value
        // back into true.
        _tmp = value.isFavorite() ? 1 : 0;
        stmt.bindLong(14, _tmp);
      }
    };

    // Has no WHERE clause, so it removes every row. It binds nothing, so the same statement serves
    // every call unchanged.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from vod_table";
        return _query;
      }
    };
  }

  /**
   * Runs only the adapter insert inside its own transaction. VodRepositoryImpl.insertAll goes
   * through saveAll instead, not through this method.
   */
  @Override
  void insertAll(final List<Movie> movies) {
    // setTransactionSuccessful() is reached only when every row went in without throwing. endTransaction() runs on every path, so a
    // failure part way through skips setTransactionSuccessful().
    this.__db.beginTransaction();
    try {
      // An empty list binds and runs nothing, so the transaction commits with no change.
      __insertionAdapterOfMovie.insert(movies);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  // runs the base implementation inside a transaction
  @Override
  void saveAll(final List<Movie> movies) {
    // The caller's thread blocks until the whole save has committed or rolled back.
    this.__db.beginTransaction();
    try {
      super.saveAll(movies);
      // setTransactionSuccessful() comes after super.saveAll, so it is skipped when the base method throws.
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  void deleteAll() {
    // The statement is taken before the try and handed back in finally, after endTransaction(), so it is
    // returned even when executeUpdateDelete() throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    this.__db.beginTransaction();
    try {
      // The row count returned here is ignored, so clearing an empty table looks the same to the
      // caller as clearing many rows.
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * The name is bound once, here, when the method is called, not when the Single is subscribed.
   * Each subscription reruns the same query with that bound value.
   */
  @Override
  Single<List<Movie>> searchByName(final String name) {
    // The pattern is built in SQL as '%' || ? || '%', so the name can match anywhere in the
    // column; for example, 'tar' matches 'Star Trek'. A NULL name makes the whole pattern NULL, so
    // no row matches and the list is empty.
    final String _sql = "SELECT * from vod_table where name LIKE '%'|| ? || '%'";
    // Takes a pooled query with room for one argument. Only finalize() below hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // fromCallable defers call() to subscription time. The query therefore runs on whatever
    // scheduler the subscriber picks, and runs again for each subscriber.
    return Single.fromCallable(new Callable<List<Movie>>() {
      @Override
      public List<Movie> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up once per query rather than once per row.
          // getColumnIndexOrThrow throws if a column is missing, and the Single then fails with
          // that exception.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfStreamType = _cursor.getColumnIndexOrThrow("streamType");
          final int _cursorIndexOfStreamId = _cursor.getColumnIndexOrThrow("streamId");
          final int _cursorIndexOfStreamIcon = _cursor.getColumnIndexOrThrow("streamIcon");
          final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
          final int _cursorIndexOfRating5based = _cursor.getColumnIndexOrThrow("rating5based");
          final int _cursorIndexOfAdded = _cursor.getColumnIndexOrThrow("added");
          final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
          final int _cursorIndexOfContainerExtension = _cursor.getColumnIndexOrThrow("containerExtension");
          final int _cursorIndexOfCustomSid = _cursor.getColumnIndexOrThrow("customSid");
          final int _cursorIndexOfDirectSource = _cursor.getColumnIndexOrThrow("directSource");
          final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
          // getCount() sizes the list up front. Zero rows give an empty list, not an error.
          final List<Movie> _result = new ArrayList<Movie>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Movie _item;
            final int _tmpId;
            // id is read straight into an int with no isNull check, unlike num and streamId.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Integer _tmpNum;
            // num and streamId are Integers, so an SQL NULL stays null instead of becoming 0.
            if (_cursor.isNull(_cursorIndexOfNum)) {
              _tmpNum = null;
            } else {
              _tmpNum = _cursor.getInt(_cursorIndexOfNum);
            }
            final String _tmpName;
            // String columns are read with getString directly; none of them gets an isNull check.
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamType;
            _tmpStreamType = _cursor.getString(_cursorIndexOfStreamType);
            final Integer _tmpStreamId;
            if (_cursor.isNull(_cursorIndexOfStreamId)) {
              _tmpStreamId = null;
            } else {
              _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            }
            final String _tmpStreamIcon;
            _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            final String _tmpRating;
            _tmpRating = _cursor.getString(_cursorIndexOfRating);
            final String _tmpRating5based;
            _tmpRating5based = _cursor.getString(_cursorIndexOfRating5based);
            final String _tmpAdded;
            _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final String _tmpContainerExtension;
            _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            final String _tmpCustomSid;
            _tmpCustomSid = _cursor.getString(_cursorIndexOfCustomSid);
            final String _tmpDirectSource;
            _tmpDirectSource = _cursor.getString(_cursorIndexOfDirectSource);
            final boolean _tmpFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFavorite);
            // For example, a stored 1 gives true and a stored 0 gives false.
            _tmpFavorite = _tmp != 0;
            // The constructor receives the fourteen values in the same order as the insert column
            // list.
            _item = new Movie(_tmpId,_tmpNum,_tmpName,_tmpStreamType,_tmpStreamId,_tmpStreamIcon,_tmpRating,_tmpRating5based,_tmpAdded,_tmpCategoryId,_tmpContainerExtension,_tmpCustomSid,_tmpDirectSource,_tmpFavorite);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor in finally keeps it from staying open when mapping throws. The
          // pooled statement is not released here.
          _cursor.close();
        }
      }

      // This runs only when the callable is garbage collected, never right after a query, so
      // _statement.release() is deferred until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns every movie whose categoryId equals catId, newest added first, with no row limit. A
   * null catId binds NULL, and categoryId = NULL is never true in SQL, so the list comes back
   * empty.
   */
  @Override
  Single<List<Movie>> getByCategory(final String catId) {
    final String _sql = "SELECT * from vod_table where categoryId=? ORDER BY added desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (catId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, catId);
    }
    return Single.fromCallable(new Callable<List<Movie>>() {
      @Override
      public List<Movie> call() throws Exception {
        // Each subscription opens a fresh cursor on the statement bound above.
        final Cursor _cursor = __db.query(_statement);
        try {
          // This is the same column mapping as in searchByName; keep the two in step.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfStreamType = _cursor.getColumnIndexOrThrow("streamType");
          final int _cursorIndexOfStreamId = _cursor.getColumnIndexOrThrow("streamId");
          final int _cursorIndexOfStreamIcon = _cursor.getColumnIndexOrThrow("streamIcon");
          final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
          final int _cursorIndexOfRating5based = _cursor.getColumnIndexOrThrow("rating5based");
          final int _cursorIndexOfAdded = _cursor.getColumnIndexOrThrow("added");
          final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
          final int _cursorIndexOfContainerExtension = _cursor.getColumnIndexOrThrow("containerExtension");
          final int _cursorIndexOfCustomSid = _cursor.getColumnIndexOrThrow("customSid");
          final int _cursorIndexOfDirectSource = _cursor.getColumnIndexOrThrow("directSource");
          final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
          // No matching row gives an empty list rather than an error, unlike getLatest.
          final List<Movie> _result = new ArrayList<Movie>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Movie _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Integer _tmpNum;
            if (_cursor.isNull(_cursorIndexOfNum)) {
              _tmpNum = null;
            } else {
              _tmpNum = _cursor.getInt(_cursorIndexOfNum);
            }
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamType;
            _tmpStreamType = _cursor.getString(_cursorIndexOfStreamType);
            final Integer _tmpStreamId;
            if (_cursor.isNull(_cursorIndexOfStreamId)) {
              _tmpStreamId = null;
            } else {
              _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            }
            final String _tmpStreamIcon;
            _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            final String _tmpRating;
            _tmpRating = _cursor.getString(_cursorIndexOfRating);
            final String _tmpRating5based;
            _tmpRating5based = _cursor.getString(_cursorIndexOfRating5based);
            final String _tmpAdded;
            _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final String _tmpContainerExtension;
            _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            final String _tmpCustomSid;
            _tmpCustomSid = _cursor.getString(_cursorIndexOfCustomSid);
            final String _tmpDirectSource;
            _tmpDirectSource = _cursor.getString(_cursorIndexOfDirectSource);
            final boolean _tmpFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp != 0;
            _item = new Movie(_tmpId,_tmpNum,_tmpName,_tmpStreamType,_tmpStreamId,_tmpStreamIcon,_tmpRating,_tmpRating5based,_tmpAdded,_tmpCategoryId,_tmpContainerExtension,_tmpCustomSid,_tmpDirectSource,_tmpFavorite);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in searchByName, the statement stays bound to catId until this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the one row with the greatest added value.
   */
  @Override
  Single<Movie> getLatest() {
    // limit 1 keeps only the top row after sorting. When several rows tie on added, the query does
    // not say which of them comes back.
    final String _sql = "SELECT * from vod_table ORDER BY added desc limit 1";
    // Zero arguments: nothing is bound, so the same statement serves every subscription unchanged.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<Movie>() {
      @Override
      public Movie call() throws Exception {
        final Cursor _cursor = __db .query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfStreamType = _cursor.getColumnIndexOrThrow("streamType");
          final int _cursorIndexOfStreamId = _cursor.getColumnIndexOrThrow("streamId");
          final int _cursorIndexOfStreamIcon = _cursor.getColumnIndexOrThrow("streamIcon");
          final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
          final int _cursorIndexOfRating5based = _cursor.getColumnIndexOrThrow("rating5based");
          final int _cursorIndexOfAdded = _cursor.getColumnIndexOrThrow("added");
          final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
          final int _cursorIndexOfContainerExtension = _cursor.getColumnIndexOrThrow("containerExtension");
          final int _cursorIndexOfCustomSid = _cursor.getColumnIndexOrThrow("customSid");
          final int _cursorIndexOfDirectSource = _cursor.getColumnIndexOrThrow("directSource");
          final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
          final Movie _result;
          // moveToFirst() is false only when the query found no row. That case leaves _result null
          // for the check below.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Integer _tmpNum;
            if (_cursor.isNull(_cursorIndexOfNum)) {
              _tmpNum = null;
            } else {
              _tmpNum = _cursor.getInt(_cursorIndexOfNum);
            }
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamType;
            _tmpStreamType = _cursor.getString(_cursorIndexOfStreamType);
            final Integer _tmpStreamId;
            if (_cursor.isNull(_cursorIndexOfStreamId)) {
              _tmpStreamId = null;
            } else {
              _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            }
            final String _tmpStreamIcon;
            _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            final String _tmpRating;
            _tmpRating = _cursor.getString(_cursorIndexOfRating);
            final String _tmpRating5based;
            _tmpRating5based = _cursor.getString(_cursorIndexOfRating5based);
            final String _tmpAdded;
            _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final String _tmpContainerExtension;
            _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            final String _tmpCustomSid;
            _tmpCustomSid = _cursor.getString(_cursorIndexOfCustomSid);
            final String _tmpDirectSource;
            _tmpDirectSource = _cursor.getString(_cursorIndexOfDirectSource);
            final boolean _tmpFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp != 0;
            _result = new Movie(_tmpId,_tmpNum,_tmpName,_tmpStreamType,_tmpStreamId,_tmpStreamIcon,_tmpRating,_tmpRating5based,_tmpAdded,_tmpCategoryId,_tmpContainerExtension,_tmpCustomSid,_tmpDirectSource,_tmpFavorite);
          } else {
            _result = null;
          }
          // An empty table becomes a thrown EmptyResultSetException here, so subscribers get an error and never a null
          // Movie.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed even when EmptyResultSetException is thrown above.
          _cursor.close();
        }
      }

      // The statement is released only on collection, so a Single that is kept and subscribed
      // again can still run its query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns at most ten rows: the ten with the largest added values, newest first. For example, a
   * table of 25 rows yields 10, and a table of 3 rows yields 3.
   */
  @Override
  Single<List<Movie>> getAll() {
    final String _sql = "SELECT * from vod_table ORDER BY added desc limit 10";
    // No arguments are bound, so the limit of 10 is fixed in the SQL and cannot be changed by a
    // caller.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<Movie>>() {
      @Override
      public List<Movie> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfStreamType = _cursor.getColumnIndexOrThrow("streamType");
          final int _cursorIndexOfStreamId = _cursor.getColumnIndexOrThrow("streamId");
          final int _cursorIndexOfStreamIcon = _cursor.getColumnIndexOrThrow("streamIcon");
          final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
          final int _cursorIndexOfRating5based = _cursor.getColumnIndexOrThrow("rating5based");
          final int _cursorIndexOfAdded = _cursor.getColumnIndexOrThrow("added");
          final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
          final int _cursorIndexOfContainerExtension = _cursor.getColumnIndexOrThrow("containerExtension");
          final int _cursorIndexOfCustomSid = _cursor.getColumnIndexOrThrow("customSid");
          final int _cursorIndexOfDirectSource = _cursor.getColumnIndexOrThrow("directSource");
          final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
          final List<Movie> _result = new ArrayList<Movie>(_cursor.getCount());
          // The cursor starts before the first row, so the first moveToNext() lands on row one.
          // The loop ends after the last row, or at once when there are none.
          while(_cursor.moveToNext()) {
            final Movie _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Integer _tmpNum;
            if (_cursor.isNull(_cursorIndexOfNum)) {
              _tmpNum = null;
            } else {
              _tmpNum = _cursor.getInt(_cursorIndexOfNum);
            }
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamType;
            _tmpStreamType = _cursor.getString(_cursorIndexOfStreamType);
            final Integer _tmpStreamId;
            if (_cursor.isNull(_cursorIndexOfStreamId)) {
              _tmpStreamId = null;
            } else {
              _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            }
            final String _tmpStreamIcon;
            _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            final String _tmpRating;
            _tmpRating = _cursor.getString(_cursorIndexOfRating);
            final String _tmpRating5based;
            _tmpRating5based = _cursor.getString(_cursorIndexOfRating5based);
            final String _tmpAdded;
            _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final String _tmpContainerExtension;
            _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            final String _tmpCustomSid;
            _tmpCustomSid = _cursor.getString(_cursorIndexOfCustomSid);
            final String _tmpDirectSource;
            _tmpDirectSource = _cursor.getString(_cursorIndexOfDirectSource);
            final boolean _tmpFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp != 0;
            _item = new Movie(_tmpId,_tmpNum,_tmpName,_tmpStreamType,_tmpStreamId,_tmpStreamIcon,_tmpRating,_tmpRating5based,_tmpAdded,_tmpCategoryId,_tmpContainerExtension,_tmpCustomSid,_tmpDirectSource,_tmpFavorite);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Like the other reads, the pooled statement goes back only when this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
