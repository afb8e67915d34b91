package com.britetro.snaptv.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.britetro.snaptv.database.AppDatabase;
import com.britetro.snaptv.database.category.VodViewModel;
import com.britetro.snaptv.database.category.VodViewModel_Factory;
import com.britetro.snaptv.database.category2.CategoryViewModel;
import com.britetro.snaptv.database.category2.CategoryViewModelFactory;
import com.britetro.snaptv.database.channelsetting.ChannelSettingDao;
import com.britetro.snaptv.database.livecategory.LiveCategoryViewModel;
import com.britetro.snaptv.database.livecategory.LiveCategoryViewModel_Factory;
import com.britetro.snaptv.database.livestream.LiveStreamViewModel;
import com.britetro.snaptv.database.livestream.LiveStreamViewModelFactory;
import com.britetro.snaptv.database.series.SeriesViewModel;
import com.britetro.snaptv.database.series.SeriesViewModel_Factory;
import com.britetro.snaptv.database.seriescat.SeriesCatViewModel;
import com.britetro.snaptv.database.seriescat.SeriesCatViewModelFactory;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * Builds every view model of the app, each through its generated-style factory over the DAO it
 * needs. One instance serves all screens; each create() builds a new view model.
 */
public class ViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Keyed by exact class, so asking for a subclass finds nothing.
     */
    private final Map<Class<? extends ViewModel>, Provider<? extends ViewModel>> creators = new HashMap<>();

    public ViewModelFactory(AppDatabase db) {
        // Each creator gets the DAO getter uncalled, so no DAO is fetched from db while the
        // factory is built.
        creators.put(LiveStreamViewModel.class, LiveStreamViewModelFactory.create(db::liveStreamDao));
        creators.put(LiveCategoryViewModel.class, LiveCategoryViewModel_Factory.create(db::liveCategoryDao));
        creators.put(VodViewModel.class, VodViewModel_Factory.create(db::vodDao));
        creators.put(CategoryViewModel.class, CategoryViewModelFactory.create(db::vodCategoryDao));
        creators.put(SeriesViewModel.class, SeriesViewModel_Factory.create(db::seriesDao));
        creators.put(SeriesCatViewModel.class, SeriesCatViewModelFactory.create(db::seriesCatDao));
        // ChannelSettingDao is itself the view model, built directly over the database.
        creators.put(ChannelSettingDao.class, () -> new ChannelSettingDao(db));
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        Provider<? extends ViewModel> creator = creators.get(modelClass);
        // An unregistered class throws instead of returning null.
        if (creator == null) {
            throw new IllegalArgumentException("Unknown view model " + modelClass.getName());
        }
        // The cast holds only while each key is put with a provider of that same class.
        return (T) creator.get();
    }
}
