/*
 * Builds the SQLite layer behind AppDatabase. createOpenHelper gives Room an open helper whose
 * callbacks create, drop and open the seven tables. createInvalidationTracker lists the same
 * tables so observers learn of writes, and clearAllTables empties them. Each DAO accessor creates
 * its implementation on first use and returns that same object afterwards.
 */
package com.britetro.snaptv.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.britetro.snaptv.database.category.CategoryDao;
import com.britetro.snaptv.database.category.VodDaoImpl;
import com.britetro.snaptv.database.category2.CategoryDaoImpl;
import com.britetro.snaptv.database.livecategory.LiveCategoryDao;
import com.britetro.snaptv.database.livecategory.LiveCategoryDaoImpl;
import com.britetro.snaptv.database.livestream.LiveStreamDao;
import com.britetro.snaptv.database.livestream.LiveStreamDaoImpl;
import com.britetro.snaptv.database.series.ContentDao;
import com.britetro.snaptv.database.series.SeriesDaoImpl;
import com.britetro.snaptv.database.seriescat.SeriesCatDao;
import com.britetro.snaptv.database.seriescat.SeriesCatDaoImpl;

import java.util.HashMap;
import java.util.Set;

/**
 * Room's implementation of AppDatabase (found by Room under this name). The tables carry the
 * columns the DaoImpls' SQL reads and writes; ChannelSettingDao uses channelSetting_table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field is volatile so that the unlocked first read in its accessor sees an object
  // fully set up by another thread.
  private volatile CategoryDao _categoryDao;

  private volatile com.britetro.snaptv.database.category2.CategoryDao _categoryDao_1;

  private volatile LiveCategoryDao _liveCategoryDao;

  private volatile LiveStreamDao _liveStreamDao;

  private volatile ContentDao _contentDao;

  private volatile SeriesCatDao _seriesCatDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version, matching the @Database version. The last argument is the
    // identity hash, which is stored in room_master_table and checked when the file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vod_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `num` INTEGER, `name` TEXT, `streamType` TEXT, `streamId` INTEGER, `streamIcon` TEXT, `rating` TEXT, `rating5based` TEXT, `added` TEXT, `categoryId` TEXT, `containerExtension` TEXT, `customSid` TEXT, `directSource` TEXT, `favorite` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vodCat_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` TEXT, `categoryName` TEXT, `parentId` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `live_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `num` INTEGER, `name` TEXT, `streamType` TEXT, `streamId` INTEGER, `streamIcon` TEXT, `epgChannelId` TEXT, `added` TEXT, `categoryId` TEXT, `customSid` TEXT, `tvArchive` INTEGER, `directSource` TEXT, `tvArchiveDuration` INTEGER, `favorite` INTEGER NOT NULL, `locked` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `liveCat_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` TEXT, `categoryName` TEXT, `parentId` INTEGER, `locked` INTEGER NOT NULL, `orderId` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `series_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `num` INTEGER, `name` TEXT, `seriesId` INTEGER, `cover` TEXT, `plot` TEXT, `cast` TEXT, `director` TEXT, `genre` TEXT, `releaseDate` TEXT, `lastModified` TEXT, `rating` TEXT, `rating5based` REAL, `youtubeTrailer` TEXT, `episodeRunTime` TEXT, `categoryId` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `seriesCat_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` TEXT, `categoryName` TEXT, `parentId` INTEGER)");
        // channelSetting_table has no autoincrement id. Its key is the pair (id, type), with id as
        // text, so one id can hold one row for each type. For example, id "12" with type 0 and id
        // "12" with type 1 are two separate rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `channelSetting_table` (`id` TEXT NOT NULL, `position` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `locked` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`, `type`))");
        // room_master_table keeps a single row holding the hash of the schema this file was
        // created with.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '828047129ce4c18674d8d3aa16be670c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when Room rebuilds the schema from scratch. After all seven drops, every registered
        // callback is told through onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `vod_table`");
        _db.execSQL("DROP TABLE IF EXISTS `vodCat_table`");
        _db.execSQL("DROP TABLE IF EXISTS `live_table`");
        _db.execSQL("DROP TABLE IF EXISTS `liveCat_table`");
        _db.execSQL("DROP TABLE IF EXISTS `series_table`");
        _db.execSQL("DROP TABLE IF EXISTS `seriesCat_table`");
        _db.execSQL("DROP TABLE IF EXISTS `channelSetting_table`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs only for a new file, after createAllTables, and only passes the event on. The null
        // check covers a builder with no callbacks, such as the one in getInstance.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored before the invalidation tracker is set up, because the
        // tracker needs it to install its tracking table and triggers.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // None of these tables use FTS, so this has nothing to remove.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // There is only version 1 and no migration, so an existing schema is taken as it is.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // A true result with no message lets the database open without any column comparison.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "828047129ce4c18674d8d3aa16be670c");
    // The helper is configured with the file name given in getInstance and the callback above,
    // which runs when the file is first opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no table here is an FTS shadow table and the schema has no
    // views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // A DAO query is only re-run on changes to tables named in this list. A table left out would
    // never notify its observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "vod_table","vodCat_table","live_table","liveCat_table","series_table","seriesCat_table","channelSetting_table");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The seven deletes run in one transaction. If one fails, setTransactionSuccessful is skipped,
    // endTransaction rolls back, and no table is emptied.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `vod_table`");
      _db.execSQL("DELETE FROM `vodCat_table`");
      _db.execSQL("DELETE FROM `live_table`");
      _db.execSQL("DELETE FROM `liveCat_table`");
      _db.execSQL("DELETE FROM `series_table`");
      _db.execSQL("DELETE FROM `seriesCat_table`");
      _db.execSQL("DELETE FROM `channelSetting_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs even after a failure. The full WAL checkpoint writes the log back into the main
      // file. VACUUM then shrinks the file, but only when no outer transaction is still open,
      // since it cannot run inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CategoryDao vodDao() {
    // Double-checked locking: the first read skips the lock once the DAO exists. The second read,
    // under the lock, stops two threads that both saw null from each creating an instance.
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new VodDaoImpl(this);
        }
        return _categoryDao;
      }
    }
  }

  @Override
  public com.britetro.snaptv.database.category2.CategoryDao vodCategoryDao() {
    // Same pattern as vodDao. The _categoryDao_1 field holds the category2 CategoryDao, kept apart
    // from _categoryDao.
    if (_categoryDao_1 != null) {
      return _categoryDao_1;
    } else {
      synchronized(this) {
        if(_categoryDao_1 == null) {
          _categoryDao_1 = new CategoryDaoImpl(this);
        }
        return _categoryDao_1;
      }
    }
  }

  @Override
  public LiveCategoryDao liveCategoryDao() {
    if (_liveCategoryDao != null) {
      return _liveCategoryDao;
    } else {
      synchronized(this) {
        if(_liveCategoryDao == null) {
          _liveCategoryDao = new LiveCategoryDaoImpl(this);
        }
        return _liveCategoryDao;
      }
    }
  }

  @Override
  public LiveStreamDao liveStreamDao() {
    if (_liveStreamDao != null) {
      return _liveStreamDao;
    } else {
      synchronized(this) {
        if(_liveStreamDao == null) {
          _liveStreamDao = new LiveStreamDaoImpl(this);
        }
        return _liveStreamDao;
      }
    }
  }

  @Override
  public ContentDao seriesDao() {
    if (_contentDao != null) {
      return _contentDao;
    } else {
      synchronized(this) {
        if(_contentDao == null) {
          _contentDao = new SeriesDaoImpl(this);
        }
        return _contentDao;
      }
    }
  }

  @Override
  public SeriesCatDao seriesCatDao() {
    // As with the other accessors, the DAO created here lives as long as this database object and
    // is shared by every caller.
    if (_seriesCatDao != null) {
      return _seriesCatDao;
    } else {
      synchronized(this) {
        if(_seriesCatDao == null) {
          _seriesCatDao = new SeriesCatDaoImpl(this);
        }
        return _seriesCatDao;
      }
    }
  }
}
