package com.britetro.snaptv.activities;

import com.britetro.snaptv.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

public final class LiveActivityVlcMembersInjector implements MembersInjector<LiveActivityVlc> {
    /**
     * Writes the field directly, so viewModelFactory must stay visible within the package.
     */
    public static void injectLiveActivityVlcSettings(LiveActivityVlc liveActivityVlc, ViewModelFactory viewModelFactory) {
        liveActivityVlc.viewModelFactory = viewModelFactory;
    }
}
