package com.britetro.snaptv.fragment;

import com.britetro.snaptv.viewmodel.ViewModelFactory;

public final class SeriesFragment_MembersInjector implements d.b_2<SeriesFragment> {
  public static void injectDependency(SeriesFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
