/*
 * Dagger members injector for StreamsActivity that writes a fragment injector into the activity's
 * own fragmentInjector field rather than the one inherited from BaseActivity.
 */
package com.britetro.snaptv.activities;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class StreamsActivityMembersInjector implements MembersInjector<StreamsActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  public StreamsActivityMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
  }

  public static MembersInjector<StreamsActivity> create(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    return new StreamsActivityMembersInjector(fragmentInjectorProvider);
  }

  @Override
  public void injectMembers(StreamsActivity instance) {
    // The provider is read on every call; the value goes only into fragmentInjector.
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
  }

  /**
   * It does not touch the BaseActivity field, so only fragmentInjector is set by this class.
   */
  public static void injectFragmentInjector(StreamsActivity streamsActivity, DispatchingAndroidInjector<Fragment> fragmentInjector) {
    streamsActivity.fragmentInjector = fragmentInjector;
  }
}
