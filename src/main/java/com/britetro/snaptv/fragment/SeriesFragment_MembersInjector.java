/*
 * Dagger members injector for SeriesFragment. injectMembers asks the provider for a
 * ViewModelFactory on every call and passes it to the static injectViewModelFactory, which writes
 * the fragment's package-visible field directly.
 */
package com.britetro.snaptv.fragment;

import com.britetro.snaptv.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SeriesFragment_MembersInjector implements MembersInjector<SeriesFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public SeriesFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SeriesFragment> create(Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new SeriesFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SeriesFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Because this method is static, a caller that already holds a factory can inject it without
   * building an injector.
   */
  public static void injectViewModelFactory(SeriesFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
