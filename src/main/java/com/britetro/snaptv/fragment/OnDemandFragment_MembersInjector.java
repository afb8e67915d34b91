/*
 * Dagger members injector for OnDemandFragment. Each injectMembers call takes a ViewModelFactory
 * from the provider and hands it to the static injectViewModelFactory, which assigns it straight
 * to the fragment's package-visible field.
 */
package com.britetro.snaptv.fragment;

import com.britetro.snaptv.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnDemandFragment_MembersInjector implements MembersInjector<OnDemandFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public OnDemandFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<OnDemandFragment> create(Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new OnDemandFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OnDemandFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Because this method is static, a caller that already holds a factory can inject it without
   * creating an injector instance.
   */
  public static void injectViewModelFactory(OnDemandFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
