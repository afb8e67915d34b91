package com.britetro.snaptv.database.seriescat;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.o;

import com.britetro.snaptv.model.PackageItem;

import e.a.y.a_2;
import e.a.y.b_2;

import java.util.List;

/**
 * Holds the series category list for the UI and the subscriptions tied to this ViewModel.
 */
public class SeriesCatViewModel extends ViewModel {
    private a_2 disposables;
    private final SeriesCatRepoImpl repository;
    private o<List<PackageItem>> seriesCats;

    public SeriesCatViewModel(SeriesCatDao dao) {
        repository = new SeriesCatRepoImpl(dao);
        disposables = new a_2();
        seriesCats = new o<>();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Runs on the same container every loadSeriesCats subscription was added to.
        disposables.a();
    }

    public void saveCategories(List<PackageItem> livecats) {
        // Runs replaceAll directly, so the delete and insert happen on the calling thread.
        repository.replaceAll(livecats);
    }

    public LiveData<List<PackageItem>> getSeriesCats() {
        return seriesCats;
    }

    public void loadSeriesCats() {
        b_2 subscription = repository.queryAll().b(e.a.f0.b_2.b()).a(e.a.x.b.a_2.a()).a(this::postSeriesCats, this::onError);
        // Kept in disposables so onCleared reaches this subscription too.
        disposables.c(subscription);
    }

    private void onError(Throwable throwable) {
        throwable.getMessage();
    }

    private void postSeriesCats(List<PackageItem> response) {
        seriesCats.a(response);
    }

}
