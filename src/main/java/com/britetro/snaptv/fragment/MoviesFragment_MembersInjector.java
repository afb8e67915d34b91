/*
 * Dagger members injector for MoviesFragment. injectMembers asks the provider for a
 * ViewModelFactory on each call and passes it to the static injectViewModelFactory, which writes
 * the fragment's package-visible field directly.
 */
package com.britetro.snaptv.fragment;

import com.britetro.snaptv.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoviesFragment_MembersInjector implements MembersInjector<MoviesFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public MoviesFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MoviesFragment> create(Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new MoviesFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MoviesFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Because this method is static, a caller that already holds a factory can inject it without
   * building an injector.
   */
  public static void injectViewModelFactory(MoviesFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
