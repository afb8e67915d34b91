package com.britetro.snaptv.database.category;

import d.d.c_2;

import f.a.a_2;

public final class VodViewModel_Factory implements c_2<VodViewModel> {
  private final a_2<CategoryDao> provider;

  public VodViewModel_Factory(a_2<CategoryDao> provider) {
    this.provider = provider;
  }

  /**
   * Builds a new VodViewModel on every call.
   */
  @Override
  public VodViewModel get() {
    return newInstance(provider);
  }

  public static VodViewModel_Factory create(a_2<CategoryDao> provider) {
    return new VodViewModel_Factory(provider);
  }

  /**
   * Calls provider.get() once per model, so each VodViewModel holds whichever CategoryDao the
   * provider gives at that moment.
   */
  public static VodViewModel newInstance(a_2<CategoryDao> provider) {
    return new VodViewModel(provider.get());
  }
}
