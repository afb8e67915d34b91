package com.britetro.snaptv.database.series;

import d.d.c_2;

import f.a.a_2;

public final class SeriesViewModel_Factory implements c_2<SeriesViewModel> {
  private final a_2<ContentDao> daoProvider;

  public SeriesViewModel_Factory(a_2<ContentDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  /**
   * Each get() asks daoProvider for a ContentDao and builds a new SeriesViewModel; nothing is
   * cached here.
   */
  @Override
  public SeriesViewModel get() {
    return newInstance(daoProvider);
  }

  public static SeriesViewModel_Factory create(a_2<ContentDao> daoProvider) {
    return new SeriesViewModel_Factory(daoProvider);
  }

  public static SeriesViewModel newInstance(a_2<ContentDao> daoProvider) {
    return new SeriesViewModel(daoProvider.get());
  }
}
