package com.britetro.snaptv.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.britetro.snaptv.R;
import com.britetro.snaptv.fragment.MoviesFragment;
import com.britetro.snaptv.fragment.OnDemandFragment;
import com.britetro.snaptv.fragment.SeriesFragment;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

/**
 * Hosts the movies, on-demand or series list, as the "id" extra says ("movie", "onDemand",
 * "series"), and serves the injection of that fragment.
 */
public class StreamsActivity extends AppCompatActivity implements HasSupportFragmentInjector {
    /**
     * Package-visible so StreamsActivityMembersInjector can set it.
     */
    DispatchingAndroidInjector<Fragment> fragmentInjector;

    /**
     * Dagger calls this when a hosted fragment injects itself; it returns null if called before
     * onCreate has run injection.
     */
    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes first: the hosted fragment asks this activity for its injector.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_streams);

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            Fragment fragment;
            // Any id other than "onDemand" or "series", "movie" included, opens the movies list.
            switch (getIntent().getStringExtra("id")) {
                case "onDemand":
                    fragment = new OnDemandFragment();
                    break;
                case "series":
                    fragment = new SeriesFragment();
                    break;
                default:
                    fragment = new MoviesFragment();
                    break;
            }
            // The fragment goes into streams_container of activity_streams; commit only schedules
            // the transaction, so the fragment is attached after onCreate returns.
            getSupportFragmentManager().beginTransaction().add(R.id.streams_container, fragment).commit();
        }
    }
}
