/*
 * Dagger factory that builds a new SeriesCatViewModel on each get(), taking a DAO from the
 * provider at that moment; create and newInstance are static entry points to the same steps.
 */
package com.britetro.snaptv.database.seriescat;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeriesCatViewModelFactory implements Factory<SeriesCatViewModel> {
    private final Provider<SeriesCatDao> provider;

    public SeriesCatViewModelFactory(Provider<SeriesCatDao> provider) {
        this.provider = provider;
    }

    @Override
    public SeriesCatViewModel get() {
        return newInstance(provider);
    }

    public static SeriesCatViewModelFactory create(Provider<SeriesCatDao> provider) {
        return new SeriesCatViewModelFactory(provider);
    }

    public static SeriesCatViewModel newInstance(Provider<SeriesCatDao> daoProvider) {
        // provider.get() runs on every call, so whether view models share a DAO depends on the
        // provider.
        return new SeriesCatViewModel(daoProvider.get());
    }
}
