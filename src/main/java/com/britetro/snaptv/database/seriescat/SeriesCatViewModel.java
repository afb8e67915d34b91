/*
 * Holds series categories for the UI. loadSeriesCats queries the DAO on the io scheduler and
 * pushes the list into a LiveData on the main thread, while saveCategories writes on the caller's
 * thread. Subscriptions collect in a CompositeDisposable that onCleared disposes, so a query still
 * running when the view model is cleared does not post its result.
 */
package com.britetro.snaptv.database.seriescat;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.britetro.snaptv.model.PackageItem;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class SeriesCatViewModel extends ViewModel {
    private CompositeDisposable disposables;
    private final SeriesCatRepoImpl repository;
    private MutableLiveData<List<PackageItem>> seriesCats;

    public SeriesCatViewModel(SeriesCatDao dao) {
        repository = new SeriesCatRepoImpl(dao);
        disposables = new CompositeDisposable();
        seriesCats = new MutableLiveData<>();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.dispose();
    }

    public void saveCategories(List<PackageItem> categories) {
        repository.replaceAll(categories);
    }

    public LiveData<List<PackageItem>> getSeriesCats() {
        return seriesCats;
    }

    public void loadSeriesCats() {
        // Each call adds a new subscription. With repeated calls each one posts its own list, and
        // the last to finish is what observers keep.
        Disposable subscription = repository.queryAll().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::postSeriesCats, this::onError);
        disposables.add(subscription);
    }

    private void onError(Throwable throwable) {
    }

    private void postSeriesCats(List<PackageItem> response) {
        // setValue is allowed here because observeOn(mainThread) delivers on the main thread.
        seriesCats.setValue(response);
    }

}
