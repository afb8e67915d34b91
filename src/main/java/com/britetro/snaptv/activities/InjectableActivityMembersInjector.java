/*
 * Dagger members injector that fills the fragment injector field of a BaseActivity. The other
 * activity injectors call its static helper to set that inherited field before they set their own
 * fields.
 */
package com.britetro.snaptv.activities;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class InjectableActivityMembersInjector implements MembersInjector<BaseActivity> {
    private final Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider;

    public InjectableActivityMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
    }

    public static MembersInjector<BaseActivity> create(Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider) {
        return new InjectableActivityMembersInjector(androidInjectorProvider);
    }

    @Override
    public void injectMembers(BaseActivity instance) {
        // A fresh get() on each call, so the provider's scope decides whether activities share one
        // injector.
        injectAndroidInjector(instance, androidInjectorProvider.get());
    }

    /**
     * Static so subclass injectors can reuse it; it only assigns the field, so a null argument is
     * stored as is.
     */
    public static void injectAndroidInjector(BaseActivity baseActivity, DispatchingAndroidInjector<Fragment> androidInjector) {
        baseActivity.androidInjector = androidInjector;
    }
}
