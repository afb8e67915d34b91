/*
 * Builds a VodViewModel for Dagger. Each get() asks the provider for a CategoryDao and constructs
 * a new view model, so no instance is cached or shared between calls.
 */
package com.britetro.snaptv.database.category;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VodViewModel_Factory implements Factory<VodViewModel> {
  private final Provider<CategoryDao> provider;

  public VodViewModel_Factory(Provider<CategoryDao> provider) {
    this.provider = provider;
  }

  @Override
  public VodViewModel get() {
    return newInstance(provider);
  }

  public static VodViewModel_Factory create(Provider<CategoryDao> provider) {
    return new VodViewModel_Factory(provider);
  }

  public static VodViewModel newInstance(Provider<CategoryDao> provider) {
    return new VodViewModel(provider.get());
  }
}
