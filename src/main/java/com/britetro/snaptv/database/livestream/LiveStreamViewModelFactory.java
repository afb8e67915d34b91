package com.britetro.snaptv.database.livestream;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveStreamViewModelFactory implements Factory<LiveStreamViewModel> {
  private final Provider<LiveStreamDao> daoProvider;

  public LiveStreamViewModelFactory(Provider<LiveStreamDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public LiveStreamViewModel get() {
    return newInstance(daoProvider);
  }

  public static LiveStreamViewModelFactory create(Provider<LiveStreamDao> daoProvider) {
    return new LiveStreamViewModelFactory(daoProvider);
  }

  /**
   * Fetches a dao from daoProvider on every call, so each view model gets whatever that provider
   * returns at that moment.
   */
  public static LiveStreamViewModel newInstance(Provider<LiveStreamDao> daoProvider) {
    return new LiveStreamViewModel(daoProvider.get());
  }
}
