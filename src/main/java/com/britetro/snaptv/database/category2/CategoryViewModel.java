package com.britetro.snaptv.database.category2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.britetro.snaptv.model.VodCategory;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class CategoryViewModel extends ViewModel {

    private final CategoryRepository repository;

    private CompositeDisposable disposables = new CompositeDisposable();

    private MutableLiveData<List<VodCategory>> categories = new MutableLiveData<>();

    public CategoryViewModel(CategoryDao dao) {
        this.repository = new CategoryRepository(dao);
    }

    // Releases the collected subscriptions.
    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.dispose();
    }


    /**
     * SAVE VOD CATEGORIES
     * @param vodCategories given category list.
     */
    public void saveCategories(List<VodCategory> vodCategories){
        // Runs on the calling thread; nothing here moves the work elsewhere.
        repository.replaceCategories(vodCategories);
    }
    /**
     * GET VOD CATEGORIES
     * @return live data that receives the list loaded from the database.
     */

    public LiveData<List<VodCategory>> getCategories() {
        return categories;
    }

    /**
     * Post categories result
     * @param data List of categories(if has)
     */
    private void postCategories(List<VodCategory> data) {
            // Each result replaces whatever list categories held before.
            categories.setValue(data);
    }


    /**
     * Handles a load error by dropping it.
     * @param t Throwable
     */
    private void onError(Throwable t) {
        // Errors are dropped here, so categories keeps its previous value, or none.
    }


    /**
     * Loads the categories and keeps the subscription as a disposable.
     */
    public void loadCategories() {
        // Each call adds another subscription to disposables; all of them are released together in
        // onCleared().
        Disposable disposable = repository
                .getCategories()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::postCategories, this::onError);
        disposables.add(disposable);
    }


}
