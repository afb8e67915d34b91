package com.britetro.snaptv.database.category2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.o;
import androidx.lifecycle.t;

import com.britetro.snaptv.model.VodCategory;

import e.a.y.a_2;
import e.a.y.b_2;

import java.util.List;

public class CategoryViewModel extends t {

    private final CategoryRepository repository;

    private a_2 disposables = new a_2();

    private o<List<VodCategory>> categories = new o<>();

    public CategoryViewModel(CategoryDao dao) {
        this.repository = new CategoryRepository(dao);
    }

    // Releases the collected subscriptions.
    @Override
    protected void a() {
        super.a();
        disposables.a();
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
            categories.a(data);
    }


    /**
     * Handles a load error; the message is read but not used.
     * @param t Throwable
     */
    private void onError(Throwable t) {
        // Errors are dropped here, so categories keeps its previous value, or none.
        t.getMessage();
    }


    /**
     * Loads the categories and keeps the subscription as a disposable.
     */
    public void loadCategories() {
        // Each call adds another subscription to disposables; all of them are released together in
        // a().
        b_2 disposable = repository
                .getCategories()
                .b(e.a.f0.b_2.b())
                .a(e.a.x.b.a_2.a())
                .a(this::postCategories, this::onError);
        disposables.c(disposable);
    }


}
