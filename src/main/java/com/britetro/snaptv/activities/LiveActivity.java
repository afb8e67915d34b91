/*
 * Runs a full-screen live TV screen: a category list and a channel list fed by view models, an
 * ExoPlayer that plays the chosen channel, and an overlay with the channel's details and its first
 * programme guide entry. Remote keys, list clicks and the channel-number timer all lead to
 * playChannelAt, which either starts playback or, for a locked channel, asks for the stored
 * password first. channelPosition and categoryPosition index into the two adapters and are shared
 * by key handling, clicks, number entry and the overlay. Long clicks open popups that toggle
 * favourites, locks and category order and persist them through the channel setting store. One
 * Handler runs the timed work: number-entry ticks, the delayed guide request and the timer that
 * hides the details overlay.
 */
package com.britetro.snaptv.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.util.ErrorMessageProvider;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.RenderersFactory;

import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.britetro.snaptv.QuickPlayerApp;
import com.britetro.snaptv.R;
import com.britetro.snaptv.adapter.LiveAdapter;
import com.britetro.snaptv.adapter.LiveCatAdapter;
import com.britetro.snaptv.api.ApiService;
import com.britetro.snaptv.api.RetrofitClient;
import com.britetro.snaptv.database.channelsetting.ChannelSettingDao;
import com.britetro.snaptv.database.livecategory.LiveCategoryViewModel;
import com.britetro.snaptv.database.livestream.LiveStreamViewModel;
import com.britetro.snaptv.model.Category;
import com.britetro.snaptv.model.ChannelSetting;
import com.britetro.snaptv.model.LiveStream;
import com.britetro.snaptv.response.EpgResponse;
import com.britetro.snaptv.response.epg.EpgListing;
import com.britetro.snaptv.utils.Prefs;
import com.britetro.snaptv.utils.TrackSelectionDialog;
import com.britetro.snaptv.utils.UrlBuilder;
import com.britetro.snaptv.viewmodel.ViewModelFactory;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveActivity extends BaseActivity
{

  /**
   * Supplied by AndroidInjection.inject in onCreate; it must be set before the view models are
   * requested there.
   */
  @Inject
  ViewModelFactory viewModelFactory;
  private ApiService apiService;
  /**
   * epgLoadTask is the pending guide request posted by showChannelInfo. digitEntryTask holds
   * whichever runnable was last assigned for either the overlay hide timer or the channel-number
   * ticks, so handler.removeCallbacks(digitEntryTask) reaches only the runnable stored at that
   * moment.
   */
  private Runnable epgLoadTask, digitEntryTask;
  private GestureDetector gestureDetector;
  /**
   * Null whenever no stream is loaded; releasePlayer sets it back to null and startPlayback builds
   * a new one.
   */
  private SimpleExoPlayer player;
  /**
   * The last channel handed to startPlayback; it is kept after release so resumePlayback can start
   * it again.
   */
  private LiveStream playingChannel;
  private com.google.android.exoplayer2.source.MediaSource mediaSource;
  DataSource.Factory mediaDataSourceFactory;
  private com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelector;
  /**
   * Selector settings carried across player instances: releasePlayer copies them out of the old
   * selector and startPlayback applies them to the new one, so a track choice survives a channel
   * change or a pause.
   */
  private com.google.android.exoplayer2.trackselection.DefaultTrackSelector.Parameters trackParameters;
  private Handler handler;
  /**
   * True while a track selection dialog is open.
   */
  private boolean isShowingTrackSelectionDialog;
  @BindView(R.id.player_view)
  PlayerView playerView;
  @BindView(R.id.search_key)
  TextView search_key;
  @BindView(R.id.channelsRV)
  ListView channelsRV;
  @BindView(R.id.packagesRV)
  ListView packagesRV;
  @BindView(R.id.epgStart)
  TextView epgStart;
  @BindView(R.id.channelDetailsLayout)
  ConstraintLayout channelDetailsLayout;
  @BindView(R.id.epgEnd)
  TextView epgEnd;
  @BindView(R.id.epgTitle)
  TextView epgTitle;
  @BindView(R.id.epgDescription)
  TextView epgDescription;
  @BindView(R.id.mChannelNumber)
  TextView mChannelNumber;
  @BindView(R.id.mChannelName)
  TextView mChannelName;
  @BindView(R.id.mChannelGroup)
  TextView mChannelGroup;
  @BindView(R.id.mChannelImage)
  ImageView mChannelImage;
  @BindView(R.id.menuLayout)
  ConstraintLayout menuLayout;
  @BindView(R.id.menuLayout2)
  ConstraintLayout menuLayout2;
  /**
   * Not bound by ButterKnife; initSearchView looks it up inside the SearchView, so hideSearch
   * relies on initSearchView having run.
   */
  EditText searchText;
  @BindView(R.id.btSearch)
  SearchView searchView;
  @BindView(R.id.btnSelectTracks)
  Button selectTracksButton;
  /**
   * Lets only the first channel list delivered by loadChannels start playback; later deliveries
   * just refresh the list.
   */
  private boolean firstLoad = true;
  private LiveStreamViewModel channelViewModel;
  private LiveAdapter channelAdapter;
  private LiveCatAdapter categoryAdapter;
  private LiveCategoryViewModel categoryViewModel;
  private ChannelSettingDao channelSettingViewModel;
  private PopupWindow categorySettingsPopup;
  private PopupWindow channelSettingsPopup;
  /**
   * channelPosition indexes channelAdapter and categoryPosition indexes categoryAdapter; onCreate
   * sets categoryPosition to 1, so the second category is loaded first.
   */
  private int channelPosition = 0;
  private int categoryPosition = 0;
  /**
   * These popup buttons are looked up once by the popup init methods and get new click listeners
   * every time a popup is shown.
   */
  Button favoriteButton;
  Button channelLockButton;
  Button categoryLockButton;
  Button moveUpButton;
  Button moveDownButton;

  /**
   * Static, so all instances share one cookie store; onCreate installs it as the process-wide
   * default handler, and the policy accepts cookies only from the server that set them.
   */
  private static final CookieManager cookieManager = new CookieManager();

  static {
    cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
  }

  /**
   * A stored empty string counts as no password; lock actions then open the create-password dialog
   * instead of asking for one.
   */
  private boolean isPasswordUnset() {
    String password = Prefs.getString("user_password");
    return password.length() == 0;
  }

  @Override
  public boolean dispatchKeyEvent(android.view.KeyEvent keyEvent) {
    // Only ACTION_DOWN is handled, so each key press acts once. Keys not consumed here go on to
    // super.dispatchKeyEvent, which lets the lists move focus while the menu is open.
    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
      // Back closes the search first, then the menus, and only with both hidden releases the
      // player and finishes.
      if (KeyEvent.KEYCODE_BACK == keyEvent.getKeyCode()) {
        if (isSearchVisible()) {
          hideSearch();
          return true;
        } else if (isMenuVisible()) {
          hideMenus();
          return true;
        } else {
          if (playerView != null) {
            releasePlayer();
          }
          finish();
        }
      }
      // With the menu hidden, Enter or centre opens it; with the menu open the key is left to the
      // focused list, so it picks an item there.
      if (KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() || KeyEvent.KEYCODE_DPAD_CENTER == keyEvent.getKeyCode()) {
        if (!isMenuVisible()) {
          showMenus();
          return true;
        }
      }
      // Left or right shows the channel details for 8 seconds, only while the menus are hidden and
      // the details are not already showing; the stored hide runnable is removed first so only one
      // timer is pending.
      if (KeyEvent.KEYCODE_DPAD_LEFT == keyEvent.getKeyCode() || KeyEvent.KEYCODE_DPAD_RIGHT == keyEvent.getKeyCode()) {
        if (!isMenuVisible() && channelDetailsLayout.getVisibility() == View.GONE) {
          channelDetailsLayout.setVisibility(View.VISIBLE);
          handler.removeCallbacks(digitEntryTask);
          digitEntryTask = () -> channelDetailsLayout.setVisibility(View.GONE);
          handler.postDelayed(digitEntryTask, 8000);
        }
      }
      // Down steps to the previous channel and wraps: with 10 channels, position 0 becomes 9.
      if (KeyEvent.KEYCODE_DPAD_DOWN == keyEvent.getKeyCode()) {
        if (!isMenuVisible()) {
          channelPosition = channelPosition == 0 ? channelAdapter.getCount() - 1 : channelPosition - 1;
          playChannelAt(channelPosition);
          refreshChannelSelection();
          return true;
        }
      }
      // Up steps to the next channel; from the last index, 9 with 10 channels, it wraps to 0.
      if (KeyEvent.KEYCODE_DPAD_UP == keyEvent.getKeyCode()) {
        if (!isMenuVisible()) {
          if (channelPosition == channelAdapter.getCount() - 1) channelPosition = 0;
          else channelPosition++;
          playChannelAt(channelPosition);
          refreshChannelSelection();
          return true;
        }
      }
      // Each digit key appends its digit to channelNumberInput, shows the typed number in
      // search_key, rejects a number past the list and restarts the wait in
      // startChannelNumberEntry, which acts only after the last key.
      if (KeyEvent.KEYCODE_0 == keyEvent.getKeyCode()) {
        if (!isMenuVisible()) {
          if (search_key.getVisibility() == View.GONE)
            search_key.setVisibility(View.VISIBLE);
          // Typing 0 first gives "0", which parses to 0 and index -1; the range check below lets
          // it through and the wait in startChannelNumberEntry then discards it.
          channelNumberInput += "0";
          search_key.setText(channelNumberInput);
          // Typed number n maps to index n - 1. With 50 channels, "5" then "7" gives 57, which is
          // beyond the list, so the message is shown, the digits are dropped and the wait only
          // hides the overlay.
          if (Integer.parseInt(channelNumberInput) - 1 > channelAdapter.getCount() - 1) {
            search_key.setText("No exist data");
            channelNumberInput = "";
            startChannelNumberEntry();
          } else
            startChannelNumberEntry();
          return true;
        }
      }
      // The 1 to 9 branches repeat the 0 branch with their own digit, so a change to one of them
      // must be made to all ten.
      if (KeyEvent.KEYCODE_1 == keyEvent.getKeyCode()) {

        if (!isMenuVisible()) {
          if (search_key.getVisibility() == View.GONE)
            search_key.setVisibility(View.VISIBLE);
          channelNumberInput += "1";
          search_key.setText(channelNumberInput);
          if (Integer.parseInt(channelNumberInput) - 1 > channelAdapter.getCount() - 1) {
            search_key.setText("No exist data");
            channelNumberInput = "";
            startChannelNumberEntry();
          } else
            startChannelNumberEntry();
          return true;
        }
      }
      if (KeyEvent.KEYCODE_2 == keyEvent.getKeyCode()) {

        if (!isMenuVisible()) {
          if (search_key.getVisibility() == View.GONE)
            search_key.setVisibility(View.VISIBLE);
          channelNumberInput += "2";
          search_key.setText(channelNumberInput);
          if (Integer.parseInt(channelNumberInput) - 1 > channelAdapter.getCount() - 1) {
            search_key.setText("No exist data");
            channelNumberInput = "";
            startChannelNumberEntry();
          } else
            startChannelNumberEntry();
          return true;
        }
      }
      if (KeyEvent.KEYCODE_3 == keyEvent.getKeyCode()) {

        if (!isMenuVisible()) {
          if (search_key.getVisibility() == View.GONE)
            search_key.setVisibility(View.VISIBLE);
          channelNumberInput += "3";
          search_key.setText(channelNumberInput);
          if (Integer.parseInt(channelNumberInput) - 1 > channelAdapter.getCount() - 1) {
            search_key.setText("No exist data");
            channelNumberInput = "";
            startChannelNumberEntry();
          } else
            startChannelNumberEntry();
          return true;
        }
      }
      if (KeyEvent.KEYCODE_4 == keyEvent.getKeyCode()) {

        if (!isMenuVisible()) {
          if (search_key.getVisibility() == View.GONE)
            search_key.setVisibility(View.VISIBLE);
          channelNumberInput += "4";
          search_key.setText(channelNumberInput);
          if (Integer.parseInt(channelNumberInput) - 1 > channelAdapter.getCount() - 1) {
            search_key.setText("No exist data");
            channelNumberInput = "";
            startChannelNumberEntry();
          } else
            startChannelNumberEntry();
          return true;
        }
      }
      if (KeyEvent.KEYCODE_5 == keyEvent.getKeyCode()) {

        if (!isMenuVisible()) {
          if (search_key.getVisibility() == View.GONE)
            search_key.setVisibility(View.VISIBLE);
          channelNumberInput += "5";
          search_key.setText(channelNumberInput);
          if (Integer.parseInt(channelNumberInput) - 1 > channelAdapter.getCount() - 1) {
            search_key.setText("No exist data");
            channelNumberInput = "";
            startChannelNumberEntry();
          } else
            startChannelNumberEntry();
          return true;
        }
      }
      if (KeyEvent.KEYCODE_6 == keyEvent.getKeyCode()) {

        if (!isMenuVisible()) {
          if (search_key.getVisibility() == View.GONE)
            search_key.setVisibility(View.VISIBLE);
          channelNumberInput += "6";
          search_key.setText(channelNumberInput);
          if (Integer.parseInt(channelNumberInput) - 1 > channelAdapter.getCount() - 1) {
            search_key.setText("No exist data");
            channelNumberInput = "";
            startChannelNumberEntry();
          } else
            startChannelNumberEntry();
          return true;
        }
      }
      if (KeyEvent.KEYCODE_7 == keyEvent.getKeyCode()) {

        if (!isMenuVisible()) {
          if (search_key.getVisibility() == View.GONE)
            search_key.setVisibility(View.VISIBLE);
          channelNumberInput += "7";
          search_key.setText(channelNumberInput);
          if (Integer.parseInt(channelNumberInput) - 1 > channelAdapter.getCount() - 1) {
            search_key.setText("No exist data");
            channelNumberInput = "";
            startChannelNumberEntry();
          } else
            startChannelNumberEntry();
          return true;
        }
      }
      if (KeyEvent.KEYCODE_8 == keyEvent.getKeyCode()) {

        if (!isMenuVisible()) {
          if (search_key.getVisibility() == View.GONE)
            search_key.setVisibility(View.VISIBLE);
          channelNumberInput += "8";
          search_key.setText(channelNumberInput);
          if (Integer.parseInt(channelNumberInput) - 1 > channelAdapter.getCount() - 1) {
            search_key.setText("No exist data");
            channelNumberInput = "";
            startChannelNumberEntry();
          } else
            startChannelNumberEntry();
          return true;
        }
      }
      if (KeyEvent.KEYCODE_9 == keyEvent.getKeyCode()) {

        if (!isMenuVisible()) {
          if (search_key.getVisibility() == View.GONE)
            search_key.setVisibility(View.VISIBLE);
          channelNumberInput += "9";
          search_key.setText(channelNumberInput);
          if (Integer.parseInt(channelNumberInput) - 1 > channelAdapter.getCount() - 1) {
            search_key.setText("No exist data");
            channelNumberInput = "";
            startChannelNumberEntry();
          } else
            startChannelNumberEntry();
          return true;
        }
      }
    }
    return super.dispatchKeyEvent(keyEvent);
  }

  @Override
  public void onBackPressed() {
    if (isSearchVisible()) {
      hideSearch();
    } else if (isMenuVisible()) {
      hideMenus();
    } else {
      if (playerView != null) {
        releasePlayer();
      }
      finish();
    }
  }

  /**
   * Called for a click in the channel list; the index is stored before playing so playChannelAt
   * and the overlay use the clicked position.
   */
  public void onChannelItemClick(AdapterView<?> parent, int position) {
    channelPosition = position;
    refreshChannelSelection();
    playChannelAt(channelPosition);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_live);
    dagger.android.AndroidInjection.inject(this);
    ButterKnife.bind(this);
    // Created on the main thread, so every task posted to it runs on the UI thread and may touch
    // views.
    handler = new Handler();
    apiService = RetrofitClient.getInstance().create(ApiService.class);
    // The shared cookie manager is installed only when a different handler is the default, so
    // re-creating the activity leaves it in place.
    if (CookieHandler.getDefault() != cookieManager) {
      CookieHandler.setDefault(cookieManager);
    }
    try {
      channelPosition = 0;
      categoryPosition = 1;
    } catch (Exception ignored) {
    }
    trackParameters = new com.google.android.exoplayer2.trackselection.DefaultTrackSelector.ParametersBuilder().build();
    channelViewModel = androidx.lifecycle.ViewModelProviders.of(this, viewModelFactory).get(LiveStreamViewModel.class);
    // The category view model is created only when the package name contains "nap";
    // observeCategories, saveCategoryState and saveCategoryLock all use it.
    if (getPackageName().contains("nap")) {
      categoryViewModel = androidx.lifecycle.ViewModelProviders.of(this, viewModelFactory).get(LiveCategoryViewModel.class);
    }
    channelSettingViewModel = androidx.lifecycle.ViewModelProviders.of(this, viewModelFactory).get(ChannelSettingDao.class);
    channelAdapter = new LiveAdapter(this);
    categoryAdapter = new LiveCatAdapter(this);
    channelsRV.setAdapter(channelAdapter);
    packagesRV.setAdapter(categoryAdapter);
    // Touches on the activity reach this detector through onTouchEvent.
    gestureDetector = new GestureDetector(this, new ChannelGestureListener());
    // observeCategories triggers the first channel load, and the first delivery of that load
    // starts playback through firstLoad.
    observeCategories();
    initChannelSettingsPopup();
    initCategorySettingsPopup();
    initSearchView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  public boolean onLongCategoryItemClick(AdapterView<?> parent, int position) {
    showCategorySettings(position);
    return true;
  }

  public boolean onLongChannelItemClick(AdapterView<?> parent, int position) {
    LiveStream channel = channelAdapter.getItem(position);
    showChannelSettings(channel);
    return true;
  }

  /**
   * An unlocked category loads its channels and resets to the first channel. A locked one asks for
   * the password when one is set and otherwise prompts to create one; in both of those cases
   * nothing loads yet.
   */
  public void onPackageItemClick(AdapterView<?> parent, int position) {
    Category category = categoryAdapter.getItem(position);
    if (!category.isLocked()) {
      categoryPosition = position;
      channelPosition = 0;
      loadChannels(category.getCategoryId());
      refreshChannelSelection();
      channelsRV.requestFocus();
      channelsRV.setSelection(0);
    } else if (!isPasswordUnset()) {
      selectCategoryWithPassword(category, position);
    } else {
      showCreatePasswordDialog();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // onPause, onResume, onStart and onStop split on the same threshold of 23. At 23 or below the
    // player is released in onPause and built again in onResume, above it in onStop and onStart, so
    // exactly one pair does it. The four checks must change together.
    if (Util.SDK_INT <= 23) {
      if (playerView != null) {
        playerView.onPause();
      }
      releasePlayer();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (Util.SDK_INT <= 23) {
      if (playerView != null) {
        playerView.onResume();
      }
      resumePlayback();
    }
  }

  public void onSearchButtonClick() {
    showSearch();
  }

  @Override
  public void onStart() {
    super.onStart();
    if (Util.SDK_INT > 23) {
      if (playerView != null) {
        playerView.onResume();
      }
      resumePlayback();
    }
  }

  /**
   * Plays again the channel whose player onPause or onStop released.
   */
  private void resumePlayback() {
    if (player == null && playingChannel != null) {
      startPlayback(playingChannel);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (Util.SDK_INT > 23) {
      if (playerView != null) {
        playerView.onPause();
      }
      releasePlayer();
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (gestureDetector.onTouchEvent(event)) {
      return true;
    }
    return super.onTouchEvent(event);
  }

  public void onSwipeLeft() {
  }

  public void onSwipeRight() {
  }

  public void onSwipeUp() {
  }

  public void onSwipeDown() {
  }

  public void onSelectTracksButtonClick(View view) {
    // isShowingTrackSelectionDialog blocks a second dialog while one is open. The dismiss listener clears it.
    if ((view == selectTracksButton) && !isShowingTrackSelectionDialog && TrackSelectionDialog.isTrackSelectionAvailable(trackSelector)) {
      isShowingTrackSelectionDialog = true;
      TrackSelectionDialog.newInstance(trackSelector, (/* onDismissListener= */ dismissedDialog) -> isShowingTrackSelectionDialog = false)
       .show(getSupportFragmentManager(), /* tag= */ null);
    }
  }

  /**
   * Most callbacks forward to the Player.EventListener defaults. Only the error callback, onPositionDiscontinuity and onPlayerStateChanged
   * add behaviour. onPlayerStateChanged refreshes the tracks button on every state change.
   */
  private class PlayerEventListener implements Player.EventListener {

    @Override
    public void onSeekProcessed() {
      Player.EventListener.super.onSeekProcessed();
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
      Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
      Player.EventListener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    @Deprecated
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
      Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
      Player.EventListener.super.onTracksChanged(trackGroups, trackSelections);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters parameters) {
      Player.EventListener.super.onPlaybackParametersChanged(parameters);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
      Player.EventListener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
      // Every playback error is answered with player.retry(), which prepares the same media source
      // again, so a dropped live stream reconnects without user action.
      player.retry();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
      updateSelectTracksButton();
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
      Player.EventListener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
      Player.EventListener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
      // player.retry() runs here only while player.getPlaybackError() is non-null.
      if (player.getPlaybackError() != null) {
        player.retry();
      }
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
      Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }
  }

  /**
   * Only a TYPE_RENDERER cause whose exception is a DecoderInitializationException gets a specific message. Every other
   * error shows error_generic.
   */
  private class PlayerErrorMessageProvider implements ErrorMessageProvider<ExoPlaybackException> {

    @Override
    public Pair<Integer, String> getErrorMessage(ExoPlaybackException cause) {
      String errorString = getString(R.string.error_generic);
      if (cause.type == ExoPlaybackException.TYPE_RENDERER) {
        Exception e = cause.getRendererException();
        if (e instanceof MediaCodecRenderer.DecoderInitializationException) {
          MediaCodecRenderer.DecoderInitializationException decoderInitializationException = (MediaCodecRenderer.DecoderInitializationException) e;
          com.google.android.exoplayer2.mediacodec.MediaCodecInfo decoderInfo = decoderInitializationException.codecInfo;
                    // Without decoder info, the message depends on the exception's cause, then on
                    // its secureDecoderRequired flag. With decoder info, its name field is included in the message.
                    if (decoderInfo == null) {
                        if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                            errorString = getString(R.string.error_querying_decoders);
                        } else if (decoderInitializationException.secureDecoderRequired) {
                            errorString = getString(R.string.error_no_secure_decoder, decoderInitializationException.mimeType);
                        } else {
                            errorString = getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
                        }
                    } else {
                        errorString = getString(R.string.error_instantiating_decoder, decoderInfo.name);
                    }
        }
      }
      return Pair.create(0, errorString);
    }
  }

  private final class ChannelGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * Compared with absolute values: the distance in pixels and the fling speed in pixels per
     * second.
     */
    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    @Override
    public boolean onDown(MotionEvent motionEvent) {
      return true;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float velocityX, float velocityY) {
      boolean result = false;
      try {
        float diffY = motionEvent2.getY() - motionEvent1.getY();
        float diffX = motionEvent2.getX() - motionEvent1.getX();
        if (Math.abs(diffX) > Math.abs(diffY)) {
          if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
            if (diffX > 0) {
              onSwipeRight();
            } else {
              onSwipeLeft();
            }
            result = true;
          }
        } else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
          if (diffY > 0) {
            onSwipeDown();
          } else {
            onSwipeUp();
          }
          result = true;
        }
      } catch (Exception exception) {
        exception.printStackTrace();
      }
      return result;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
      if (!isMenuVisible()) {
        showMenus();
      } else {
        hideMenus();
      }
      return true;
    }
  }

  /**
   * Menu visibility is judged by menuLayout alone; showMenus and hideMenus always change
   * menuLayout2 together with it.
   */
  private boolean isMenuVisible() {
    return menuLayout.getVisibility() == View.VISIBLE;
  }

  private boolean isSearchVisible() {
    return searchView.getVisibility() == View.VISIBLE;
  }

  /**
   * releasePlayer runs first, so player is always null at the check and each call builds a fresh
   * data source factory, track selector and player for the channel.
   */
  private void startPlayback(LiveStream channel) {
    releasePlayer();
    playingChannel = channel;
    if (player == null) {
      // The stream address comes from UrlBuilder with the stream id plus ".ts"; buildMediaSource
      // then chooses the source type from this URI.
      Uri uri = Uri.parse(UrlBuilder.buildLiveUrl("live", channel.getStreamId().toString() + ".ts") );
      mediaDataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(this, Util.getUserAgent(this, "snaptv"));
      com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory adaptiveFactory = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory();
      RenderersFactory renderersFactory = ((QuickPlayerApp) getApplication()).buildRenderersFactory(true);
      trackSelector = new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(adaptiveFactory);
      // Applies the parameters saved from the previous player, so earlier track choices carry
      // over.
      trackSelector.setParameters(trackParameters);
      player = new SimpleExoPlayer.Builder(/* context= */this, renderersFactory).setTrackSelector(trackSelector).build();
      player.addListener(new PlayerEventListener());
      player.setPlayWhenReady(true);
      // The player is attached to playerView only when the package name contains "apt"; the view
      // settings below apply in either case.
      if(getPackageName().contains("apt")){
        playerView.setPlayer(player);
      }
      playerView.setUseController(false);
      playerView.setErrorMessageProvider(new PlayerErrorMessageProvider());
      playerView.setKeepScreenOn(true);
      playerView.setResizeMode(com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_FILL);
      // REPEAT_MODE_ONE restarts the single item whenever it ends.
      player.setRepeatMode(Player.REPEAT_MODE_ONE);
      mediaSource = buildMediaSource(uri);
      player.prepare(mediaSource);
      // Refreshes the tracks button at once, before any state change is reported.
      updateSelectTracksButton();
    }
  }

  /**
   * A non-null result from the application's getDownloadTracker().getDownloadRequest(uri) takes precedence over type detection.
   * Otherwise the type code picks the factory, and any other code throws.
   */
  private com.google.android.exoplayer2.source.MediaSource buildMediaSource(Uri uri) {
    DownloadRequest downloadRequest =
     ((QuickPlayerApp) getApplication()).getDownloadTracker().getDownloadRequest(uri);
    if (downloadRequest != null) {
      return DownloadHelper.createMediaSource(downloadRequest, mediaDataSourceFactory);
    } else {
      // Util.inferContentType reads the URI path: manifest extensions for DASH, HLS and Smooth
      // Streaming select those factories, while other paths, such as one ending in .ts, give
      // TYPE_OTHER and a progressive source.
      int type = Util.inferContentType(uri);
      switch (type) {
        case C.TYPE_SS:
          return new SsMediaSource.Factory( mediaDataSourceFactory).createMediaSource(uri);
        case C.TYPE_DASH:
          return new DashMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
        case C.TYPE_HLS:
          return new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
        case C.TYPE_OTHER:
          return new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
        default: {
          throw new IllegalStateException("Unsupported type: " + type);
        }
      }
    }
  }

  /**
   * The track parameters are copied before release and before trackSelector is cleared, so the
   * next player starts with the same choices; with no player this does nothing.
   */
  private void releasePlayer() {
    if (player != null) {
      updateTrackSelectorParameters();
      player.release();
      player = null;
      mediaSource = null;
      trackSelector = null;
    }
  }

  /**
   * Keeps the previous trackParameters when there is no selector.
   */
  private void updateTrackSelectorParameters() {
    if (trackSelector != null) {
      trackParameters = trackSelector.getParameters();
    }
  }

  /**
   * Digits typed so far for a channel number; cleared when a channel plays, when the number is
   * past the list, or when the wait ends without a match.
   */
  private String channelNumberInput = "";

  /**
   * The task runs at once with digitWaitCount 0 and schedules itself; ticks then run one second
   * apart with counts 1, 2, 3 and 4, and only the run that sees 4 acts. So a number is used about
   * four seconds after its last digit, and each new digit restarts the count.
   */
  private void startChannelNumberEntry() {
    // The pending tick of the previous digit is dropped, so only one chain of ticks runs.
    handler.removeCallbacksAndMessages(DIGIT_TICK);
    digitWaitCount = 0;
    digitEntryTask = () -> {
      if (digitWaitCount > 3) {
        // With 30 channels, "1" then "2" gives index 11, the twelfth entry in list order; an empty
        // input gives -1 and is handled below.
        int targetIndex = channelNumberInput.isEmpty() ? -1 : Integer.parseInt(channelNumberInput) - 1;
        // No digits, 0 or a number past the end of the list clears the typed digits and hides the
        // overlay instead of jumping.
        if (targetIndex >= 0 && targetIndex < channelAdapter.getCount()) {
          // The overlay is hidden before playChannelAt, which shows the channel details instead.
          search_key.setVisibility(View.GONE);
          channelPosition = targetIndex;
          refreshChannelSelection();
          playChannelAt(channelPosition);

        } else {
          channelNumberInput = "";
          search_key.setVisibility(View.GONE);

        }
      } else {
        scheduleNumberTick();
      }
    };
    digitEntryTask.run();
  }

  /**
   * Counts a tick and posts the current digitEntryTask one second ahead on the uptime clock,
   * tagged with DIGIT_TICK so startChannelNumberEntry can cancel it by that token.
   */
  private void scheduleNumberTick() {
    digitWaitCount++;
    long targetTimeMillis = SystemClock.uptimeMillis() + 1000;
    handler.postAtTime(digitEntryTask, DIGIT_TICK, targetTimeMillis);
  }

  /**
   * Marks the posted ticks of number entry, so a new digit cancels them and not the details timer.
   */
  private static final Object DIGIT_TICK = new Object();

  /**
   * Number of one-second ticks since the last digit; startChannelNumberEntry resets it to 0.
   */
  private int digitWaitCount;

  private void refreshChannelSelection() {
  }

  /**
   * Requests the categories; each emitted list replaces the category adapter's items and reloads
   * the channels of the category at categoryPosition, so the list needs an entry at that index,
   * which is 1 at start.
   */
  private void observeCategories() {
    categoryViewModel.loadCategories();
    categoryViewModel.getCategories().observe(this, new Observer<List<Category>>() {
      @Override
      public void onChanged(List<Category> categories) {
        categoryAdapter.setItems(categories);
        loadChannels(categoryAdapter.getItem(categoryPosition).getCategoryId());
      }
    });
  }

  /**
   * Shows both menu layouts and moves focus to the channel list at the current index, so the
   * remote starts from the channel that is playing.
   */
  private void showMenus() {
    menuLayout.setVisibility(View.VISIBLE);
    menuLayout2.setVisibility(View.VISIBLE);
    channelsRV.requestFocus();
    channelsRV.setSelection(channelPosition);
    channelsRV.smoothScrollToPosition(channelPosition);
  }

  /**
   * The category list is hidden while searching, so search results fill the channel list on their
   * own.
   */
  private void showSearch() {
    searchView.setVisibility(View.VISIBLE);
    searchView.requestFocus();
    packagesRV.setVisibility(View.GONE);


  }

  /**
   * Clearing the query text fires onQueryTextChange with an empty string, which reloads the
   * channels of the current category.
   */
  private void hideSearch() {
    searchView.setVisibility(View.GONE);
    searchText.setText("");
    searchView.clearFocus();
    packagesRV.setVisibility(View.VISIBLE);

  }

  /**
   * Enabled only while a player exists and its track selector offers something to choose.
   */
  private void updateSelectTracksButton() {
    selectTracksButton.setEnabled(player != null && TrackSelectionDialog.isTrackSelectionAvailable(trackSelector));
  }

  /**
   * Rewrites a setting for every category with its current list index as position and type 2,
   * while saveChannelSettings uses type 1 for channels. The positions and lock flags are then
   * copied back onto the matching Category objects and all of them are stored.
   */
  private void saveCategoryState() {
    List<ChannelSetting> list = new ArrayList<>();
    List<Category> categories = categoryAdapter.getItems();
    for (int position = 0; position < categories.size(); position++) {
      list.add(new ChannelSetting(categories.get(position).getCategoryId(), position, true, categories.get(position).isLocked(), 2));
    }
    channelSettingViewModel.saveSettings(list);
    // Matches each setting to its category by id; n categories take n times n comparisons.
    for (ChannelSetting channelSetting : list) {
      for (Category category : categories) {
        if (channelSetting.getId().equals(category.getCategoryId())) {
          category.setPosition(channelSetting.getPosition());
          category.setLocked(channelSetting.isLocked());
        }
      }
    }
    categoryViewModel.insertAll(categories);
  }

  /**
   * Unlocks only on a non-empty entry equal to the stored password; the dialog closes after either
   * outcome, and the settings popup closes only on success.
   */
  private void unlockCategoryFromSettings(Category category) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    View view = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
    final EditText editText = view.findViewById(R.id.password);
    editText.setShowSoftInputOnFocus(false);
    editText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showSoftKeyboard(v);
      }
    });
    Button btn = view.findViewById(R.id.enter_password);
    builder.setView(view);
    final AlertDialog dialog = builder.create();
    // The transparent window background leaves only the inflated layout visible.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.show();
    btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String pass = editText.getText().toString();
        String passPref = Prefs.getString("user_password");
        if (!pass.isEmpty() && pass.equals(passPref)) {
          category.setLocked(false);
          saveCategoryLock(category);
          categorySettingsPopup.dismiss();
        } else {
          showToast("Wrong Password");
        }
        dialog.dismiss();
      }
    });
  }

  private void showCategorySettings(final int position) {
    // A one-element array lets the anonymous listeners update the moved position, since captured
    // locals must be effectively final. The lock button acts on the category at that position.
    final int[] newPositionPlaceHolder = new int[1];
    newPositionPlaceHolder[0] = position;
    // The popup's buttons are shared between calls, so the listeners set below replace those of
    // any earlier call.
    categorySettingsPopup.showAtLocation(playerView, Gravity.CENTER, 0, 0);
    moveUpButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (newPositionPlaceHolder[0] > 0) {
          categoryAdapter.moveUp(newPositionPlaceHolder[0]);
          --newPositionPlaceHolder[0];
          saveCategoryState();
          packagesRV.setSelection(newPositionPlaceHolder[0]);
        }
      }
    });
    moveDownButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (newPositionPlaceHolder[0] < categoryAdapter.getCount() - 1) {
          categoryAdapter.moveDown(newPositionPlaceHolder[0]);
          ++newPositionPlaceHolder[0];
          saveCategoryState();
          packagesRV.setSelection(newPositionPlaceHolder[0]);
        }
      }
    });
    // The label is set once from the lock state when the popup opens.
    categoryLockButton.setText(categoryAdapter.getItem(position).isLocked() ? getResources().getString(R.string
     .remove_lock) : getResources().getString(R.string.add_lock));
    // With no password stored, the create dialog opens. Otherwise a locked category needs the
    // password to unlock, while locking needs none and is saved at once.
    categoryLockButton.setOnClickListener(view -> {
      if (isPasswordUnset()) {
        showCreatePasswordDialog();
      } else if (categoryAdapter.getItem(newPositionPlaceHolder[0]).isLocked()) {
        unlockCategoryFromSettings(categoryAdapter.getItem(newPositionPlaceHolder[0]));
      } else {
        categoryAdapter.getItem(newPositionPlaceHolder[0]).setLocked(true);
        saveCategoryLock(categoryAdapter.getItem(newPositionPlaceHolder[0]));
        categorySettingsPopup.dismiss();
      }
    });
  }

  private void initSearchView() {
    // search_src_text, search_close_btn and search_button are the AppCompat SearchView's own child
    // ids; setIconified(false) keeps the field expanded, and clearFocus stops it taking focus at
    // start.
    searchText = searchView.findViewById(R.id.search_src_text);
    searchText.setTextColor(getResources().getColor(R.color.white_color));
    searchText.setHintTextColor(getResources().getColor(R.color.grey_light));
    searchText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        searchText.setShowSoftInputOnFocus(true);
        showSoftKeyboard(v);
      }
    });
    ImageView closeBtnIcon = this.searchView.findViewById(R.id.search_close_btn);
    closeBtnIcon.setImageResource(R.drawable.ic_close_white_24dp);
    ImageView searchBtnIcon = this.searchView.findViewById(R.id.search_button);
    searchBtnIcon.setImageResource(R.drawable.ic_search_white_24dp);
    searchView.setIconified(false);
    searchView.clearFocus();
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextChange(String s) {
        // Each non-empty change starts a new search and replaces the earlier results observer, so
        // only one observer updates the channel list.
        if (!s.isEmpty()) {
          channelViewModel.search(s);
          channelViewModel.getSearchResults().removeObservers(LiveActivity.this);
          channelViewModel.getSearchResults().observe(LiveActivity.this, new Observer<List<LiveStream>>() {
            @Override
            public void onChanged(List<LiveStream> channels) {
              channelAdapter.setItems(channels);
            }
          });
        } else {
          loadChannels(categoryAdapter.getItem(categoryPosition).getCategoryId());
        }
        // Returning false leaves the SearchView's default handling in place.
        return false;
      }

      @Override
      public boolean onQueryTextSubmit(String s) {
        return false;
      }
    });
  }

  private void initCategorySettingsPopup() {
    View view = getLayoutInflater().inflate(R.layout.category_settings, null, false);
    // The last argument makes the popup focusable, so remote keys go to its buttons while it
    // shows, and outside touches dismiss it.
    categorySettingsPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
     .WRAP_CONTENT, true);
    categorySettingsPopup.setOutsideTouchable(true);
    categorySettingsPopup.setTouchable(true);
    categorySettingsPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    categoryLockButton = view.findViewById(R.id.btn_lock);
    moveUpButton = view.findViewById(R.id.button_up);
    moveDownButton = view.findViewById(R.id.button_down);
  }

  private void initChannelSettingsPopup() {
    View view = getLayoutInflater().inflate(R.layout.channel_settings, null, false);
    channelSettingsPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
     .WRAP_CONTENT, true);
    channelSettingsPopup.setOutsideTouchable(true);
    channelSettingsPopup.setTouchable(true);
    channelSettingsPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    favoriteButton = view.findViewById(R.id.btn_favorite);
    channelLockButton = view.findViewById(R.id.btn_lock);
  }

  private void loadChannels(String categoryId) {
    // The category id "-1" selects the favourites list instead of a stored category.
    boolean isFavorites = categoryId.equals("-1");

    // Each delivery in either branch replaces the adapter items, selects the first row, sends left
    // focus to the category list and focuses the channel list; playback starts here only on the
    // very first delivery, at channelPosition.
    try {
      if (isFavorites) {
        channelViewModel.loadFavorites();
        channelViewModel.getFavorites().observe(this, new Observer<List<LiveStream>>() {
          @Override
          public void onChanged(List<LiveStream> channels) {
            channelAdapter.setItems(channels);
            channelsRV.setSelectionAfterHeaderView();
            channelsRV.setNextFocusLeftId(R.id.packagesRV);
            channelsRV.requestFocus();
            if (firstLoad) {
              playChannelAt(channelPosition);
              firstLoad = false;
            }
          }
        });
      } else {
        channelViewModel.loadCategory(categoryId);
        channelViewModel.getCategoryChannels().observe(this, new Observer<List<LiveStream>>() {
          @Override
          public void onChanged(List<LiveStream> channels) {
            channelAdapter.setItems(channels);
            channelsRV.setSelectionAfterHeaderView();
            channelsRV.setNextFocusLeftId(R.id.packagesRV);
            channelsRV.requestFocus();
            if (firstLoad) {
              playChannelAt(channelPosition);
              firstLoad = false;
            }
          }
        });
      }
    } catch (Exception ex) {
    }
  }

  private void playChannelAt(int position) {
    // A null item does nothing. Unlocked channels play at once, and locked ones wait for the
    // password dialog; exceptions while starting are dropped.
    LiveStream channel = channelAdapter.getItem(position);
    if (channel != null) {
      try {
        if (!channel.isLocked()) {
            startPlayback(channel);
            showChannelInfo(position);
            hideMenus();
            channelNumberInput = "";
            // A channel chosen from search results brings back the normal view: the search closes
            // and the channel's own category is loaded.
            if (isSearchVisible()) {
                hideSearch();
                loadChannels(channel.getCategoryId());
            }
        } else {
            playLockedChannel(channel, position);
        }
      } catch (Exception ignored) {
      }
    }
  }

  /**
   * On the right password it runs the same steps as the unlocked branch of playChannelAt; a wrong
   * or empty entry shows a toast and plays nothing.
   */
  private void playLockedChannel(LiveStream channel, final int position) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    View view = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
    final EditText editText = view.findViewById(R.id.password);
    editText.setShowSoftInputOnFocus(false);
    editText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showSoftKeyboard(v);
      }
    });
    Button btn = view.findViewById(R.id.enter_password);
    builder.setView(view);
    final AlertDialog dialog = builder.create();
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // SOFT_INPUT_STATE_ALWAYS_HIDDEN together with setShowSoftInputOnFocus(false) keeps the
    // keyboard closed until the field is clicked, when showSoftKeyboard opens it.
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    dialog.show();
    btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String pass = editText.getText().toString();
        String passPref = Prefs.getString("user_password");
        if (!pass.isEmpty() && pass.equals(passPref)) {
          startPlayback(channel);
          showChannelInfo(position);
          hideMenus();
          channelNumberInput = "";
          if (isSearchVisible()) {
            hideSearch();
            loadChannels(channel.getCategoryId());
          }
        } else {
          showToast("Wrong Password");
        }
        dialog.dismiss();
      }
    });
  }

  /**
   * Stores the category, then its setting with its current position and lock flag and type 2, then
   * redraws the category list.
   */
  private void saveCategoryLock(Category category) {
    categoryViewModel.insert(category);
    ChannelSetting setting = new ChannelSetting(category.getCategoryId(), category.getPosition(), true, category.isLocked(),
     2);
    channelSettingViewModel.saveSetting(setting);
    categoryAdapter.notifyDataSetChanged();
  }

  /**
   * Saves the channel in the channel store and also as a setting keyed by the stream id as text,
   * with its position, favourite and lock flags and type 1.
   */
  private void saveChannelSettings(LiveStream channel) {
    channelViewModel.update(channel);
    ChannelSetting setting = new ChannelSetting(channel.getStreamId().toString(), channel.getPosition(), channel
     .isFavorite(), channel.isLocked(), 1);
    channelSettingViewModel.saveSetting(setting);
    channelAdapter.notifyDataSetChanged();
  }

  /**
   * Cancels the previous hide timer and guide request before filling in the new channel, so fast
   * zapping leaves one of each pending. The number is the 1-based position padded to three digits:
   * index 6 shows "007".
   */
  private void showChannelInfo(final int position) {
    channelDetailsLayout.setVisibility(View.GONE);
    handler.removeCallbacks(digitEntryTask);
    handler.removeCallbacks(epgLoadTask);
    mChannelNumber.setText(String.format(Locale.ENGLISH, "%03d", (position + 1)));
    mChannelName.setText(channelAdapter.getItem(position).getName());
    // The group label comes from the category at categoryPosition.
    mChannelGroup.setText(categoryAdapter.getItem(categoryPosition).getCategoryName());
    String url = channelAdapter.getItem(position).getStreamIcon();
    com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().centerCrop()
     .placeholder(R.drawable.no_image)
     .error(R.drawable.no_image)
     .centerCrop();
    // Loading with the application context ties the image request to the application's lifetime
    // instead of this activity's.
    com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(getApplicationContext()).load(url);
    requestBuilder.apply(requestOptions);
    requestBuilder.into(mChannelImage);
    channelDetailsLayout.setVisibility(View.VISIBLE);
    // The stream id is read when the task runs, 1.5 seconds later, from whatever item is at
    // position in the adapter then; the guide fields stay blank until that answer arrives.
    epgLoadTask = () -> loadEpg(channelAdapter.getItem(position).getStreamId().toString());
    epgStart.setText("");
    epgEnd.setText("");
    epgTitle.setText("");
    epgDescription.setText("");
    handler.postDelayed(epgLoadTask, 1500);
    // The overlay hides 8 seconds after showing unless another call cancels this runnable first.
    digitEntryTask = () -> channelDetailsLayout.setVisibility(View.GONE);
    handler.postDelayed(digitEntryTask, 8000);
  }

  private void hideMenus() {
    menuLayout.setVisibility(View.GONE);
    menuLayout2.setVisibility(View.GONE);
  }

  private void loadEpg(String id) {
    // Retrofit runs the request off the main thread and delivers this callback on it, so the views
    // can be set directly.
    apiService.getEpg(UrlBuilder.getShortEpgParams(id)).enqueue(new Callback<EpgResponse>() {
      @Override
      public void onResponse(Call<EpgResponse> call, Response<EpgResponse> response) {
        // Only the first listing is shown. A null body, an empty list or a failed call leaves the
        // fields blank, as showChannelInfo cleared them.
        if (response.body() != null) {
          if (response.body().getEpgListings().size() > 0) {
            epgStart.setText(SplashScreen.formatTimestamp(response.body().getEpgListings().get(0).getStartTimestamp(),
             "HH:mm"));
            epgEnd.setText(SplashScreen.formatTimestamp(response.body().getEpgListings().get(0).getStopTimestamp(),
             "HH:mm"));
            // Title and description arrive Base64-encoded and are decoded to text with the
            // platform default charset before display.
            byte[] data = Base64.decode(response.body().getEpgListings().get(0).getTitle(), Base64.DEFAULT);
            epgTitle.setText(new String(data));
            data = Base64.decode(response.body().getEpgListings().get(0).getDescription(), Base64.DEFAULT);
            epgDescription.setText(new String(data));
          }
        }
      }

      @Override
      public void onFailure(Call<EpgResponse> call, Throwable t) {
      }
    });

  }

  /**
   * The listeners replace those of the previous call because the buttons are shared. Favourite
   * toggles and saves at once; the lock follows the same password rules as for categories.
   */
  private void showChannelSettings(LiveStream channel) {
    channelSettingsPopup.showAtLocation(playerView, Gravity.CENTER, 0, 0);
    favoriteButton.setText(channel.isFavorite() ? getResources().getString(R.string.remove_fav) : getResources()
     .getString(R.string.add_fav));
    channelLockButton.setText(channel.isLocked() ? getResources()
     .getString(R.string.remove_lock) : getResources().getString(R.string.add_lock));
    favoriteButton.setOnClickListener(view -> {
      channel.setFavorite(!channel.isFavorite());
      saveChannelSettings(channel);
      channelSettingsPopup.dismiss();
    });
    channelLockButton.setOnClickListener(view -> {
      if (isPasswordUnset()) {
        showCreatePasswordDialog();
      } else if (channel.isLocked()) {
        unlockChannelFromSettings(channel);
      } else {
        channel.setLocked(true);
        saveChannelSettings(channel);
        channelSettingsPopup.dismiss();
      }
    });
  }

  /**
   * Unlocks only on a non-empty entry equal to the stored password; the dialog closes after either
   * outcome, and the settings popup only on success.
   */
  private void unlockChannelFromSettings(LiveStream channel) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    View view = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
    final EditText editText = view.findViewById(R.id.password);
    editText.setShowSoftInputOnFocus(false);
    editText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showSoftKeyboard(v);
      }
    });
    Button btn = view.findViewById(R.id.enter_password);
    builder.setView(view);
    final AlertDialog dialog = builder.create();
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    dialog.show();
    btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String pass = editText.getText().toString();
        String passPref = Prefs.getString("user_password");
        if (!pass.isEmpty() && pass.equals(passPref)) {
          channel.setLocked(false);
          saveChannelSettings(channel);
          channelSettingsPopup.dismiss();
        } else {
          showToast("Wrong Password");
        }
        dialog.dismiss();
      }
    });
  }

  /**
   * On the right password it opens the category exactly as an unlocked click in onPackageItemClick
   * does; the category's lock flag stays set.
   */
  private void selectCategoryWithPassword(Category category, final int position) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    View view = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
    final EditText editText = view.findViewById(R.id.password);
    editText.setShowSoftInputOnFocus(false);
    editText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showSoftKeyboard(v);
      }
    });
    Button btn = view.findViewById(R.id.enter_password);
    builder.setView(view);
    final AlertDialog dialog = builder.create();
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    dialog.show();
    btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String pass = editText.getText().toString();
        String passPref = Prefs.getString("user_password");
        if (!pass.isEmpty() && pass.equals(passPref)) {
          categoryPosition = position;
          channelPosition = 0;
          loadChannels(category.getCategoryId());
          refreshChannelSelection();
          channelsRV.requestFocus();
          channelsRV.setSelection(0);
        } else {
          showToast("Wrong Password");
        }
        dialog.dismiss();
      }
    });
  }

  public void showToast(String msg) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
  }

  /**
   * The checks run in order: both fields filled, both at least 5 characters, then equal; "abcd"
   * fails the length check. The dialog stays open after a failed check and closes only once the
   * password is stored.
   */
  public void showCreatePasswordDialog() {
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    View view = getLayoutInflater().inflate(R.layout.dialog_new_password, null);
    TextView title = view.findViewById(R.id.dialog_title);
    title.setText(getResources().getString(R.string.create_pass));
    final EditText editText = view.findViewById(R.id.password);
    final EditText confirmEditText = view.findViewById(R.id.confirm_password);
    editText.setShowSoftInputOnFocus(false);
    confirmEditText.setShowSoftInputOnFocus(false);
    editText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showSoftKeyboard(v);
      }
    });
    confirmEditText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showSoftKeyboard(v);
      }
    });
    Button btn = view.findViewById(R.id.save_password);
    builder.setView(view);
    final AlertDialog dialog = builder.create();
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    dialog.show();
    // Focuses the first field without opening the keyboard, which the hidden soft input mode keeps
    // closed.
    editText.requestFocus();
    btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String pass = editText.getText().toString();
        String confirmPass = confirmEditText.getText().toString();
        if (!pass.isEmpty() && !confirmPass.isEmpty()) {
          if (pass.length() >= 5 && confirmPass.length() >= 5) {
            if (pass.equals(confirmPass)) {
              showToast(getString(R.string.password_saved));
              Prefs.put("user_password", pass);
              dialog.dismiss();
            } else {
              showToast(getString(R.string.pass_must_be_same));
            }
          } else {
            showToast(getString(R.string.pass_only_5_digits));
          }
        } else {
          showToast(getString(R.string.pass_not_empty));
        }
      }
    });
  }

  /**
   * Does nothing when the input method service is unavailable.
   */
  private void showSoftKeyboard(View view) {
    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    if (inputMethodManager == null) {
      return;
    }
    inputMethodManager.showSoftInput(view, 0);
  }
}
