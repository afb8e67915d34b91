/*
 * Connects MainActivity's annotated fields and menu handlers to the views under a given root and
 * later undoes that. The constructor looks up each required id in source and assigns nine typed
 * fields. For each of six menu entries it installs a debounced click listener and a focus listener
 * that call the matching MainActivity method, and lil_ondemand also becomes the
 * onDemandLinearLayout field. unbind clears the fields and listeners and may run only once per
 * binding.
 */
package com.britetro.snaptv.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.britetro.snaptv.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a second unbind call be detected.
   */
  private MainActivity target;

  /**
   * The six menu views are kept here so that unbind can remove their listeners; only lil_ondemand
   * is also a field of the activity.
   */
  private View viewLilOndemand;

  private View viewLilLive;

  private View viewLilMovies;

  private View viewLilSeries;

  private View viewLilSettings;

  private View viewLilExit;

  /**
   * Created when MainActivity calls ButterKnife.bind(this) in onCreate, and must run on the UI
   * thread.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails with an exception whose message uses the
    // quoted description.
    target.mLatestMoviesRV = Utils.findRequiredViewAsType(source, R.id.rv_latest_movies, "field 'mLatestMoviesRV'", RecyclerView.class);
    target.mLatestSeriesRV = Utils.findRequiredViewAsType(source, R.id.rv_latest_series, "field 'mLatestSeriesRV'", RecyclerView.class);
    target.messagesTxtView = Utils.findRequiredViewAsType(source, R.id.messages_txt_view, "field 'messagesTxtView'", TextView.class);
    target.messageLinearLayout = Utils.findRequiredViewAsType(source, R.id.messages_layout, "field 'messageLinearLayout'", LinearLayout.class);
    target.mMovieBackground = Utils.findRequiredViewAsType(source, R.id.background_image, "field 'mMovieBackground'", ImageView.class);
    target.guideline = Utils.findRequiredViewAsType(source, R.id.guideline, "field 'guideline'", Guideline.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.logoImageView = Utils.findRequiredViewAsType(source, R.id.logo_imageView, "field 'logoImageView'", ImageView.class);
    target.accountValid = Utils.findRequiredViewAsType(source, R.id.account_valid, "field 'accountValid'", TextView.class);
    View view;
    // One lookup serves the field and both listeners, and castView checks that the view is a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.lil_ondemand, "field 'onDemandLinearLayout', method 'lilOndemandHasClicked', and method 'lilOndemandHasFocused'");
    target.onDemandLinearLayout = Utils.castView(view, R.id.lil_ondemand, "field 'onDemandLinearLayout'", LinearLayout.class);
    viewLilOndemand = view;
    // DebouncingOnClickListener ignores repeat clicks until it re-enables on the next main-thread
    // pass, so a double press does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lilOndemandHasClicked();
      }
    });
    // hasFocus is passed straight through, which opens or closes the sliding pane.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.lilOndemandHasFocused(hasFocus);
      }
    });
    // The remaining menu entries are not fields of the activity; only their listeners are
    // installed.
    view = Utils.findRequiredView(source, R.id.lil_live, "method 'lilLiveHasClicked' and method 'lilLiveHasFocused'");
    viewLilLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lilLiveHasClicked();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.lilLiveHasFocused(hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.lil_movies, "method 'lilMoviesHasClicked' and method 'lilMoviesHasFocused'");
    viewLilMovies = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lilMoviesHasClicked();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.lilMoviesHasFocused(hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.lil_series, "method 'lilSeriesHasClicked' and method 'lilSeriesHasFocused'");
    viewLilSeries = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lilSeriesHasClicked();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.lilSeriesHasFocused(hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.lil_settings, "method 'lilSettingsHasClicked' and method 'lilSettingsHasFocused'");
    viewLilSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lilSettingsHasClicked();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.lilSettingsHasFocused(hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.lil_exit, "method 'lilExitHasClicked' and method 'lilExitHasFocused'");
    viewLilExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lilExitHasClicked();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.lilExitHasFocused(hasFocus);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and cleared first, so a second unbind throws instead of clearing fields
    // twice.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the bound views.
    target.mLatestMoviesRV = null;
    target.mLatestSeriesRV = null;
    target.messagesTxtView = null;
    target.messageLinearLayout = null;
    target.mMovieBackground = null;
    target.guideline = null;
    target.scrollView = null;
    target.logoImageView = null;
    target.accountValid = null;
    target.onDemandLinearLayout = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // back into the activity.
    viewLilOndemand.setOnClickListener(null);
    viewLilOndemand.setOnFocusChangeListener(null);
    viewLilOndemand = null;
    viewLilLive.setOnClickListener(null);
    viewLilLive.setOnFocusChangeListener(null);
    viewLilLive = null;
    viewLilMovies.setOnClickListener(null);
    viewLilMovies.setOnFocusChangeListener(null);
    viewLilMovies = null;
    viewLilSeries.setOnClickListener(null);
    viewLilSeries.setOnFocusChangeListener(null);
    viewLilSeries = null;
    viewLilSettings.setOnClickListener(null);
    viewLilSettings.setOnFocusChangeListener(null);
    viewLilSettings = null;
    viewLilExit.setOnClickListener(null);
    viewLilExit.setOnFocusChangeListener(null);
    viewLilExit = null;
  }
}
