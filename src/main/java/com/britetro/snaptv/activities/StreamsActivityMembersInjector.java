package com.britetro.snaptv.activities;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

public final class StreamsActivityMembersInjector implements MembersInjector<StreamsActivity> {
  /**
   * Writes the field directly, so fragmentInjector must stay visible within the package.
   */
  public static void injectStreamsProvider(StreamsActivity streamsActivity, DispatchingAndroidInjector<Fragment> fragmentInjector) {
    streamsActivity.fragmentInjector = fragmentInjector;
  }
}
