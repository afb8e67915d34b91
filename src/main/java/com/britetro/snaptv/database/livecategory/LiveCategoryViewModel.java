package com.britetro.snaptv.database.livecategory;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.o;
import androidx.lifecycle.t;

import e.a.y.a_2;
import e.a.y.b_2;

import com.britetro.snaptv.model.Category;

import java.util.List;

public class LiveCategoryViewModel extends t {

    private final LiveCategoryRepository repository;
    private a_2 disposables;
    private o<List<Category>> categoriesLiveData;

    public LiveCategoryViewModel(LiveCategoryDao dao) {
        this.repository = new LiveCategoryRepository( dao);

        this.disposables = new a_2();
        this.categoriesLiveData  = new o<>();
    }

    @Override
    protected void a() {
        super.a();
        // Every subscription made by loadCategories was added to disposables, so this call reaches
        // all of them.
        disposables.a();
    }

    public void insert(Category category) {
        // Runs on the calling thread, because no scheduler is applied here, unlike loadCategories.
        this.repository.insert(category);
    }

    public void insertAll(List<Category> categories) {
        this.repository.insertAll(categories);
    }


    public LiveData<List<Category>> getCategories() {
        return categoriesLiveData;
    }

    /**
     * Each call adds another subscription, and the earlier ones stay in disposables until a()
     * runs.
     */
    public void loadCategories() {
        b_2 disposable = repository.getAll()
                .b(e.a.f0.b_2.b())
                .a(e.a.x.b.a_2.a())
                .a(this::postCategories, this::onError);

        disposables.c(disposable);
    }

    /**
     * A failed load posts nothing, so observers keep the last list.
     */
    private void onError(Throwable throwable) {
        String error = throwable.getMessage();

    }


    private void postCategories(List<Category> categories) {
        this.categoriesLiveData.a(categories);
    }
}
