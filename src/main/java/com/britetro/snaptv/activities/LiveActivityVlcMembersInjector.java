/*
 * Dagger members injector for LiveActivityVlc, with the same shape as the LiveActivity one.
 * injectMembers fills the inherited fragment injector, then the view model factory, each read from
 * its own provider on every call.
 */
package com.britetro.snaptv.activities;

import androidx.fragment.app.Fragment;

import com.britetro.snaptv.viewmodel.ViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class LiveActivityVlcMembersInjector implements MembersInjector<LiveActivityVlc> {
    private final Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider;
    private final Provider<ViewModelFactory> viewModelFactoryProvider;

    public LiveActivityVlcMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider,
            Provider<ViewModelFactory> viewModelFactoryProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<LiveActivityVlc> create(Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider,
            Provider<ViewModelFactory> viewModelFactoryProvider) {
        return new LiveActivityVlcMembersInjector(androidInjectorProvider, viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(LiveActivityVlc instance) {
        // The base helper writes the field declared in BaseActivity; the factory is set after it,
        // though neither assignment reads the other.
        InjectableActivityMembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * Static setter used by injectMembers and open to other generated code; it writes the value
     * without checks.
     */
    public static void injectViewModelFactory(LiveActivityVlc liveActivityVlc, ViewModelFactory viewModelFactory) {
        liveActivityVlc.viewModelFactory = viewModelFactory;
    }
}
