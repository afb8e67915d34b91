package com.britetro.snaptv.database.category2;

import f.a.a_2;

public final class CategoryViewModelFactory implements d.d.c_2<CategoryViewModel> {
    private final a_2<CategoryDao> daoProvider;

    public CategoryViewModelFactory(a_2<CategoryDao> daoProvider) {
        this.daoProvider = daoProvider;
    }

    public static CategoryViewModelFactory create(a_2<CategoryDao> daoProvider) {
        return new CategoryViewModelFactory(daoProvider);
    }

    public static CategoryViewModel newInstance(a_2<CategoryDao> daoProvider) {
        return new CategoryViewModel(daoProvider.get());
    }

    @Override
    public CategoryViewModel get() {
        // Reads daoProvider on every call, so each get() builds a new view model and a new
        // repository.
        return newInstance(daoProvider);
    }
}
