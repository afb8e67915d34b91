package com.britetro.snaptv.activities;

import com.britetro.snaptv.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

public final class SplashScreenMembersInjector implements MembersInjector<SplashScreen> {
  /**
   * Writes the field directly, so viewModelFactory must stay visible within the package.
   */
  public static void injectSplashScreenSettings(SplashScreen splashScreen, ViewModelFactory viewModelFactory) {
    splashScreen.viewModelFactory = viewModelFactory;
  }
}
