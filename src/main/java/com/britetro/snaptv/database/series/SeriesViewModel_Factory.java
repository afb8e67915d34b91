/*
 * Dagger factory that builds a SeriesViewModel, taking a fresh ContentDao from the provider on
 * every get().
 */
package com.britetro.snaptv.database.series;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeriesViewModel_Factory implements Factory<SeriesViewModel> {
  private final Provider<ContentDao> daoProvider;

  public SeriesViewModel_Factory(Provider<ContentDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public SeriesViewModel get() {
    return newInstance(daoProvider);
  }

  public static SeriesViewModel_Factory create(Provider<ContentDao> daoProvider) {
    return new SeriesViewModel_Factory(daoProvider);
  }

  public static SeriesViewModel newInstance(Provider<ContentDao> daoProvider) {
    // Provider.get() runs here, once for each new view model.
    return new SeriesViewModel(daoProvider.get());
  }
}
