/*
 * Holds the Category list for a UI: loadCategories reads all rows off the main thread and
 * publishes them through categoriesLiveData, while insert and insertAll pass writes straight to
 * the repository. Subscriptions collect in disposables, which onCleared disposes.
 */
package com.britetro.snaptv.database.livecategory;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.britetro.snaptv.model.Category;

import java.util.List;

public class LiveCategoryViewModel extends ViewModel {

    private final LiveCategoryRepository repository;
    private CompositeDisposable disposables;
    private MutableLiveData<List<Category>> categoriesLiveData;

    public LiveCategoryViewModel(LiveCategoryDao dao) {
        this.repository = new LiveCategoryRepository( dao);

        this.disposables = new CompositeDisposable();
        this.categoriesLiveData  = new MutableLiveData<>();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing here stops a load still in flight from calling postCategories after the
        // ViewModel is gone.
        disposables.dispose();
    }

    /**
     * Runs synchronously on the caller's thread; unlike loadCategories, no scheduler is applied to
     * writes.
     */
    public void insert(Category category) {
        this.repository.insert(category);
    }

    public void insertAll(List<Category> categories) {
        this.repository.insertAll(categories);
    }


    public LiveData<List<Category>> getCategories() {
        return categoriesLiveData;
    }

    /**
     * Each call adds another subscription, and the earlier ones stay in disposables until onCleared()
     * runs.
     */
    public void loadCategories() {
        // The query runs on the io scheduler and the result arrives on the main thread, which
        // setValue in postCategories requires.
        Disposable disposable = repository.getAll()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::postCategories, this::onError);

        disposables.add(disposable);
    }

    private void onError(Throwable throwable) {
    }


    private void postCategories(List<Category> categories) {
        this.categoriesLiveData.setValue(categories);
    }
}
