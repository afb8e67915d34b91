/*
 * Builds, in onCreate, the injection graph that the screens draw on. A memoized ViewModelFactory
 * provider feeds a fragment dispatcher covering three fragments and an activity dispatcher
 * covering six activities. Five of those activities also receive the fragment dispatcher's
 * provider. Injection requests reach the activity dispatcher through activityInjector. The app
 * also keeps one DownloadTracker and builds ExoPlayer renderer factories when asked.
 */
package com.britetro.snaptv;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;

import com.britetro.snaptv.activities.InjectableActivityMembersInjector;
import com.britetro.snaptv.activities.LiveActivity;
import com.britetro.snaptv.activities.LiveActivityMembersInjector;
import com.britetro.snaptv.activities.LiveActivityVlc;
import com.britetro.snaptv.activities.LiveActivityVlcMembersInjector;
import com.britetro.snaptv.activities.MainActivity;
import com.britetro.snaptv.activities.MainActivityMembersInjector;
import com.britetro.snaptv.activities.SplashScreen;
import com.britetro.snaptv.activities.SplashScreenMembersInjector;
import com.britetro.snaptv.activities.StreamsActivity;
import com.britetro.snaptv.activities.StreamsActivityMembersInjector;
import com.britetro.snaptv.activities.VodVlcActivity;
import com.britetro.snaptv.database.AppDatabase;
import com.britetro.snaptv.fragment.MoviesFragment;
import com.britetro.snaptv.fragment.MoviesFragment_MembersInjector;
import com.britetro.snaptv.fragment.OnDemandFragment;
import com.britetro.snaptv.fragment.OnDemandFragment_MembersInjector;
import com.britetro.snaptv.fragment.SeriesFragment;
import com.britetro.snaptv.fragment.SeriesFragment_MembersInjector;
import com.britetro.snaptv.viewmodel.ViewModelFactory;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.HasActivityInjector;
import dagger.internal.DoubleCheck;

/**
 * Holds by hand the wiring a Dagger component would generate: AndroidInjection.inject(activity)
 * and AndroidSupportInjection.inject(fragment) reach each screen's MembersInjector, which hands it
 * the one ViewModelFactory of the app. Activities hosting injected fragments get the fragment
 * injector the same way.
 */
public class QuickPlayerApp extends Application implements HasActivityInjector {
    /**
     * One tracker for the whole process; getDownloadTracker returns this same instance every time.
     */
    private final DownloadTracker downloadTracker = new DownloadTracker();

    /**
     * Null until onCreate has run; Android runs Application.onCreate before creating any activity,
     * so injecting activities find it set.
     */
    private DispatchingAndroidInjector<Activity> activityInjector;

    @Override
    public void onCreate() {
        super.onCreate();
        // Built on first use and then shared, as a @Singleton binding would be.
        Provider<ViewModelFactory> viewModelFactory = () -> new ViewModelFactory(AppDatabase.getInstance(this));
        // DoubleCheck guards the one-time build with double-checked locking, so injections on
        // different threads still get one ViewModelFactory, and AppDatabase.getInstance runs
        // inside that first get().
        Provider<ViewModelFactory> viewModelFactoryProvider = DoubleCheck.provider(viewModelFactory);

        // Keys are matched against the exact runtime class of the fragment being injected, so a
        // subclass needs its own entry; an unlisted fragment makes AndroidSupportInjection.inject
        // throw IllegalArgumentException.
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentInjectors = new HashMap<>();
        fragmentInjectors.put(MoviesFragment.class,
                injectorFactory(MoviesFragment_MembersInjector.create(viewModelFactoryProvider)));
        fragmentInjectors.put(SeriesFragment.class,
                injectorFactory(SeriesFragment_MembersInjector.create(viewModelFactoryProvider)));
        fragmentInjectors.put(OnDemandFragment.class,
                injectorFactory(OnDemandFragment_MembersInjector.create(viewModelFactoryProvider)));
        // The lambda returns this map itself, not a copy, so entries put into it later would still
        // be seen; the second, empty map is the class-name-keyed table, unused here.
        Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider =
                DispatchingAndroidInjector_Factory.create(() -> fragmentInjectors, Collections::emptyMap);

        // MovieDetailsActivity, SeriesDetailsActivity and SettingsActivity have no entry here, so
        // AndroidInjection.inject must not be called from them.
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> activityInjectors = new HashMap<>();
        activityInjectors.put(SplashScreen.class, injectorFactory(
                SplashScreenMembersInjector.create(fragmentInjectorProvider, viewModelFactoryProvider)));
        activityInjectors.put(MainActivity.class, injectorFactory(
                MainActivityMembersInjector.create(viewModelFactoryProvider)));
        activityInjectors.put(LiveActivity.class, injectorFactory(
                LiveActivityMembersInjector.create(fragmentInjectorProvider, viewModelFactoryProvider)));
        activityInjectors.put(LiveActivityVlc.class, injectorFactory(
                LiveActivityVlcMembersInjector.create(fragmentInjectorProvider, viewModelFactoryProvider)));
        // VodVlcActivity and StreamsActivity take only the fragment injector, no ViewModelFactory.
        activityInjectors.put(VodVlcActivity.class, injectorFactory(
                InjectableActivityMembersInjector.create(fragmentInjectorProvider)));
        activityInjectors.put(StreamsActivity.class, injectorFactory(
                StreamsActivityMembersInjector.create(fragmentInjectorProvider)));
        // Built once, straight from the maps, whereas the fragment dispatcher is handed around as
        // a Provider.
        activityInjector = DispatchingAndroidInjector_Factory.newInstance(activityInjectors, Collections.emptyMap());
    }

    /**
     * The subcomponent factory of one screen: its injector runs the screen's MembersInjector.
     */
    private static <T> Provider<AndroidInjector.Factory<?>> injectorFactory(MembersInjector<T> membersInjector) {
        // The factory ignores the instance it is given and returns an injector whose inject is
        // injectMembers; the Provider below always returns this one factory.
        AndroidInjector.Factory<T> factory = instance -> membersInjector::injectMembers;
        return () -> factory;
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    /**
     * As in ExoPlayer's demo app; extension decoders are used only where their modules are present.
     */
    public RenderersFactory buildRenderersFactory(boolean preferExtensionDecoders) {
        // PREFER makes ExoPlayer try extension renderers ahead of the platform decoders; ON keeps
        // them but after the platform ones, so false still lets an extension decoder play what no
        // platform one can.
        int extensionRendererMode = preferExtensionDecoders
                ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON;
        return new DefaultRenderersFactory(this).setExtensionRendererMode(extensionRendererMode);
    }

    public DownloadTracker getDownloadTracker() {
        return downloadTracker;
    }
}
