/*
 * Dagger members injector for MainActivity that sets only the view model factory, taken from its
 * provider on each injectMembers call.
 */
package com.britetro.snaptv.activities;

import com.britetro.snaptv.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
    private final Provider<ViewModelFactory> viewModelFactoryProvider;

    public MainActivityMembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<MainActivity> create(Provider<ViewModelFactory> viewModelFactoryProvider) {
        return new MainActivityMembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // Only one field is set here; no fragment injector is assigned for this activity.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * Direct field write from within the package; a null factory is stored unchanged.
     */
    public static void injectViewModelFactory(MainActivity mainActivity, ViewModelFactory viewModelFactory) {
        mainActivity.viewModelFactory = viewModelFactory;
    }
}
