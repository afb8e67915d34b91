package com.britetro.snaptv.fragment;

import com.britetro.snaptv.viewmodel.ViewModelFactory;

public final class OnDemandFragment_MembersInjector implements d.b_2<OnDemandFragment> {
  public static void injectDependency(OnDemandFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
