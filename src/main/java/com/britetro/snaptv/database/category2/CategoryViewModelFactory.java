/*
 * Dagger factory that builds a CategoryViewModel from a CategoryDao provider. Each get() asks the
 * provider for a DAO and constructs a new view model, so nothing is cached here.
 */
package com.britetro.snaptv.database.category2;

import javax.inject.Provider;

public final class CategoryViewModelFactory implements dagger.internal.Factory<CategoryViewModel> {
    private final Provider<CategoryDao> daoProvider;

    public CategoryViewModelFactory(Provider<CategoryDao> daoProvider) {
        this.daoProvider = daoProvider;
    }

    public static CategoryViewModelFactory create(Provider<CategoryDao> daoProvider) {
        return new CategoryViewModelFactory(daoProvider);
    }

    public static CategoryViewModel newInstance(Provider<CategoryDao> daoProvider) {
        return new CategoryViewModel(daoProvider.get());
    }

    @Override
    public CategoryViewModel get() {
        return newInstance(daoProvider);
    }
}
