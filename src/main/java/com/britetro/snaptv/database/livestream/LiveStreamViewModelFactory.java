package com.britetro.snaptv.database.livestream;

import d.d.c_2;

import f.a.a_2;

public final class LiveStreamViewModelFactory implements c_2<LiveStreamViewModel> {
  private final a_2<LiveStreamDao> daoProvider;

  public LiveStreamViewModelFactory(a_2<LiveStreamDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public LiveStreamViewModel get() {
    return newInstance(daoProvider);
  }

  public static LiveStreamViewModelFactory create(a_2<LiveStreamDao> daoProvider) {
    return new LiveStreamViewModelFactory(daoProvider);
  }

  /**
   * Fetches a dao from liveDao on every call, so each view model gets whatever that provider
   * returns at that moment.
   */
  public static LiveStreamViewModel newInstance(a_2<LiveStreamDao> liveDao) {
    return new LiveStreamViewModel(liveDao.get());
  }
}
