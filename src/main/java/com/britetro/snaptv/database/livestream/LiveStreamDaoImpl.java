/*
 * Stores and reads LiveStream rows in the live_table table of a Room database. Writes go through
 * three statements defined in the constructor: insert-or-replace, update by id, and delete-all.
 * Each write runs inside a transaction on the shared database field. Reads bind their argument at
 * once and return a Single whose callable runs the query on subscription, turning each cursor row
 * into a LiveStream through its fifteen-argument constructor. The column order in the SQL strings,
 * the bind indices and the constructor argument order must all match, or values land in the wrong
 * fields.
 */
package com.britetro.snaptv.database.livestream;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;

import com.britetro.snaptv.model.LiveStream;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implementation of the {@link LiveStreamDao} that fetches
 * channels from the database and performs manipulations on the data.
 */
public final class LiveStreamDaoImpl extends LiveStreamDao {
  /**
   * Shared by all three adapters and every query. Each write method calls beginTransaction() before its try
   * block, setTransactionSuccessful() as the last step inside it, and endTransaction() in finally.
   */
  private final androidx.room.RoomDatabase database;

  /**
   * Holds the insert-or-replace statement and its per-entity binding; insertAll is the only method
   * that uses it.
   */
  private final EntityInsertionAdapter<LiveStream> insertAdapter;

  /**
   * Holds the update-by-id statement; only update uses it. Its bind() fills sixteen placeholders
   * where the insert fills fifteen.
   */
  private final EntityDeletionOrUpdateAdapter<LiveStream> updateAdapter;

  /**
   * Holds the delete-all statement, which has no placeholders. deleteAll acquires it and releases
   * it again each time.
   */
  private final androidx.room.SharedSQLiteStatement deleteAdapter;

  /**
   * Only stores the database and defines the SQL and binding for each write; no query is run here.
   * All three adapters get the same database that the write methods wrap in transactions.
   */
  public LiveStreamDaoImpl(androidx.room.RoomDatabase database) {
    this.database = database;
    // Keep this bind() in step with the update adapter's bind(): the two bind the same fifteen
    // fields in the same order.
    this.insertAdapter = new EntityInsertionAdapter<LiveStream>(database) {
      @Override
      public String createQuery() {
        // The column list fixes the placeholder numbers used by bind() below: id is 1 and locked is
        // 15. nullif(?, 0) writes an id of 0 as NULL rather than the value 0. With OR REPLACE, a
        // row that clashes on a unique key is deleted and replaced instead of failing the insert.
        return "INSERT OR REPLACE INTO `live_table`(`id`,`num`,`name`,`streamType`,`streamId`,`streamIcon`,`epgChannelId`,`added`,`categoryId`,`customSid`,`tvArchive`,`directSource`,`tvArchiveDuration`,`favorite`,`locked`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, LiveStream entity) {
        // id is a primitive int and is always bound. Every nullable field after it is checked
        // first, taking the one-argument bindNull() for null and the two-argument form otherwise. The
        // index must match the field's position in the column list.
        stmt.bindLong(1, entity.getId());
        if (entity.getNum() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, entity.getNum());
        }
        if (entity.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getName());
        }
        if (entity.getStreamType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getStreamType());
        }
        if (entity.getStreamId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, entity.getStreamId());
        }
        if (entity.getStreamIcon() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getStreamIcon());
        }
        if (entity.getEpgChannelId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getEpgChannelId());
        }
        if (entity.getAdded() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getAdded());
        }
        if (entity.getCategoryId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getCategoryId());
        }
        if (entity.getCustomSid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getCustomSid());
        }
        if (entity.getTvArchive() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, entity.getTvArchive());
        }
        if (entity.getDirectSource() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getDirectSource());
        }
        if (entity.getTvArchiveDuration() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, entity.getTvArchiveDuration());
        }
        // Booleans are stored as 1 or 0. getFavorites filters on favorite = 1, and every read path
        // turns any non-zero value back into true, so a channel saved here as favorite is found
        // there.
        final int _tmp;
        _tmp = entity.isFavorite() ? 1 : 0;
        stmt.bindLong(14, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isLocked() ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
      }
    };
    // Used by update. It takes the same entity fields as the insert but writes them onto the
    // existing row found by id.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<LiveStream>(database) {
      @Override
      public String createQuery() {
        // The first fifteen placeholders set every column, including id, and the sixteenth selects
        // the row. With OR REPLACE, if the new values clash with another row on a unique
        // constraint, that other row is deleted instead of the update failing. If no row has the
        // id, nothing changes and nothing is thrown.
        return "UPDATE OR REPLACE `live_table` SET `id` = ?,`num` = ?,`name` = ?,`streamType` = ?,`streamId` = ?,`streamIcon` = ?,`epgChannelId` = ?,`added` = ?,`categoryId` = ?,`customSid` = ?,`tvArchive` = ?,`directSource` = ?,`tvArchiveDuration` = ?,`favorite` = ?,`locked` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, LiveStream entity) {
        // Unlike the insert, the id is bound as it is, with no nullif. An entity with id 0
        // therefore sets id = 0 and only matches a row whose id is already 0.
        stmt.bindLong(1, entity.getId());
        if (entity.getNum() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, entity.getNum());
        }
        if (entity.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getName());
        }
        if (entity.getStreamType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getStreamType());
        }
        if (entity.getStreamId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, entity.getStreamId());
        }
        if (entity.getStreamIcon() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getStreamIcon());
        }
        if (entity.getEpgChannelId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getEpgChannelId());
        }
        if (entity.getAdded() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getAdded());
        }
        if (entity.getCategoryId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getCategoryId());
        }
        if (entity.getCustomSid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getCustomSid());
        }
        if (entity.getTvArchive() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, entity.getTvArchive());
        }
        if (entity.getDirectSource() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getDirectSource());
        }
        if (entity.getTvArchiveDuration() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, entity.getTvArchiveDuration());
        }
        final int _tmp;
        _tmp = entity.isFavorite() ? 1 : 0;
        stmt.bindLong(14, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isLocked() ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        // Binds the WHERE id placeholder with the same getId() value as placeholder 1. For an
        // entity with id 7 the statement reads SET id = 7 ... WHERE id = 7, so the row keeps its
        // id.
        stmt.bindLong(16, entity.getId());
      }
    };
    // Has no WHERE clause, so executing it removes every row in live_table, whatever its favorite
    // or locked flags.
    this.deleteAdapter = new androidx.room.SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from live_table";
        return _query;
      }
    };
  }

  @Override
  void insertAll(final List<LiveStream> data) {
    // The whole list is written inside one beginTransaction()/endTransaction() bracket rather than one per row. setTransactionSuccessful() is reached
    // only if insertAdapter.insert returns normally; an exception skips it and goes straight to endTransaction().
    database.beginTransaction();
    try {
      // Each LiveStream in data is bound with the insert adapter's bind() and executed in list
      // order. With OR REPLACE, a later element whose unique key matches an earlier one overwrites
      // it, so the last one wins.
      insertAdapter.insert(data);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Runs the base implementation inside a single transaction.
  @Override
  void replaceAll(final List<LiveStream> channels) {
    database.beginTransaction();
    try {
      // Any writes the base implementation makes on this database fall inside this transaction.
      // They are committed together, or none are kept if it throws.
      super.replaceAll(channels);
      // Reached only if the base implementation returns normally; an exception skips this line,
      // and endTransaction() still runs in finally.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  Single<List<LiveStream>> getByCategory(final String id) {
    // Rows come back sorted by num ascending. SQLite sorts NULL below every number, so channels
    // with no num come first, e.g. num values NULL, 1, 5.
    final String _sql = "SELECT * from live_table where categoryId =?  ORDER BY num asc";
    // Takes a pooled query object sized for one argument. Only the finalize of the callable below
    // releases it.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, and categoryId = NULL is never true. A null id therefore gives an
    // empty list, not the rows whose categoryId is null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Single.fromCallable defers the query until subscription. Each subscriber runs it again
    // against the same bound statement. The shown view model subscribes on Schedulers.io(), so the
    // cursor work runs off the main thread there.
    return Single.fromCallable(new Callable<List<LiveStream>>() {
      @Override
      public List<LiveStream> call() throws Exception {
        // Runs the already-bound statement. Any exception from here or from the mapping below is
        // delivered as the Single's error.
        final Cursor _cursor = database.query(_statement);
        try {
          // Column positions are looked up by name once per query rather than once per row.
          // getColumnIndexOrThrow throws if the table lacks a column, which fails the Single
          // before any row is read.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfStreamType = _cursor.getColumnIndexOrThrow("streamType");
          final int _cursorIndexOfStreamId = _cursor.getColumnIndexOrThrow("streamId");
          final int _cursorIndexOfStreamIcon = _cursor.getColumnIndexOrThrow("streamIcon");
          final int _cursorIndexOfEpgChannelId = _cursor.getColumnIndexOrThrow("epgChannelId");
          final int _cursorIndexOfAdded = _cursor.getColumnIndexOrThrow("added");
          final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
          final int _cursorIndexOfCustomSid = _cursor.getColumnIndexOrThrow("customSid");
          final int _cursorIndexOfTvArchive = _cursor.getColumnIndexOrThrow("tvArchive");
          final int _cursorIndexOfDirectSource = _cursor.getColumnIndexOrThrow("directSource");
          final int _cursorIndexOfTvArchiveDuration = _cursor.getColumnIndexOrThrow("tvArchiveDuration");
          final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
          final int _cursorIndexOfIsLocked = _cursor.getColumnIndexOrThrow("locked");
          // The list is sized to the cursor's row count. A query that matches nothing returns an
          // empty list, not null.
          final List<LiveStream> _result = new ArrayList<LiveStream>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LiveStream _item;
            final int _tmpId;
            // id is read with no null check because LiveStream takes it as a primitive int.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Integer _tmpNum;
            // The Integer columns num, streamId, tvArchive and tvArchiveDuration are checked with
            // isNull first, because getInt alone would give a number rather than null for a NULL
            // column.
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
            final String _tmpEpgChannelId;
            _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            final String _tmpAdded;
            _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final String _tmpCustomSid;
            _tmpCustomSid = _cursor.getString(_cursorIndexOfCustomSid);
            final Integer _tmpTvArchive;
            if (_cursor.isNull(_cursorIndexOfTvArchive)) {
              _tmpTvArchive = null;
            } else {
              _tmpTvArchive = _cursor.getInt(_cursorIndexOfTvArchive);
            }
            final String _tmpDirectSource;
            _tmpDirectSource = _cursor.getString(_cursorIndexOfDirectSource);
            final Integer _tmpTvArchiveDuration;
            if (_cursor.isNull(_cursorIndexOfTvArchiveDuration)) {
              _tmpTvArchiveDuration = null;
            } else {
              _tmpTvArchiveDuration = _cursor.getInt(_cursorIndexOfTvArchiveDuration);
            }
            final boolean _tmpFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFavorite);
            // Any non-zero stored value reads as true: 1 and 2 both give a favorite, and only 0
            // gives false.
            _tmpFavorite = _tmp != 0;
            final boolean _tmpIsLocked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpIsLocked = _tmp_1 != 0;
            // The argument order must match the LiveStream constructor's parameter order. Swapping
            // two String columns would still compile but would put their values in the wrong
            // fields.
            _item = new LiveStream(_tmpId,_tmpNum,_tmpName,_tmpStreamType,_tmpStreamId,_tmpStreamIcon,_tmpEpgChannelId,_tmpAdded,_tmpCategoryId,_tmpCustomSid,_tmpTvArchive,_tmpDirectSource,_tmpTvArchiveDuration,_tmpFavorite,_tmpIsLocked);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed whether mapping finishes or throws. The statement is not released
          // here; only the callable's finalize does that.
          _cursor.close();
        }
      }

      // Java calls finalize only when this callable is garbage-collected, not when call() returns,
      // so _statement.release() runs at an unpredictable time after the query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  Single<List<LiveStream>> getFavorites() {
    // Only rows whose favorite column holds exactly 1 match, which is what the bind() methods
    // write for true. Names are sorted descending, so "Zulu" comes before "Alpha", and rows with a
    // NULL name come last.
    final String _sql = "SELECT * from live_table where favorite = 1 ORDER BY name desc";
    // The query has no placeholders, so nothing is bound before the Single is built.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<LiveStream>>() {
      @Override
      public List<LiveStream> call() throws Exception {
        // Maps rows exactly as getByCategory does. Any change to the column set must be made in
        // all four read methods.
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfStreamType = _cursor.getColumnIndexOrThrow("streamType");
          final int _cursorIndexOfStreamId = _cursor.getColumnIndexOrThrow("streamId");
          final int _cursorIndexOfStreamIcon = _cursor.getColumnIndexOrThrow("streamIcon");
          final int _cursorIndexOfEpgChannelId = _cursor.getColumnIndexOrThrow("epgChannelId");
          final int _cursorIndexOfAdded = _cursor.getColumnIndexOrThrow("added");
          final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
          final int _cursorIndexOfCustomSid = _cursor.getColumnIndexOrThrow("customSid");
          final int _cursorIndexOfTvArchive = _cursor.getColumnIndexOrThrow("tvArchive");
          final int _cursorIndexOfDirectSource = _cursor.getColumnIndexOrThrow("directSource");
          final int _cursorIndexOfTvArchiveDuration = _cursor.getColumnIndexOrThrow("tvArchiveDuration");
          final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
          final int _cursorIndexOfIsLocked = _cursor.getColumnIndexOrThrow("locked");
          final List<LiveStream> _result = new ArrayList<LiveStream>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LiveStream _item;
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
            final String _tmpEpgChannelId;
            _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            final String _tmpAdded;
            _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final String _tmpCustomSid;
            _tmpCustomSid = _cursor.getString(_cursorIndexOfCustomSid);
            final Integer _tmpTvArchive;
            if (_cursor.isNull(_cursorIndexOfTvArchive)) {
              _tmpTvArchive = null;
            } else {
              _tmpTvArchive = _cursor.getInt(_cursorIndexOfTvArchive);
            }
            final String _tmpDirectSource;
            _tmpDirectSource = _cursor.getString(_cursorIndexOfDirectSource);
            final Integer _tmpTvArchiveDuration;
            if (_cursor.isNull(_cursorIndexOfTvArchiveDuration)) {
              _tmpTvArchiveDuration = null;
            } else {
              _tmpTvArchiveDuration = _cursor.getInt(_cursorIndexOfTvArchiveDuration);
            }
            final boolean _tmpFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp != 0;
            final boolean _tmpIsLocked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpIsLocked = _tmp_1 != 0;
            _item = new LiveStream(_tmpId,_tmpNum,_tmpName,_tmpStreamType,_tmpStreamId,_tmpStreamIcon,_tmpEpgChannelId,_tmpAdded,_tmpCategoryId,_tmpCustomSid,_tmpTvArchive,_tmpDirectSource,_tmpTvArchiveDuration,_tmpFavorite,_tmpIsLocked);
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
  void update(final LiveStream channel) {
    database.beginTransaction();
    try {
      // handle binds this channel with the update adapter's bind() and executes the statement. It
      // raises no error when no row has the channel's id; the table is simply left as it was.
      updateAdapter.handle(channel);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  Single<List<LiveStream>> getArchived() {
    // tvArchive is an Integer column, so only rows holding exactly 1 match. Rows with NULL, 0 or
    // any other number are excluded. Results are sorted by name descending, as in getFavorites.
    final String _sql = "SELECT * from live_table where tvArchive = 1 ORDER BY name desc";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<LiveStream>>() {
      @Override
      public List<LiveStream> call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfStreamType = _cursor.getColumnIndexOrThrow("streamType");
          final int _cursorIndexOfStreamId = _cursor.getColumnIndexOrThrow("streamId");
          final int _cursorIndexOfStreamIcon = _cursor.getColumnIndexOrThrow("streamIcon");
          final int _cursorIndexOfEpgChannelId = _cursor.getColumnIndexOrThrow("epgChannelId");
          final int _cursorIndexOfAdded = _cursor.getColumnIndexOrThrow("added");
          final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
          final int _cursorIndexOfCustomSid = _cursor.getColumnIndexOrThrow("customSid");
          final int _cursorIndexOfTvArchive = _cursor.getColumnIndexOrThrow("tvArchive");
          final int _cursorIndexOfDirectSource = _cursor.getColumnIndexOrThrow("directSource");
          final int _cursorIndexOfTvArchiveDuration = _cursor.getColumnIndexOrThrow("tvArchiveDuration");
          final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
          final int _cursorIndexOfIsLocked = _cursor.getColumnIndexOrThrow("locked");
          final List<LiveStream> _result = new ArrayList<LiveStream>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LiveStream _item;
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
            final String _tmpEpgChannelId;
            _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            final String _tmpAdded;
            _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final String _tmpCustomSid;
            _tmpCustomSid = _cursor.getString(_cursorIndexOfCustomSid);
            final Integer _tmpTvArchive;
            if (_cursor.isNull(_cursorIndexOfTvArchive)) {
              _tmpTvArchive = null;
            } else {
              _tmpTvArchive = _cursor.getInt(_cursorIndexOfTvArchive);
            }
            final String _tmpDirectSource;
            _tmpDirectSource = _cursor.getString(_cursorIndexOfDirectSource);
            final Integer _tmpTvArchiveDuration;
            if (_cursor.isNull(_cursorIndexOfTvArchiveDuration)) {
              _tmpTvArchiveDuration = null;
            } else {
              _tmpTvArchiveDuration = _cursor.getInt(_cursorIndexOfTvArchiveDuration);
            }
            final boolean _tmpFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp != 0;
            final boolean _tmpIsLocked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpIsLocked = _tmp_1 != 0;
            _item = new LiveStream(_tmpId,_tmpNum,_tmpName,_tmpStreamType,_tmpStreamId,_tmpStreamIcon,_tmpEpgChannelId,_tmpAdded,_tmpCategoryId,_tmpCustomSid,_tmpTvArchive,_tmpDirectSource,_tmpTvArchiveDuration,_tmpFavorite,_tmpIsLocked);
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
  Single<List<LiveStream>> searchByName(final String name) {
    // The argument is wrapped as '%' || name || '%'. For example "news" becomes %news% and matches
    // "BBC News", since SQLite's LIKE ignores ASCII case. A null name makes the whole pattern NULL
    // and matches nothing. An empty name gives %% and matches every row with a non-null name. A %
    // or _ inside name still acts as a wildcard, so "a_c" matches "abc". There is no ORDER BY, so
    // row order is whatever SQLite returns.
    final String _sql = "SELECT * from live_table where name LIKE '%'|| ? || '%'";
    // Sized for one argument, which is bound straight away rather than when the Single is
    // subscribed.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    return Single.fromCallable(new Callable<List<LiveStream>>() {
      @Override
      public List<LiveStream> call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfStreamType = _cursor.getColumnIndexOrThrow("streamType");
          final int _cursorIndexOfStreamId = _cursor.getColumnIndexOrThrow("streamId");
          final int _cursorIndexOfStreamIcon = _cursor.getColumnIndexOrThrow("streamIcon");
          final int _cursorIndexOfEpgChannelId = _cursor.getColumnIndexOrThrow("epgChannelId");
          final int _cursorIndexOfAdded = _cursor.getColumnIndexOrThrow("added");
          final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
          final int _cursorIndexOfCustomSid = _cursor.getColumnIndexOrThrow("customSid");
          final int _cursorIndexOfTvArchive = _cursor.getColumnIndexOrThrow("tvArchive");
          final int _cursorIndexOfDirectSource = _cursor.getColumnIndexOrThrow("directSource");
          final int _cursorIndexOfTvArchiveDuration = _cursor.getColumnIndexOrThrow("tvArchiveDuration");
          final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
          final int _cursorIndexOfIsLocked = _cursor.getColumnIndexOrThrow("locked");
          final List<LiveStream> _result = new ArrayList<LiveStream>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LiveStream _item;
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
            final String _tmpEpgChannelId;
            _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            final String _tmpAdded;
            _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final String _tmpCustomSid;
            _tmpCustomSid = _cursor.getString(_cursorIndexOfCustomSid);
            final Integer _tmpTvArchive;
            if (_cursor.isNull(_cursorIndexOfTvArchive)) {
              _tmpTvArchive = null;
            } else {
              _tmpTvArchive = _cursor.getInt(_cursorIndexOfTvArchive);
            }
            final String _tmpDirectSource;
            _tmpDirectSource = _cursor.getString(_cursorIndexOfDirectSource);
            final Integer _tmpTvArchiveDuration;
            if (_cursor.isNull(_cursorIndexOfTvArchiveDuration)) {
              _tmpTvArchiveDuration = null;
            } else {
              _tmpTvArchiveDuration = _cursor.getInt(_cursorIndexOfTvArchiveDuration);
            }
            final boolean _tmpFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp != 0;
            final boolean _tmpIsLocked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpIsLocked = _tmp_1 != 0;
            _item = new LiveStream(_tmpId,_tmpNum,_tmpName,_tmpStreamType,_tmpStreamId,_tmpStreamIcon,_tmpEpgChannelId,_tmpAdded,_tmpCategoryId,_tmpCustomSid,_tmpTvArchive,_tmpDirectSource,_tmpTvArchiveDuration,_tmpFavorite,_tmpIsLocked);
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
  void deleteAll() {
    // _stmt is taken from the adapter before beginTransaction() and given back to it in the finally block after
    // endTransaction(), so it is returned whether the delete succeeds or throws.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteAdapter.acquire();
    database.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, and that count is discarded here.
      // An already empty table removes zero rows and is not an error.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // The statement is released only after endTransaction, so the adapter gets it back once the
      // transaction has been committed or rolled back.
      deleteAdapter.release(_stmt);
    }
  }
}
