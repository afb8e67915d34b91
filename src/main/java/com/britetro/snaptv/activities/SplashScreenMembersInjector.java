/*
 * Dagger members injector for SplashScreen. It pulls a fragment injector and a view model factory
 * from their providers each time injectMembers runs. The first goes into the field inherited from
 * BaseActivity through the shared helper, the second into the screen's own factory field.
 */
package com.britetro.snaptv.activities;

import androidx.fragment.app.Fragment;

import com.britetro.snaptv.viewmodel.ViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SplashScreenMembersInjector implements MembersInjector<SplashScreen> {
  private final Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider;
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public SplashScreenMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SplashScreen> create(Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new SplashScreenMembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SplashScreen instance) {
    // The inherited field is written through the base injector so that assignment lives in one
    // place.
    InjectableActivityMembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static so it can be called without an injector instance; it performs no validation.
   */
  public static void injectViewModelFactory(SplashScreen splashScreen, ViewModelFactory viewModelFactory) {
    splashScreen.viewModelFactory = viewModelFactory;
  }
}
