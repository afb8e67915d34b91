/*
 * Runs the home screen. It shows horizontal rows of recent movies and series from the local view
 * models, uses the latest movie's backdrop as the background, and shows an account message, the
 * expiry text and a side menu whose focus slides a pane open. A periodic Observable calls
 * refreshAllData, which checks the account and fetches six lists in one zip. The combined HomeData
 * goes to applyLoadedData, which stores it through the view models and observes the rows again.
 * onPause disposes the timer and onResume recreates it, while onCreate must bind the views and
 * inject the factory before any view or view model is touched.
 */
package com.britetro.snaptv.activities;

import android.animation.ValueAnimator;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.britetro.snaptv.R;
import com.britetro.snaptv.adapter.MovieAdapter;
import com.britetro.snaptv.adapter.SeriesAdapter;
import com.britetro.snaptv.viewmodel.ViewModelFactory;
import com.britetro.snaptv.model.Category;
import com.britetro.snaptv.model.ChannelSetting;
import com.britetro.snaptv.model.LiveStream;
import com.britetro.snaptv.model.Movie;
import com.britetro.snaptv.model.Series;
import com.britetro.snaptv.api.ApiService;
import com.britetro.snaptv.api.HomeData;
import com.britetro.snaptv.api.RetrofitClient;
import com.britetro.snaptv.database.channelsetting.ChannelSettingDao;
import com.britetro.snaptv.database.category.VodViewModel;
import com.britetro.snaptv.database.category2.CategoryViewModel;
import com.britetro.snaptv.database.livecategory.LiveCategoryViewModel;
import com.britetro.snaptv.database.livestream.LiveStreamViewModel;
import com.britetro.snaptv.database.series.SeriesViewModel;
import com.britetro.snaptv.database.seriescat.SeriesCatViewModel;
import com.britetro.snaptv.response.AuthResponse;
import com.britetro.snaptv.response.VodDetailsResponse;
import com.britetro.snaptv.utils.Prefs;
import com.britetro.snaptv.utils.UrlBuilder;

import dagger.android.AndroidInjection;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the click listener for both adapters, which are created with this activity as their
 * listener, so item clicks come back to onItemClick and onSeriesClick.
 */
public class MainActivity extends AppCompatActivity implements MovieAdapter.OnMovieClickListener, SeriesAdapter.OnSeriesClickListener {
    @BindView(R.id.rv_latest_movies)
    RecyclerView mLatestMoviesRV;

    @BindView(R.id.rv_latest_series)
    RecyclerView mLatestSeriesRV;

    @BindView(R.id.messages_txt_view)
    TextView messagesTxtView;

    @BindView(R.id.messages_layout)
    LinearLayout messageLinearLayout;

    @BindView(R.id.background_image)
    ImageView mMovieBackground;

    @BindView(R.id.guideline)
    Guideline guideline;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.logo_imageView)
    ImageView logoImageView;

    @BindView(R.id.account_valid)
    TextView accountValid;

    @BindView(R.id.lil_ondemand)
    LinearLayout onDemandLinearLayout;

    /**
     * Handle of the periodic refresh. It is set in onCreate, disposed in onPause and replaced in
     * onResume once disposed; onPause dereferences it, so it must be assigned before the first
     * pause.
     */
    Disposable intervalSubscription;

    /**
     * Looked up with findViewById in onCreate rather than through a binding annotation, so it is
     * null until then.
     */
    SlidingPaneLayout slidingPane;

    /**
     * Both adapters are replaced on every list emission, and the click handlers read their items
     * from whichever adapter is current.
     */
    private MovieAdapter movieAdapter;
    private SeriesAdapter seriesAdapter;

    /**
     * Filled by AndroidInjection.inject in onCreate; every ViewModelProviders call below needs it,
     * so injection must come first.
     */
    @Inject
    ViewModelFactory viewModelFactory;

    LiveStreamViewModel liveStreamViewModel;
    LiveCategoryViewModel liveCategoryViewModel;
    VodViewModel movieStreamsViewModel;
    CategoryViewModel vodCategoryViewModel;
    SeriesViewModel seriesStreamsViewModel;
    SeriesCatViewModel seriesCategoryViewModel;
    /**
     * insertFavoriteCategory and saveLiveStreams both use this one object: each calls loadByType
     * with its own type (2 for categories, 1 for channels) and then observes getSettings,
     * re-checking the type of every setting before applying it.
     */
    ChannelSettingDao channelSettingViewModel;

    private ApiService apiService;

    // Show the movie backdrop as background
    private void showBackground(VodDetailsResponse vodDetailsResponse) {
        // centerCrop scales the backdrop to fill the background view and crops the overflow.
        RequestOptions myOptions = new RequestOptions().centerCrop();

        // Only the first backdrop path is used; a null or empty list leaves the current background
        // unchanged.
        if (vodDetailsResponse.getInfo().getBackdropPath() != null && vodDetailsResponse.getInfo().getBackdropPath().size() > 0) {
            String poster = vodDetailsResponse.getInfo().getBackdropPath().get(0);

            // Glide.with(this) ties the load to this activity's lifecycle.
            RequestBuilder<Drawable> thumbnailRequest = Glide.with(this).load(poster);
            thumbnailRequest.apply(myOptions);
            thumbnailRequest.into(mMovieBackground);
        }
    }

    // Get informations about the Movie from the backend
    private void fetchVodInfo(String movieId) {

        // The request is built from the movie id through UrlBuilder and runs asynchronously; on
        // Android, Retrofit delivers the callbacks on the main thread, so showBackground may touch
        // views directly.
        Call<VodDetailsResponse> call = apiService.getVodInfo(UrlBuilder.getVodInfoParams(movieId));

        call.enqueue(new retrofit2.Callback<VodDetailsResponse>() {
            @Override
            public void onResponse(Call<VodDetailsResponse> call, Response<VodDetailsResponse> response) {
                // A missing body leaves the background as it is, and onFailure ignores errors as
                // well, so a failed lookup has no visible effect.
                if (response.body() == null) {
                } else {
                    showBackground(response.body());
                }
            }

            @Override
            public void onFailure(Call<VodDetailsResponse> call, Throwable t) { }
        });
    }

    // Observe the latest Movie in the DB and load its backdrop
    private void observeFeaturedMovie() {
        // Every emission of getLatestVod starts a new details request for that movie's stream id,
        // sent in its string form.
        movieStreamsViewModel.loadLatest();
        movieStreamsViewModel.getLatestVod().observe(this, movie -> fetchVodInfo(movie.getStreamId().toString()));
    }

    // Observe latest Movies in the DB
    private void observeLatestMovies() {
        // Every emission rebuilds the movie row through showLatestMovies, so the row follows
        // changes to the stored movies.
        movieStreamsViewModel.loadRecent();
        movieStreamsViewModel.getRecentVods().observe(this, this::showLatestMovies);
    }

    // Observe for latest Series in the DB
    private void observeLatestSeries() {
        seriesStreamsViewModel.loadLatestSeries();
        seriesStreamsViewModel.getLatestSeries().observe(this, this::showLatestSeries);
    }

    // Display the Series list
    private void showLatestSeries(List<Series> seriesList) {
        // Every call builds a fresh horizontal, non-reversed layout manager and a new adapter
        // instead of updating the old ones; setHasFixedSize tells RecyclerView that the row's size
        // does not depend on its items.
        RecyclerView.LayoutManager recyclerViewLayoutManager = new LinearLayoutManager(
                MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
        mLatestSeriesRV.setLayoutManager(recyclerViewLayoutManager);
        mLatestSeriesRV.setHasFixedSize(true);
        seriesAdapter = new SeriesAdapter(this, this);
        mLatestSeriesRV.setAdapter(seriesAdapter);
        seriesAdapter.setItems(seriesList);
    }

    // Display the movie list
    private void showLatestMovies(List<Movie> movies) {
        RecyclerView.LayoutManager recyclerViewLayoutManager = new LinearLayoutManager(
                MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
        mLatestMoviesRV.setLayoutManager(recyclerViewLayoutManager);
        mLatestMoviesRV.setHasFixedSize(true);
        movieAdapter = new MovieAdapter(this, this);
        mLatestMoviesRV.setAdapter(movieAdapter);
        movieAdapter.setItems(movies);
        // Observation of the featured movie starts one second after the movie row is filled,
        // through a Handler on the main thread.
        new Handler().postDelayed(this::observeFeaturedMovie, 1000);
    }


    // CLICK ON MOVIES LISTENER
    @Override
    public void onItemClick(View v, int pos) {

        // The item comes from the current adapter at the clicked position, and its stream id
        // travels as the "id" string extra. The iv_poster view inside the clicked item is the
        // shared element, so the poster animates into the details screen under the
        // transition_poster name.
        Movie movie = movieAdapter.getItem(pos);
        Intent intent = new Intent(this, MovieDetailsActivity.class);
        intent.putExtra("id", movie.getStreamId().toString());
        startActivity( intent, ActivityOptions.makeSceneTransitionAnimation(
                        this,
                        v.findViewById(R.id.iv_poster),
                        getString(R.string.transition_poster)
                ).toBundle()
        );

    }

    // CLICK ON SERIES LISTENER
    @Override
    public void onSeriesClick(View v, int pos) {

        // Same path as the movie click, but the series id goes to SeriesDetailsActivity.
        Series series = seriesAdapter.getItem(pos);
        Intent intent = new Intent(this, SeriesDetailsActivity.class);
        intent.putExtra("id", series.getSeriesId().toString());
        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(
                this,
                v.findViewById(R.id.iv_poster),
                getString(R.string.transition_poster)
        ).toBundle()
        );

    }

    // Refresh the DB
    public void refreshAllData(Long tick) {

        // The account check runs separately from the list fetch and may finish this activity
        // through openSplashScreen while the lists are still loading.
        checkAccountStatus(); //check if account is active or not

        // zip waits for one result from each of the six requests and merges them with
        // ListsCombiner.INSTANCE into a HomeData. If any request fails, the whole chain goes to
        // onError, which does nothing, so the stored data stays as it was.
        Observable<HomeData> zip = Observable.zip(
                apiService.getLiveStreams(UrlBuilder.getActionParams("get_live_streams")),
                apiService.getLiveCategories(UrlBuilder.getActionParams("get_live_categories")),
                apiService.getVodStreams(UrlBuilder.getActionParams("get_vod_streams")),
                apiService.getVodCategories(UrlBuilder.getActionParams("get_vod_categories")),
                apiService.getSeries(UrlBuilder.getActionParams("get_series")),
                apiService.getSeriesCategories(UrlBuilder.getActionParams("get_series_categories")),
                ListsCombiner.INSTANCE);

        // The requests are subscribed on a new thread, and results are observed on the main
        // thread, so applyLoadedData can observe LiveData and update views.
        zip.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Observer<HomeData>() {

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {

            }

            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
            }

            @Override
            public void onNext(HomeData homeData) {
                applyLoadedData(homeData);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    // Apply changes
    private void applyLoadedData(HomeData homeData) {
        // The categories, with Favorite added, are stored once channel settings are observed. The
        // live streams are saved one second later through a main-thread Handler, the other four
        // lists are stored at once, and then both rows are observed again.
        insertFavoriteCategory(homeData.getLiveCategories());
        new Handler().postDelayed(() -> saveLiveStreams(homeData.getLiveStreams()), 1000);
        movieStreamsViewModel.insertVods(homeData.getVodStreams());
        vodCategoryViewModel.saveCategories(homeData.getVodCategories());
        seriesStreamsViewModel.insertSeries(homeData.getSeries());
        seriesCategoryViewModel.saveCategories(homeData.getSeriesCategories());
        observeLatestMovies();
        observeLatestSeries();
    }

    // Add the Favorite category, apply saved category settings and store the categories
    private void insertFavoriteCategory(List<Category> categories) {
        // Prepends a Favorite category with id "-1", so the list must be mutable. For example, a
        // server list [A, B] is stored as [Favorite, A, B].
        categories.add(0, new Category("-1", "Favorite", 0, false, 0));

        channelSettingViewModel.loadByType(2);
        // Each settings emission applies the settings to the same list again and inserts the whole
        // list again; with null settings the list is inserted without changes.
        channelSettingViewModel.getSettings().observe(this, settings -> {
            if (settings != null) {
                for (ChannelSetting setting : settings) {
                    for (Category category : categories) {
                        // Every setting is compared with every category by its string id, so n
                        // settings and m categories cost n×m comparisons.
                        if (setting.getId().equals(category.getCategoryId())) {
                            // Only type 2 settings apply to categories, whatever list getSettings
                            // delivers. They carry a password and a lock flag.
                            if (setting.getType() == 2) {
                                category.setPassword(setting.getPassword());
                                category.setLocked(setting.isLocked());
                            }
                        }
                    }
                }
            }
            liveCategoryViewModel.insertAll(categories);
        });
    }

    // Apply saved number and lock settings to the live channels and store them
    private void saveLiveStreams(List<LiveStream> channels) {

        // Type 1 settings carry a channel's position and lock flag, which are copied onto the
        // matching channels.
        channelSettingViewModel.loadByType(1);
        channelSettingViewModel.getSettings().observe(this, settings -> {
            if (settings != null) {
                for (ChannelSetting setting : settings) {
                    for (LiveStream channel : channels) {
                        // The channel's stream id is an Integer, so it is compared through
                        // toString().
                        if (setting.getId().equals(channel.getStreamId().toString())) {
                            if (setting.getType() == 1) {
                                channel.setPosition(setting.getPosition());
                                channel.setLocked(setting.isLocked());
                            }
                        }
                    }
                }
            }
            // The full list is passed to replaceAll, including channels that have no saved
            // setting.
            liveStreamViewModel.replaceAll(channels);
        });
    }

    // Get information about the account and behave
    private void checkAccountStatus() {
        Call<AuthResponse> call = apiService.getAccountInfo(UrlBuilder.getAuthParams());

        call.enqueue(new retrofit2.Callback<AuthResponse>() {
            @Override
            public void onResponse(final Call<AuthResponse> call, final Response<AuthResponse> response) {
                if (response.body() != null) {
                    // Only an auth value of "1" continues to the status check; any other value
                    // sends the user to the splash screen, and a null body changes nothing.
                    if (response.body().getUserInfo().getAuth().equals("1")) {
                        // Maps the status text to a code. An unknown status keeps -1, which
                        // matches no case below, so nothing happens; for example, "Expired"
                        // becomes 1 and opens the splash screen.
                        int status = -1;
                        switch (response.body().getUserInfo().getStatus()) {
                            case "Active":
                                status = 0;
                                break;
                            case "Expired":
                                status = 1;
                                break;
                            case "Disabled":
                                status = 2;
                                break;
                            case "Banned":
                                status = 3;
                                break;
                        }

                        switch (status) {
                            case 0:
                                // The message is saved in Prefs first, because showAccountMessage
                                // reads it back from there.
                                Prefs.setString("message", response.body().getUserInfo().getMessage());
                                showAccountMessage();
                                break;
                            case 1:
                            case 2:
                            case 3:
                                openSplashScreen();
                                break;
                        }
                    } else {
                        openSplashScreen();
                    }
                }
            }

            @Override
            public void onFailure(Call<AuthResponse> call, Throwable t) {
                // A failed request only reads its message, so the screen stays as it is.
                t.getLocalizedMessage();
            }

        });
    }

    // Show Ondemand category if not empty
    private void checkOnDemandVisibility() {
        // The On Demand entry is only ever made visible here; an empty archive leaves the
        // visibility the layout gave it.
        liveStreamViewModel.loadArchive();
        liveStreamViewModel.getArchive().observe(this, archiveList -> {
            if (archiveList.size() > 0) {
                onDemandLinearLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    // Show the exit confirmation dialog
    private void showExitDialog() {
        // Builds the dialog from the dialog_message layout. Close dismisses it and finishes the
        // activity, while cancel only dismisses it.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_message, null);
        Button yesButton = dialogView.findViewById(R.id.yes_button);
        Button cancelButton = dialogView.findViewById(R.id.cancel_button);
        TextView titleTextView = dialogView.findViewById(R.id.dialog_title);
        TextView textTextView = dialogView.findViewById(R.id.dialog_text);

        yesButton.setText(getResources().getString(R.string.close));
        textTextView.setText(getResources().getString(R.string.exit_message));
        titleTextView.setText(getResources().getString(R.string.close_app_title));

        dialogBuilder.setView(dialogView);
        AlertDialog exitDialog = dialogBuilder.create();

        exitDialog.show();

        yesButton.setOnClickListener(view -> {
            exitDialog.dismiss();
            finish();
        });

        cancelButton.setOnClickListener(view -> exitDialog.dismiss());
    }

    // Shedule periodic refresh each 24 hours
    private void schedulePeriodicRefresh() {
        // The first delay and the period are both 24 hours in milliseconds, so the first refresh
        // from onCreate comes a day later and not at startup. Ticks reach refreshAllData on the
        // main thread, and errors reach showTimerError.
        intervalSubscription = Observable.interval(Long.valueOf(TimeUnit.HOURS.toMillis(24)), Long.valueOf(TimeUnit.HOURS.toMillis(24)), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::refreshAllData, this::showTimerError);
    }

    // On timer error
    private void showTimerError(Throwable e) {
        Toast.makeText(this, "OnError in Observable Timer", Toast.LENGTH_LONG).show();
    }

    // Open the side pane while a menu item has focus, close it otherwise
    public void setPanelOpen(boolean panelOpen) {
        // Every menu item's focus handler calls this, so focusing an item opens the pane and
        // losing focus closes it.
        if (panelOpen) {
            slidingPane.openPane();
        } else {
            slidingPane.closePane();
        }
    }


    @OnClick(R.id.lil_exit)
    void lilExitHasClicked() {
        showExitDialog();
    }

    @OnFocusChange(R.id.lil_exit)
    void lilExitHasFocused(boolean hasFocus) {
        setPanelOpen(hasFocus);
    }

    @OnClick(R.id.lil_live)
    void lilLiveHasClicked() {
        // The "live_player" preference defaults to 1; only the value 0 opens LiveActivityVlc, and
        // any other value opens LiveActivity.
        startActivity(Prefs.preferences.getInt("live_player", 1) == 0 ? new Intent(this, LiveActivityVlc.class) : new Intent(this, LiveActivity.class));
    }

    @OnFocusChange(R.id.lil_live)
    void lilLiveHasFocused(boolean hasFocus) {
        setPanelOpen(hasFocus);
    }

    @OnClick(R.id.lil_movies)
    void lilMoviesHasClicked() {
        Intent intent = new Intent(this, StreamsActivity.class);
        // The "id" extra tells StreamsActivity which list to show: "movie", "onDemand" or
        // "series".
        intent.putExtra("id", "movie");
        startActivity(intent);
    }

    @OnFocusChange(R.id.lil_movies)
    void lilMoviesHasFocused(boolean hasFocus) {
        setPanelOpen(hasFocus);
    }

    @OnClick(R.id.lil_ondemand)
    void lilOndemandHasClicked() {
        Intent intent = new Intent(this, StreamsActivity.class);
        intent.putExtra("id", "onDemand");
        startActivity(intent);
    }

    @OnFocusChange(R.id.lil_ondemand)
    void lilOndemandHasFocused(boolean hasFocus) {
        setPanelOpen(hasFocus);
    }

    @OnClick(R.id.lil_series)
    void lilSeriesHasClicked() {
        Intent intent = new Intent(this, StreamsActivity.class);
        intent.putExtra("id", "series");
        startActivity(intent);
    }

    @OnFocusChange(R.id.lil_series)
    void lilSeriesHasFocused(boolean hasFocus) {
        setPanelOpen(hasFocus);
    }

    @OnClick(R.id.lil_settings)
    void lilSettingsHasClicked() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    @OnFocusChange(R.id.lil_settings)
    void lilSettingsHasFocused(boolean hasFocus) {
        setPanelOpen(hasFocus);
    }

    public void updateExpiryText(){

        try {
            // "Forever" shows Unlimited. Otherwise "exp_date_long" is read as seconds and compared
            // with the current time in seconds. The text shows the stored date until the time
            // passes exp_date minus 908940 seconds, after which it shows whole days left. For
            // example, 500000 seconds left gives 500000 / 86400 = 5 days, since integer division
            // truncates. Once the account has expired the difference is negative, so 100000
            // seconds past expiry shows -1 days. Any exception, such as a non-numeric value,
            // leaves the text as it was.
            if (!Prefs.getString("exp_date").equals("Forever")) {
                long now = System.currentTimeMillis() / 1000;
                long exp_date = Long.parseLong(Prefs.getString("exp_date_long"));
                accountValid.setText(String.format(Locale.ENGLISH, "Expire in:\n %s", Prefs.getString("exp_date")));
                if (now > exp_date - 908940) {
                    long tmpdate = Long.parseLong(Prefs.getString("exp_date_long"));
                    tmpdate = tmpdate - now;
                    long diffDays = tmpdate / (24 * 60 * 60);
                    accountValid.setText(String.format(Locale.ENGLISH, "Expire in:\n %d days", diffDays));
                }
            } else {
                accountValid.setText("Expire in:\nUnlimited");
            }
        } catch (Exception e){

        }

    }
    /**
     * Finishing after the start removes this screen from the back stack.
     */
    private void openSplashScreen() {
        startActivity(new Intent(this, SplashScreen.class));
        finish();
    }

    private void showAccountMessage() {
        try {
            final String message = Prefs.getString("message");
            // An empty message leaves the message bar as the layout set it. A null message throws
            // inside the try and is swallowed. Repeat limit -1 makes the marquee run forever, and
            // setSelected(true) is what lets a TextView marquee scroll.
            if (message.length() != 0){
                messageLinearLayout.setVisibility(View.VISIBLE);
                messagesTxtView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                messagesTxtView.setMarqueeRepeatLimit(-1);
                messagesTxtView.setText(message);
                messagesTxtView.setSelected(true);
                messagesTxtView.setSingleLine(true);
            }
        } catch (Exception ignored){

        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the exit dialog instead of closing the screen directly.
        showExitDialog();
    }

    /////////////////////////////////
    // Android LifeCycle Functions //
    /////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Binding comes first because updateExpiryText and the panel listener below use the bound
        // fields.
        ButterKnife.bind(this);

        AndroidInjection.inject(this);

        // The Retrofit service must exist before any refresh or account check is sent.
        apiService = RetrofitClient.getInstance().create(ApiService.class);

        updateExpiryText();

        // ViewModelProviders.of(this, ...) returns the same view model instances for this activity
        // across configuration changes.
        liveStreamViewModel = ViewModelProviders.of(this, viewModelFactory).get(LiveStreamViewModel.class);
        liveCategoryViewModel = ViewModelProviders.of(this, viewModelFactory).get(LiveCategoryViewModel.class);
        movieStreamsViewModel = ViewModelProviders.of(this, viewModelFactory).get(VodViewModel.class);
        // vodCategoryViewModel is created only when the package name contains "apt". Otherwise it
        // stays null.
        if (getPackageName().contains("apt")){
            vodCategoryViewModel = ViewModelProviders.of(this, viewModelFactory).get(CategoryViewModel.class);
        }
        seriesCategoryViewModel = ViewModelProviders.of(this, viewModelFactory).get(SeriesCatViewModel.class);
        seriesStreamsViewModel = ViewModelProviders.of(this, viewModelFactory).get(SeriesViewModel.class);
        channelSettingViewModel = ViewModelProviders.of(this, viewModelFactory).get(ChannelSettingDao.class);

        slidingPane =  findViewById(R.id.sliding_pane);
        // A transparent fade color keeps the main content from being dimmed when the pane opens.
        slidingPane.setSliderFadeColor(getResources().getColor(android.R.color.transparent));

        slidingPane.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(@NonNull View panel, float slideOffset) {
            }

            // Pane opened: widen the menu and show logo and expiry text
            @Override
            public void onPanelOpened(@NonNull View panel) {
                // The same LayoutParams object is changed and set on the guideline again on every
                // animation frame, which moves the guideline.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
                // This runs only while params.guidePercent is below .6, so a repeated call does not restart
                // the animation.
                if (params.guidePercent < .6 ){
                    // The guideline moves from 20% to 60% over 150 ms, while the logo and expiry
                    // text appear at once.
                    ValueAnimator va = ValueAnimator.ofFloat(.2f, .6f);
                    int mDuration = 150; //in millis
                    va.setDuration(mDuration);
                    va.addUpdateListener(animation -> {
                        params.guidePercent = (float) animation.getAnimatedValue();
                        guideline.setLayoutParams(params);
                    });
                    va.start();
                    logoImageView.setVisibility(View.VISIBLE);
                    accountValid.setVisibility(View.VISIBLE);
                }
            }

            // Pane closed: narrow the menu and hide logo and expiry text
            @Override
            public void onPanelClosed(@NonNull View panel) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
                // Closing always animates from 60% to 20%, whatever the current guideline
                // position.
                ValueAnimator va = ValueAnimator.ofFloat(.6f, .2F);
                int mDuration = 150; //in millis
                va.setDuration(mDuration);
                va.addUpdateListener(animation -> {
                    params.guidePercent = (float) animation.getAnimatedValue();
                    guideline.setLayoutParams(params);
                });
                va.start();

                logoImageView.setVisibility(View.GONE);
                accountValid.setVisibility(View.GONE);

            }
        });

        // The timer is scheduled before the first onResume, which therefore finds it live and does
        // not start a second one. The rows then show the stored data without waiting for a
        // refresh.
        schedulePeriodicRefresh();
        observeLatestMovies();
        observeLatestSeries();
        checkOnDemandVisibility();
        showAccountMessage();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposing stops refreshes while the screen is not in the foreground.
        intervalSubscription.dispose();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // After a pause the new timer fires 10 seconds after resuming and then every 24 hours; on
        // the first resume after onCreate this branch is skipped.
        if (intervalSubscription.isDisposed()) {
            intervalSubscription = Observable.interval(10000, TimeUnit.HOURS.toMillis(24), TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::refreshAllData, this::showTimerError);

        }
    }
}
