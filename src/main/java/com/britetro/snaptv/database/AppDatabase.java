/*
 * Declares the Room database over seven entity tables and hands out one shared instance.
 * getInstance builds the database on its first call, and each DAO accessor gives one area of the
 * catalogue its own data access object.
 */
package com.britetro.snaptv.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.britetro.snaptv.database.category.CategoryDao;
import com.britetro.snaptv.database.livecategory.LiveCategoryDao;
import com.britetro.snaptv.database.livestream.LiveStreamDao;
import com.britetro.snaptv.database.series.ContentDao;
import com.britetro.snaptv.database.seriescat.SeriesCatDao;
import com.britetro.snaptv.model.Category;
import com.britetro.snaptv.model.ChannelSetting;
import com.britetro.snaptv.model.LiveStream;
import com.britetro.snaptv.model.Movie;
import com.britetro.snaptv.model.PackageItem;
import com.britetro.snaptv.model.Series;
import com.britetro.snaptv.model.VodCategory;

/**
 * The app's one database; AppDatabase_Impl creates the tables. Queries are allowed on the main
 * thread, where the view models write.
 */
@Database(entities = {Movie.class, VodCategory.class, LiveStream.class, Category.class, Series.class,
        PackageItem.class, ChannelSetting.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase instance;

    // Synchronized so that two threads cannot both build the database. The application context is
    // used so the singleton does not keep an activity alive. The database file is named snaptv_db.
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "snaptv_db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    // The names do not follow the packages: vodDao returns the CategoryDao from the category
    // package, while vodCategoryDao returns the one from category2.
    public abstract CategoryDao vodDao();

    public abstract com.britetro.snaptv.database.category2.CategoryDao vodCategoryDao();

    public abstract LiveCategoryDao liveCategoryDao();

    public abstract LiveStreamDao liveStreamDao();

    public abstract ContentDao seriesDao();

    public abstract SeriesCatDao seriesCatDao();
}
