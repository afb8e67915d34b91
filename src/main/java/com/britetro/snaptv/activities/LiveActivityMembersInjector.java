package com.britetro.snaptv.activities;

import com.britetro.snaptv.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

public final class LiveActivityMembersInjector implements MembersInjector<LiveActivity> {
    /**
     * Writes the field directly, so viewModelFactory must stay visible within the package.
     */
    public static void injectLiveActivitySettings(LiveActivity liveActivity, ViewModelFactory viewModelFactory) {
        liveActivity.viewModelFactory = viewModelFactory;
    }
}
