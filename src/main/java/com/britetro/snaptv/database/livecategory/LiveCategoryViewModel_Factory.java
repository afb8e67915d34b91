/*
 * Dagger factory that builds a LiveCategoryViewModel from a LiveCategoryDao provider.
 */
package com.britetro.snaptv.database.livecategory;

import javax.inject.Provider;

public final class LiveCategoryViewModel_Factory implements dagger.internal.Factory<LiveCategoryViewModel> {

    private final Provider<LiveCategoryDao> provider;

    public LiveCategoryViewModel_Factory(Provider<LiveCategoryDao> provider) {
        this.provider = provider;
    }

    public static LiveCategoryViewModel_Factory create(Provider<LiveCategoryDao> provider) {
        return new LiveCategoryViewModel_Factory(provider);
    }

    public static LiveCategoryViewModel newInstance(Provider<LiveCategoryDao> provider) {
        // Asks the provider for a dao on each call, so each ViewModel gets whatever the provider
        // returns at that moment.
        return new LiveCategoryViewModel(provider.get());
    }

    @Override
    public LiveCategoryViewModel get() {
        // Creates a new ViewModel on every call; nothing is cached.
        return newInstance(provider);
    }
}
