/*
 * Activity base whose fragment injector field is filled from outside, then handed to fragments
 * that ask this activity to inject them.
 */
package com.britetro.snaptv.activities;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

public class BaseActivity extends AppCompatActivity implements HasSupportFragmentInjector {
    /**
     * Package-private so the members injectors in this package can assign it directly; stays null
     * until injection runs.
     */
    DispatchingAndroidInjector<Fragment> androidInjector;

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return this.androidInjector;
    }
}
