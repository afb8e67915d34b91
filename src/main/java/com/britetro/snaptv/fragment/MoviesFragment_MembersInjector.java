package com.britetro.snaptv.fragment;

import com.britetro.snaptv.viewmodel.ViewModelFactory;

public final class MoviesFragment_MembersInjector implements d.b_2<MoviesFragment> {
  public static void injectDependency(MoviesFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
