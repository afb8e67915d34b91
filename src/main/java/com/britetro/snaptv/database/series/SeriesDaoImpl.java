/*
 * Stores and reads Series rows in series_table through a Room database handle, acting as the
 * concrete ContentDao. Writes run synchronously. insertAll binds each Series through an INSERT OR
 * REPLACE adapter, deleteAll runs a shared DELETE statement, and replaceAll wraps the base class's
 * replace logic in one transaction. Reads are deferred: each getter prepares and binds a pooled
 * query when called, then returns a Single whose callable runs that query on subscription, maps
 * every row into a new Series using one fixed column-to-constructor order, and closes the cursor.
 * All four getters repeat the same mapping, so a schema change must be made in each of them and in
 * the insert binding.
 */
package com.britetro.snaptv.database.series;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import com.britetro.snaptv.model.Series;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The raw EntityInsertionAdapter type makes the insert(series) call unchecked, and this annotation
 * silences those warnings for the whole class.
 */
@SuppressWarnings("unchecked")
public final class SeriesDaoImpl extends ContentDao {
    /**
     * Database handle shared by the adapters, the write transactions and every query callable; the
     * callables read it at subscription time, not when the getter is called.
     */
    private final androidx.room.RoomDatabase __db;
    /**
     * Built once in the constructor and reused by every insertAll call; its createQuery text fixes
     * the 16 column positions that bind() fills.
     */
    private final EntityInsertionAdapter __insertionAdapterOfSeries;
    /**
     * Reusable DELETE statement; every acquire() must be matched by a release(), as deleteAll does
     * in its finally block.
     */
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Only builds the insert adapter and the delete statement; no SQL runs until a write method is
     * called or a returned Single is subscribed.
     */
    public  SeriesDaoImpl(final androidx.room.RoomDatabase __db) {
        this.__db = __db;
        // Anonymous adapter subclass: createQuery supplies the SQL, and bind fills it once for
        // each entity being inserted.
        this.__insertionAdapterOfSeries = new EntityInsertionAdapter<Series>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) writes NULL instead of the bound id when that id is 0, so id 0
                // stores NULL and id 42 stores 42. OR REPLACE makes a row that breaks a uniqueness
                // constraint replace the stored row instead of failing the insert, so re-inserting
                // a series with an existing key overwrites it.
                return "INSERT OR REPLACE INTO `series_table`(`id`,`num`,`name`,`seriesId`,`cover`,`plot`,`cast`,`director`,`genre`,`releaseDate`,`lastModified`,`rating`,`rating5based`,`youtubeTrailer`,`episodeRunTime`,`categoryId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final Series value) {
                // Positions 1 to 16 follow the column list in createQuery, so shifting one column
                // means renumbering every bind after it. id is bound as a long with no null check,
                // while each later field maps a null getter result to SQL NULL.
                stmt.bindLong(1, value.getId());
                if (value.getNum() == null) {
                    stmt.bindNull(2);
                } else {
                    // num and seriesId are boxed Integers; the null check comes first so a null is
                    // never unboxed, and the value is then widened to long for binding.
                    stmt.bindLong(2, value.getNum());
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getSeriesId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getSeriesId());
                }
                if (value.getCover() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCover());
                }
                if (value.getPlot() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPlot());
                }
                if (value.getCast() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCast());
                }
                if (value.getDirector() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getDirector());
                }
                if (value.getGenre() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getGenre());
                }
                if (value.getReleaseDate() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getReleaseDate());
                }
                if (value.getLastModified() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getLastModified());
                }
                if (value.getRating() == null) {
                    stmt.bindNull(12);
                } else {
                    // rating is stored as text, while rating5based below is bound as a double;
                    // they are separate columns and neither is derived from the other.
                    stmt.bindString(12, value.getRating());
                }
                if (value.getRating5based() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindDouble(13, value.getRating5based());
                }
                if (value.getYoutubeTrailer() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getYoutubeTrailer());
                }
                if (value.getEpisodeRunTime() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getEpisodeRunTime());
                }
                if (value.getCategoryId() == null) {
                    stmt.bindNull(16);
                } else {
                    // categoryId is bound as text, the same form getByCategory compares it
                    // against.
                    stmt.bindString(16, value.getCategoryId());
                }
            }
        };
        // DELETE with no WHERE clause removes every row. deleteAll obtains this statement through
        // acquire() and passes it back to release(_stmt) after each use.
        this.__preparedStmtOfDeleteAll = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE from series_table";
                return _query;
            }
        };
    }

    @Override
    void insertAll(final List<Series> series) {
        // setTransactionSuccessful() is reached only if the adapter writes the whole list without throwing. endTransaction() sits in
        // finally, so it runs on both paths.
        this.__db.beginTransaction();
        try {
            // The adapter binds and executes its statement once per list element. An empty list
            // writes nothing and the transaction still commits. A throw partway through leaves the
            // transaction unmarked, so rows already written from the same list roll back.
            this.__insertionAdapterOfSeries.insert(series);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    void deleteAll() {
        // The statement is obtained before beginTransaction() and handed back in finally after endTransaction(), so it is
        // returned even when executeUpdateDelete() throws.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            // The affected-row count returned here is discarded; on an empty table the delete
            // succeeds with zero rows.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Releasing after endTransaction lets the next deleteAll reuse the same compiled
            // statement instead of preparing a new one.
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    void replaceAll(final List<Series> series) {
        // Runs the base replace logic inside a single transaction
        this.__db.beginTransaction();
        // Same beginTransaction()/setTransactionSuccessful()/endTransaction() shape as insertAll: setTransactionSuccessful() is skipped if super.replaceAll throws, and endTransaction()
        // runs either way.
        try {
            // If super.replaceAll calls this class's deleteAll or insertAll, their transactions
            // nest inside this one. On Android, a nested transaction that is not marked successful
            // makes the outer one roll back too, so the whole replace either commits or leaves the
            // table unchanged.
            super.replaceAll(series);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns every stored row; the list is built fresh for each subscription and never cached
     * between them.
     */
    @Override
    Single<List<Series>> getAll() {
        // If lastModified holds text, the descending order compares it character by character, so
        // "9" ranks above "10".
        final String _sql = "SELECT * from series_table ORDER BY lastModified desc";
        final int _argCount = 0;
        // Taken from Room's pool when getAll is called, with no arguments to bind; the SQL itself
        // runs only when the returned Single is subscribed, on the subscribing thread.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // Single.fromCallable emits the returned list as its one item and turns a thrown exception
        // into the Single's error, so a failed query reaches the subscriber's error callback
        // rather than the caller of getAll.
        return Single.fromCallable(new Callable<List<Series>>() {
            @Override
            public List<Series> call() throws Exception {
                // Each subscription runs a fresh query, so resubscribing to the same Single sees
                // rows written since the last run.
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Column indexes are looked up once per query, not once per row; a missing
                    // column makes getColumnIndexOrThrow throw, and the Single then fails with
                    // that error.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfSeriesId = _cursor.getColumnIndexOrThrow("seriesId");
                    final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
                    final int _cursorIndexOfPlot = _cursor.getColumnIndexOrThrow("plot");
                    final int _cursorIndexOfCast = _cursor.getColumnIndexOrThrow("cast");
                    final int _cursorIndexOfDirector = _cursor.getColumnIndexOrThrow("director");
                    final int _cursorIndexOfGenre = _cursor.getColumnIndexOrThrow("genre");
                    final int _cursorIndexOfReleaseDate = _cursor.getColumnIndexOrThrow("releaseDate");
                    final int _cursorIndexOfLastModified = _cursor.getColumnIndexOrThrow("lastModified");
                    final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
                    final int _cursorIndexOfRating5Based = _cursor.getColumnIndexOrThrow("rating5based");
                    final int _cursorIndexOfYoutubeTrailer = _cursor.getColumnIndexOrThrow("youtubeTrailer");
                    final int _cursorIndexOfEpisodeRunTime = _cursor.getColumnIndexOrThrow("episodeRunTime");
                    final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
                    // Presized to the row count; an empty table yields an empty list, not an
                    // error.
                    final List<Series> _result = new ArrayList<Series>(_cursor.getCount());
                    // The cursor starts before the first row, so the loop visits each row once and
                    // ends immediately on an empty result.
                    while (_cursor.moveToNext()) {
                        final Series _item;
                        final int _tmpId;
                        // id is read as a primitive int, matching the int first parameter of the
                        // Series constructor.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final Integer _tmpNum;
                        // isNull is checked first so a NULL num becomes null rather than 0; the
                        // text columns below are read directly with getString and have no such
                        // check.
                        if (_cursor.isNull(_cursorIndexOfNum)) {
                            _tmpNum = null;
                        } else {
                            _tmpNum = _cursor.getInt(_cursorIndexOfNum);
                        }
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final Integer _tmpSeriesId;
                        if (_cursor.isNull(_cursorIndexOfSeriesId)) {
                            _tmpSeriesId = null;
                        } else {
                            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
                        }
                        final String _tmpCover;
                        _tmpCover = _cursor.getString(_cursorIndexOfCover);
                        final String _tmpPlot;
                        _tmpPlot = _cursor.getString(_cursorIndexOfPlot);
                        final String _tmpCast;
                        _tmpCast = _cursor.getString(_cursorIndexOfCast);
                        final String _tmpDirector;
                        _tmpDirector = _cursor.getString(_cursorIndexOfDirector);
                        final String _tmpGenre;
                        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
                        final String _tmpReleaseDate;
                        _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
                        final String _tmpLastModified;
                        _tmpLastModified = _cursor.getString(_cursorIndexOfLastModified);
                        final String _tmpRating;
                        _tmpRating = _cursor.getString(_cursorIndexOfRating);
                        final Double _tmpRating5Based;
                        // The same null guard applies to the double column, giving either a Double
                        // or null.
                        if (_cursor.isNull(_cursorIndexOfRating5Based)) {
                            _tmpRating5Based = null;
                        } else {
                            _tmpRating5Based = _cursor.getDouble(_cursorIndexOfRating5Based);
                        }
                        final String _tmpYoutubeTrailer;
                        _tmpYoutubeTrailer = _cursor.getString(_cursorIndexOfYoutubeTrailer);
                        final String _tmpEpisodeRunTime;
                        _tmpEpisodeRunTime = _cursor.getString(_cursorIndexOfEpisodeRunTime);
                        final String _tmpCategoryId;
                        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                        // Arguments must stay in the constructor's parameter order; swapping two
                        // String fields would still compile but would quietly mix up the values.
                        _item = new Series(_tmpId,_tmpNum,_tmpName,_tmpSeriesId,_tmpCover,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpReleaseDate,_tmpLastModified,_tmpRating,_tmpRating5Based,_tmpYoutubeTrailer,_tmpEpisodeRunTime,_tmpCategoryId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even when a column lookup or a row
                    // mapping throws.
                    _cursor.close();
                }
            }

            // Runs only when the callable is garbage-collected, not at the end of call().
            // _statement therefore stays available for repeated call() runs, and when release() happens
            // depends on the collector.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Shares getAll's row mapping line for line and differs only in the LIMIT clause, so any
     * column change must be copied here too.
     */
    @Override
    Single<List<Series>> getRecent() {
        // LIMIT 10 applied after the same ordering keeps at most the ten rows with the highest
        // lastModified; when fewer rows are stored, all of them are returned.
        final String _sql = "SELECT * from series_table ORDER BY lastModified desc limit 10";
        final int _argCount = 0;
        // A separate pooled statement is acquired on each call, so two calls to getRecent hold two
        // statements until each callable is collected.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        return Single.fromCallable(new Callable<List<Series>>() {
            @Override
            public List<Series> call() throws Exception {
                // Each subscription re-runs the limited query, so newly inserted series can push
                // older ones out of the ten.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfSeriesId = _cursor.getColumnIndexOrThrow("seriesId");
                    final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
                    final int _cursorIndexOfPlot = _cursor.getColumnIndexOrThrow("plot");
                    final int _cursorIndexOfCast = _cursor.getColumnIndexOrThrow("cast");
                    final int _cursorIndexOfDirector = _cursor.getColumnIndexOrThrow("director");
                    final int _cursorIndexOfGenre = _cursor.getColumnIndexOrThrow("genre");
                    final int _cursorIndexOfReleaseDate = _cursor.getColumnIndexOrThrow("releaseDate");
                    final int _cursorIndexOfLastModified = _cursor.getColumnIndexOrThrow("lastModified");
                    final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
                    final int _cursorIndexOfRating5Based = _cursor.getColumnIndexOrThrow("rating5based");
                    final int _cursorIndexOfYoutubeTrailer = _cursor.getColumnIndexOrThrow("youtubeTrailer");
                    final int _cursorIndexOfEpisodeRunTime = _cursor.getColumnIndexOrThrow("episodeRunTime");
                    final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
                    final List<Series> _result = new ArrayList<Series>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Series _item;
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
                        final Integer _tmpSeriesId;
                        if (_cursor.isNull(_cursorIndexOfSeriesId)) {
                            _tmpSeriesId = null;
                        } else {
                            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
                        }
                        final String _tmpCover;
                        _tmpCover = _cursor.getString(_cursorIndexOfCover);
                        final String _tmpPlot;
                        _tmpPlot = _cursor.getString(_cursorIndexOfPlot);
                        final String _tmpCast;
                        _tmpCast = _cursor.getString(_cursorIndexOfCast);
                        final String _tmpDirector;
                        _tmpDirector = _cursor.getString(_cursorIndexOfDirector);
                        final String _tmpGenre;
                        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
                        final String _tmpReleaseDate;
                        _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
                        final String _tmpLastModified;
                        _tmpLastModified = _cursor.getString(_cursorIndexOfLastModified);
                        final String _tmpRating;
                        _tmpRating = _cursor.getString(_cursorIndexOfRating);
                        final Double _tmpRating5Based;
                        if (_cursor.isNull(_cursorIndexOfRating5Based)) {
                            _tmpRating5Based = null;
                        } else {
                            _tmpRating5Based = _cursor.getDouble(_cursorIndexOfRating5Based);
                        }
                        final String _tmpYoutubeTrailer;
                        _tmpYoutubeTrailer = _cursor.getString(_cursorIndexOfYoutubeTrailer);
                        final String _tmpEpisodeRunTime;
                        _tmpEpisodeRunTime = _cursor.getString(_cursorIndexOfEpisodeRunTime);
                        final String _tmpCategoryId;
                        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                        _item = new Series(_tmpId,_tmpNum,_tmpName,_tmpSeriesId,_tmpCover,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpReleaseDate,_tmpLastModified,_tmpRating,_tmpRating5Based,_tmpYoutubeTrailer,_tmpEpisodeRunTime,_tmpCategoryId);
                        _result.add(_item);
                    }
                    // Holds at most ten elements, highest lastModified first.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    Single<List<Series>> getByCategory(final String categoryId) {
        // The = comparison makes the match exact and, under SQLite's default collation,
        // case-sensitive; results use the same ordering as getAll.
        final String _sql = "SELECT * from series_table where categoryId=? ORDER BY lastModified desc";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // A null categoryId binds NULL, and categoryId=NULL is never true in SQL, so the Single
        // emits an empty list rather than rows that have no category.
        if (categoryId == null) {
            _statement.bindNull(1);
        } else {
            // The argument is bound before the Single is returned, so every subscription queries
            // with this same categoryId.
            _statement.bindString(1, categoryId);
        }
        return Single.fromCallable(new Callable<List<Series>>() {
            @Override
            public List<Series> call() throws Exception {
                // Runs on the subscriber's thread; SeriesViewModel subscribes on Schedulers.io(),
                // which keeps the query off the main thread.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfSeriesId = _cursor.getColumnIndexOrThrow("seriesId");
                    final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
                    final int _cursorIndexOfPlot = _cursor.getColumnIndexOrThrow("plot");
                    final int _cursorIndexOfCast = _cursor.getColumnIndexOrThrow("cast");
                    final int _cursorIndexOfDirector = _cursor.getColumnIndexOrThrow("director");
                    final int _cursorIndexOfGenre = _cursor.getColumnIndexOrThrow("genre");
                    final int _cursorIndexOfReleaseDate = _cursor.getColumnIndexOrThrow("releaseDate");
                    final int _cursorIndexOfLastModified = _cursor.getColumnIndexOrThrow("lastModified");
                    final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
                    final int _cursorIndexOfRating5Based = _cursor.getColumnIndexOrThrow("rating5based");
                    final int _cursorIndexOfYoutubeTrailer = _cursor.getColumnIndexOrThrow("youtubeTrailer");
                    final int _cursorIndexOfEpisodeRunTime = _cursor.getColumnIndexOrThrow("episodeRunTime");
                    final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
                    final List<Series> _result = new ArrayList<Series>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Series _item;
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
                        final Integer _tmpSeriesId;
                        if (_cursor.isNull(_cursorIndexOfSeriesId)) {
                            _tmpSeriesId = null;
                        } else {
                            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
                        }
                        final String _tmpCover;
                        _tmpCover = _cursor.getString(_cursorIndexOfCover);
                        final String _tmpPlot;
                        _tmpPlot = _cursor.getString(_cursorIndexOfPlot);
                        final String _tmpCast;
                        _tmpCast = _cursor.getString(_cursorIndexOfCast);
                        final String _tmpDirector;
                        _tmpDirector = _cursor.getString(_cursorIndexOfDirector);
                        final String _tmpGenre;
                        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
                        final String _tmpReleaseDate;
                        _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
                        final String _tmpLastModified;
                        _tmpLastModified = _cursor.getString(_cursorIndexOfLastModified);
                        final String _tmpRating;
                        _tmpRating = _cursor.getString(_cursorIndexOfRating);
                        final Double _tmpRating5Based;
                        if (_cursor.isNull(_cursorIndexOfRating5Based)) {
                            _tmpRating5Based = null;
                        } else {
                            _tmpRating5Based = _cursor.getDouble(_cursorIndexOfRating5Based);
                        }
                        final String _tmpYoutubeTrailer;
                        _tmpYoutubeTrailer = _cursor.getString(_cursorIndexOfYoutubeTrailer);
                        final String _tmpEpisodeRunTime;
                        _tmpEpisodeRunTime = _cursor.getString(_cursorIndexOfEpisodeRunTime);
                        final String _tmpCategoryId;
                        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                        // Every row here carries the requested categoryId, because the WHERE
                        // clause compared it exactly.
                        _item = new Series(_tmpId,_tmpNum,_tmpName,_tmpSeriesId,_tmpCover,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpReleaseDate,_tmpLastModified,_tmpRating,_tmpRating5Based,_tmpYoutubeTrailer,_tmpEpisodeRunTime,_tmpCategoryId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    Single<List<Series>> getByQuery(final String query) {
        // Matches names that contain the argument anywhere, so "man" finds "Batman"; SQLite's LIKE
        // ignores ASCII case by default, so "MANHUNT" matches too. A % or _ in the query acts as a
        // wildcard. An empty string makes the pattern '%%', which matches every non-null name. No
        // ORDER BY is given, so the row order is left to SQLite.
        final String _sql = "SELECT * from series_table where name LIKE '%'|| ? || '%'";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // A null query makes the concatenated pattern NULL, so LIKE matches nothing and the Single
        // emits an empty list.
        if (query == null) {
            _statement.bindNull(1);
        } else {
            // The string is bound as a parameter and joined to the % signs inside SQLite, so
            // quotes in it are matched as ordinary text rather than ending the SQL literal.
            _statement.bindString(1, query);
        }
        return Single.fromCallable(new Callable<List<Series>>() {
            @Override
            public List<Series> call() throws Exception {
                // Uses the same cursor mapping as getAll and runs once per subscription.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfSeriesId = _cursor.getColumnIndexOrThrow("seriesId");
                    final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
                    final int _cursorIndexOfPlot = _cursor.getColumnIndexOrThrow("plot");
                    final int _cursorIndexOfCast = _cursor.getColumnIndexOrThrow("cast");
                    final int _cursorIndexOfDirector = _cursor.getColumnIndexOrThrow("director");
                    final int _cursorIndexOfGenre = _cursor.getColumnIndexOrThrow("genre");
                    final int _cursorIndexOfReleaseDate = _cursor.getColumnIndexOrThrow("releaseDate");
                    final int _cursorIndexOfLastModified = _cursor.getColumnIndexOrThrow("lastModified");
                    final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
                    final int _cursorIndexOfRating5Based = _cursor.getColumnIndexOrThrow("rating5based");
                    final int _cursorIndexOfYoutubeTrailer = _cursor.getColumnIndexOrThrow("youtubeTrailer");
                    final int _cursorIndexOfEpisodeRunTime = _cursor.getColumnIndexOrThrow("episodeRunTime");
                    final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
                    final List<Series> _result = new ArrayList<Series>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Series _item;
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
                        final Integer _tmpSeriesId;
                        if (_cursor.isNull(_cursorIndexOfSeriesId)) {
                            _tmpSeriesId = null;
                        } else {
                            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
                        }
                        final String _tmpCover;
                        _tmpCover = _cursor.getString(_cursorIndexOfCover);
                        final String _tmpPlot;
                        _tmpPlot = _cursor.getString(_cursorIndexOfPlot);
                        final String _tmpCast;
                        _tmpCast = _cursor.getString(_cursorIndexOfCast);
                        final String _tmpDirector;
                        _tmpDirector = _cursor.getString(_cursorIndexOfDirector);
                        final String _tmpGenre;
                        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
                        final String _tmpReleaseDate;
                        _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
                        final String _tmpLastModified;
                        _tmpLastModified = _cursor.getString(_cursorIndexOfLastModified);
                        final String _tmpRating;
                        _tmpRating = _cursor.getString(_cursorIndexOfRating);
                        final Double _tmpRating5Based;
                        if (_cursor.isNull(_cursorIndexOfRating5Based)) {
                            _tmpRating5Based = null;
                        } else {
                            _tmpRating5Based = _cursor.getDouble(_cursorIndexOfRating5Based);
                        }
                        final String _tmpYoutubeTrailer;
                        _tmpYoutubeTrailer = _cursor.getString(_cursorIndexOfYoutubeTrailer);
                        final String _tmpEpisodeRunTime;
                        _tmpEpisodeRunTime = _cursor.getString(_cursorIndexOfEpisodeRunTime);
                        final String _tmpCategoryId;
                        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                        _item = new Series(_tmpId,_tmpNum,_tmpName,_tmpSeriesId,_tmpCover,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpReleaseDate,_tmpLastModified,_tmpRating,_tmpRating5Based,_tmpYoutubeTrailer,_tmpEpisodeRunTime,_tmpCategoryId);
                        _result.add(_item);
                    }
                    // Holds one Series per matching row and is empty when nothing matches; the
                    // Single emits it as its only item.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
