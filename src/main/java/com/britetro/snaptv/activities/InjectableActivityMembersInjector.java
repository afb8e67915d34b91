package com.britetro.snaptv.activities;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

public final class InjectableActivityMembersInjector implements MembersInjector<BaseActivity> {
    /**
     * Writes the field directly, so androidInjector must stay visible within the package.
     */
    public static void injectAndroidInjector(BaseActivity baseActivity, DispatchingAndroidInjector<Fragment> androidInjector) {
        baseActivity.androidInjector = androidInjector;
    }
}
