package com.britetro.snaptv.activities;

import com.britetro.snaptv.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
    /**
     * Writes the field directly, so viewModelFactory must stay visible within the package.
     */
    public static void injectMainActivitySettings(MainActivity mainActivity, ViewModelFactory viewModelFactory) {
        mainActivity.viewModelFactory = viewModelFactory;
    }
}
