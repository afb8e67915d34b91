/*
 * Plays live TV channels through libVLC and lets the user pick them with remote keys, touch, list
 * clicks, a typed channel number or a search. onCreate builds the player and both adapters, then
 * loadCategories fills the category list. Each category emission loads that category's channels,
 * and the first channel emission starts playback with playChannel, which installs the event
 * listener and attaches the video views that later switches through playChannelAt reuse.
 * channelIndex and categoryIndex are positions in the two adapters, shared by key handling, clicks
 * and the password prompts. Favorite, lock and order changes go both to the view models and to
 * ChannelSetting rows, lock changes are gated by one password kept in Prefs, and programme text
 * for the shown channel comes from a Retrofit call.
 */
package com.britetro.snaptv.activities;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Base64;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.britetro.snaptv.R;
import com.britetro.snaptv.adapter.LiveAdapter;
import com.britetro.snaptv.adapter.LiveCatAdapter;
import com.britetro.snaptv.api.ApiService;
import com.britetro.snaptv.api.RetrofitClient;
import com.britetro.snaptv.database.channelsetting.ChannelSettingDao;
import com.britetro.snaptv.database.livecategory.LiveCategoryViewModel;
import com.britetro.snaptv.database.livestream.LiveStreamViewModel;
import com.britetro.snaptv.response.EpgResponse;
import com.britetro.snaptv.viewmodel.ViewModelFactory;
import com.britetro.snaptv.model.Category;
import com.britetro.snaptv.model.ChannelSetting;
import com.britetro.snaptv.model.LiveStream;
import com.britetro.snaptv.utils.Prefs;
import com.britetro.snaptv.utils.UrlBuilder;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.DisplayManager;
import org.videolan.libvlc.util.VLCVideoLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveActivityVlc extends BaseActivity {
    private static final String TAG = LiveActivityVlc.class.getName();
    /**
     * Static, so one cookie store serves every instance of this activity; onCreate installs it as
     * the process-wide default handler.
     */
    private static final CookieManager cookieManager = new CookieManager();
    private LibVLC libVlc = null;
    private MediaPlayer mediaPlayer = null;
    private Media media = null;
    /**
     * Position of the playing channel in channelAdapter's current list, not a channel number; the
     * number shown on screen is this plus one.
     */
    private int channelIndex = 0;
    /**
     * Position in categoryAdapter of the category whose channels are listed; onCreate starts it at
     * 1, so the second category's channels load first.
     */
    private int categoryIndex = 0;
    /**
     * Digits typed on the remote, kept as text until parsed, so "007" is shown as typed and parses
     * to 7.
     */
    private String channelNumberInput = "";
    /**
     * One-second ticks counted since the last digit; handleDigitInput resets it to 0.
     */
    private int digitTimeoutTicks;
    /**
     * Holds whichever delayed task was set up last, either the digit-entry tick or the task that
     * hides the channel details panel. Both are posted on handler, and removeCallbacks on this
     * field cancels only the task it holds at that moment.
     */
    private Runnable hideRunnable;
    private PopupWindow channelSettingsPopup, categorySettingsPopup;
    private LiveAdapter channelAdapter;
    private LiveCatAdapter categoryAdapter;
    private ApiService apiService;
    private Handler handler = new Handler();
    EditText searchEditText;
    Button lockButton, favoriteButton, selectTracksButton, categoryLockButton;
    Button moveUpButton, moveDownButton;
    TextView mChannelNumber, mChannelName, mChannelGroup, epgStart, epgEnd, epgDescription, epgTitle, search_key;
    ImageView mChannelImage;
    ConstraintLayout channelDetailsLayout;
    ConstraintLayout menuLayout2;
    ListView channelsRV;
    ListView packagesRV;
    SearchView searchView;
    VLCVideoLayout mVideoLayout;
    View mRootView;
    ProgressBar loadingProgress;
    ConstraintLayout menuLayout;
    private IVLCVout vlcVout;
    private LiveStreamViewModel channelViewModel;
    private LiveCategoryViewModel categoryViewModel;
    private ChannelSettingDao channelSettingDao;
    /**
     * True until the first channel list emission is handled; only that emission starts playback
     * without user input.
     */
    private boolean firstLoad = true;
    public DisplayManager displayManager;
    private GestureDetector gestureDetector;
    ViewModelFactory viewModelFactory;

    static {
        // ACCEPT_ORIGINAL_SERVER keeps a cookie only when its domain matches the host that sent
        // it.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Restyles the SearchView's inner text field and icons through their androidx ids, opens it
     * expanded and wires query text to the channel list.
     */
    private void initSearchView() {
        searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white_color));
        searchEditText.setHintTextColor(getResources().getColor(R.color.grey_light));
        ImageView closeBtn = searchView.findViewById(R.id.search_close_btn);
        closeBtn.setImageResource(R.drawable.ic_close_white_24dp);
        ImageView searchBtn = searchView.findViewById(R.id.search_button);
        searchBtn.setImageResource(R.drawable.ic_search_white_24dp);
        // setIconified(false) expands the field, and clearFocus right after keeps the keyboard
        // closed when the screen first appears.
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                if (!newText.isEmpty()) {
                    channelViewModel.search(newText);
                    // Old observers are removed before observing again, so one observer stays on
                    // the search results however many characters are typed; each emission replaces
                    // the list shown.
                    channelViewModel.getSearchResults().removeObservers(LiveActivityVlc.this);
                    channelViewModel.getSearchResults().observe(LiveActivityVlc.this, new Observer<List<LiveStream>>() {
                        @Override
                        public void onChanged(List<LiveStream> channelStreams) {
                            channelAdapter.setItems(channelStreams);
                        }
                    });
                } else {
                    // An empty query puts back the channels of the category at categoryIndex. This
                    // includes the empty query sent when hideSearch clears the text.
                    loadChannels(categoryAdapter.getItem(categoryIndex).getCategoryId());
                }
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus from the remote or a tap opens the soft keyboard on the focused
                // text field.
                if (hasFocus) {
                    showKeyboard(view.findFocus());
                }
            }
        });
    }

    private boolean isMenuVisible() {
        return menuLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * An empty stored password counts as unset. Lock actions then ask the user to create a
     * password instead of asking for the saved one.
     */
    private boolean isPasswordUnset() {
        String password = Prefs.getString("user_password");
        return password.length() == 0;
    }

    private boolean isSearchVisible() {
        return searchView.getVisibility() == View.VISIBLE;
    }

    /**
     * Starts or restarts the countdown after a digit. The task runs once at once and then once a
     * second. The ticks go 0 to 4, so the jump happens about four seconds after the last digit,
     * and each new digit starts the count again.
     */
    private void handleDigitInput() {
        // The pending tick of the previous digit is dropped, so only one chain of ticks runs.
        handler.removeCallbacksAndMessages(DIGIT_TICK);
        digitTimeoutTicks = 0;
        // Re-checks once a second; after a few ticks jumps to the typed channel number
        hideRunnable = () -> {
            if (digitTimeoutTicks > 3) {
                // "12" gives index 11. An empty entry or "0" gives -1 and is dropped below.
                int targetIndex = channelNumberInput.isEmpty() ? -1 : Integer.parseInt(channelNumberInput) - 1;
                if (targetIndex >= 0 && targetIndex < channelAdapter.getCount()) {
                    search_key.setVisibility(View.GONE);
                    channelIndex = targetIndex;
                    resetChannelState();
                    // playChannelAt clears channelNumberInput for an unlocked channel; for a
                    // locked one, askPasswordToPlayChannel clears it after the right password.
                    playChannelAt(channelIndex);
                } else {
                    // No digits, 0 or a number past the end of the list is dropped, so the next
                    // digit starts a fresh entry.
                    channelNumberInput = "";
                    search_key.setVisibility(View.GONE);
                }
            } else {
                scheduleDigitTimeout();
            }
        };
        hideRunnable.run();
    }

    /**
     * The count rises before posting, so the run posted fourth sees 4 and acts. DIGIT_TICK is the
     * token that lets handleDigitInput cancel the pending run.
     */
    private void scheduleDigitTimeout() {
        digitTimeoutTicks = digitTimeoutTicks + 1;
        long uptimeMillis = SystemClock.uptimeMillis() + 1000L;
        handler.postAtTime(hideRunnable, DIGIT_TICK, uptimeMillis);
    }

    /**
     * Marks the posted ticks of number entry, so a new digit cancels them and not the details timer.
     */
    private static final Object DIGIT_TICK = new Object();

    private void resetChannelState() {}

    /**
     * Each categories emission refills the category list and reloads the channels of the category
     * at categoryIndex, so a change in stored categories also refreshes the channel list.
     */
    private void loadCategories() {
        categoryViewModel.loadCategories();
        categoryViewModel.getCategories().observe(LiveActivityVlc.this, new Observer<List<Category>>() {
            @Override
            public void onChanged(List<Category> groups) {
                categoryAdapter.setItems(groups);
                loadChannels(categoryAdapter.getItem(categoryIndex).getCategoryId());
            }
        });
    }

    /**
     * Called on every buffering event below 100 percent; the check skips visibility changes that
     * would change nothing.
     */
    private void showLoading() {
        if (loadingProgress.getVisibility() == View.GONE) {
            loadingProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens both menu panels and puts focus on the channel list at the playing channel, so remote
     * navigation starts from there.
     */
    private void showMenu() {
        menuLayout.setVisibility(View.VISIBLE);
        menuLayout2.setVisibility(View.VISIBLE);
        channelsRV.requestFocus();
        channelsRV.setSelection(channelIndex);
        channelsRV.smoothScrollToPosition(channelIndex);
    }

    /**
     * The category list is hidden while searching; hideSearch shows it again.
     */
    private void showSearch() {
        searchView.setVisibility(View.VISIBLE);
        searchView.requestFocus();
        packagesRV.setVisibility(View.GONE);
    }

    /**
     * Attaches with subtitles on and a surface view rather than a texture view. Keeping the screen
     * on while video is attached stops the device from sleeping during playback, and SURFACE_FILL
     * scales the picture to fill the layout.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void attachVideo() {
        mediaPlayer.attachViews(mVideoLayout, displayManager, true, false);
        mRootView.setKeepScreenOn(true);
        setVideoScale(MediaPlayer.ScaleType.SURFACE_FILL);
    }

    /**
     * Writes the adapter's current order as positions 0 to n-1. After the category at index 3
     * moves up, the entries at indexes 2 and 3 have swapped and are stored with positions 2 and 3.
     * The last ChannelSetting argument is 2 for categories, against 1 in saveChannelSettings, and
     * the third argument is always true here.
     */
    private void saveCategoryOrder() {
        List<ChannelSetting> settingsList = new ArrayList<>();
        List<Category> categories = categoryAdapter.getItems();
        for (int i = 0; i < categories.size(); i++) {
            ChannelSetting setting = new ChannelSetting(categories.get(i).getCategoryId(), i, true, categories.get(i).isLocked(), 2);
            settingsList.add(setting);
        }
        channelSettingDao.saveSettings(settingsList);
        // Copies positions and lock flags back onto the Category objects by matching ids before
        // insertAll, so stored categories carry the same order as the settings rows.
        for (ChannelSetting setting : settingsList) {
            for (Category cat : categories) {
                if (setting.getId().equals(cat.getCategoryId())) {
                    cat.setPosition(setting.getPosition());
                    cat.setLocked(setting.isLocked());
                }
            }
        }
        categoryViewModel.insertAll(categories);
    }

    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * Asks for the saved password before removing a category's lock. The right password clears the
     * lock and saves it. The dialog closes after one try either way, so after a wrong password the
     * user must open it again. An empty entry is refused.
     */
    private void askPasswordForCategory(final Category category) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(LiveActivityVlc.this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_enter_password, null);
        final EditText passwordInput = dialogView.findViewById(R.id.password);
        Button enterButton = dialogView.findViewById(R.id.enter_password);
        alertDialog.setView(dialogView);
        final AlertDialog alert = alertDialog.create();
        alert.show();
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordInput.getText().toString();
                String savedPass = Prefs.getString("user_password");
                if (!password.isEmpty() && password.equals(savedPass)) {
                    category.setLocked(false);
                    saveCategorySettings(category);
                    categorySettingsPopup.dismiss();
                } else {
                    showToast("Wrong Password");
                }
                alert.dismiss();
            }
        });
    }

    /**
     * Opens a locked category for this visit only. The category stays locked in storage and in the
     * list. The right password only switches categoryIndex, resets channelIndex and reloads
     * channels, as onPackageItemClick does for an unlocked category.
     */
    private void askPasswordToOpenCategory(final Category category, final int catIndex) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(LiveActivityVlc.this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_enter_password, null);
        final EditText passwordInput = dialogView.findViewById(R.id.password);
        Button enterButton = dialogView.findViewById(R.id.enter_password);
        alertDialog.setView(dialogView);
        final AlertDialog alert = alertDialog.create();
        alert.show();
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordInput.getText().toString();
                String savedPass = Prefs.getString("user_password");
                if (!password.isEmpty() && password.equals(savedPass)) {
                    categoryIndex = catIndex;
                    channelIndex = 0;
                    loadChannels(category.getCategoryId());
                    resetChannelState();
                    channelsRV.requestFocus();
                    channelsRV.setSelection(0);
                } else {
                    showToast("Wrong Password");
                }
                alert.dismiss();
            }
        });
    }

    /**
     * The right password clears the channel's lock and saves it, then closes the channel settings
     * popup; a wrong one only shows a toast.
     */
    private void askPasswordForChannel(final LiveStream channel) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(LiveActivityVlc.this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_enter_password, null);
        final EditText passwordInput = dialogView.findViewById(R.id.password);
        Button enterButton = dialogView.findViewById(R.id.enter_password);
        alertDialog.setView(dialogView);
        final AlertDialog alert = alertDialog.create();
        alert.show();
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordInput.getText().toString();
                String savedPass = Prefs.getString("user_password");
                if (!password.isEmpty() && password.equals(savedPass)) {
                    channel.setLocked(false);
                    saveChannelSettings(channel);
                    channelSettingsPopup.dismiss();
                } else {
                    showToast("Wrong Password");
                }
                alert.dismiss();
            }
        });
    }

    private void setVideoScale(MediaPlayer.ScaleType scaleType) {
        mediaPlayer.setVideoScale(scaleType);
    }


    /**
     * Stores the category in the view model and as a settings row keyed by its category id with
     * its own position field, then redraws the list so the lock state shows.
     */
    private void saveCategorySettings(Category category) {
        categoryViewModel.insert(category);
        ChannelSetting setting = new ChannelSetting(category.getCategoryId(), category.getPosition(), true, category.isLocked(), 2);
        channelSettingDao.saveSetting(setting);
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Starts a channel and sets up the player state that later switches reuse. The URL ends in the
     * stream id plus ".ts" under "live", so stream id 42 asks for "42.ts".
     */
    private void playChannel(LiveStream channel) {
        Uri channelUri = Uri.parse(UrlBuilder.buildLiveUrl("live", channel.getStreamId().toString() + ".ts"));
        // This is the only place the event listener is set. playChannelAt and
        // askPasswordToPlayChannel reuse the listener installed by the first call here.
        mediaPlayer.setEventListener(new MediaPlayer.EventListener() {
            @Override
            public void onEvent(MediaPlayer.Event event) {
                switch (event.type) {
                    case MediaPlayer.Event.EncounteredError:
                        // An error stops the player and clears the spinner; nothing retries, so
                        // the user has to pick a channel again.
                        mediaPlayer.stop();
                        hideLoading();
                        Toast.makeText(LiveActivityVlc.this, "Play error！",
                                Toast.LENGTH_LONG).show();
                        break;
                    case MediaPlayer.Event.Playing:
                        break;
                    case MediaPlayer.Event.Buffering:
                        // Holds playback while buffering and resumes once fully buffered
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                        // The buffering value is a percentage. At 45 the spinner shows and the
                        // player stays paused; at 100 the spinner hides and playback resumes.
                        float bufferingProgress = event.getBuffering();
                        if (bufferingProgress >= 100.0f) {
                            hideLoading();
                            mediaPlayer.play();
                        } else {
                            showLoading();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // The media field stays set after release. onResume checks it to know that a channel was
        // ever loaded.
        media = new Media(libVlc, channelUri);
        mediaPlayer.setMedia(media);
        // Released right after setMedia, as libVLC's reference-counted Media allows once the
        // player holds it.
        media.release();
        mediaPlayer.play();
        // attachVideo is reached through here for the first channel. Later channel switches rely
        // on the views attached by this call, or again by onResume.
        attachVideo();

    }

    /**
     * Clears the four programme fields first, so text from the previous channel never shows under
     * a new one while the request runs, after it fails or when the reply has no listings. Only the
     * first listing of the reply is shown.
     */
    private void loadEpg(String streamId) {
        epgStart.setText("");
        epgEnd.setText("");
        epgTitle.setText("");
        epgDescription.setText("");

        apiService.getEpg(UrlBuilder.getShortEpgParams(streamId)).enqueue(new Callback<EpgResponse>() {
            @Override
            public void onResponse(Call<EpgResponse> call, Response<EpgResponse> response) {
                if (response.body() != null && response.body().getEpgListings().size() > 0) {

                    // Start and stop timestamps are shown as hours and minutes through
                    // SplashScreen.formatTimestamp.
                    epgStart.setText(SplashScreen.formatTimestamp(response.body().getEpgListings().get(0).getStartTimestamp(), "HH:mm"));
                    epgEnd.setText(SplashScreen.formatTimestamp(response.body().getEpgListings().get(0).getStopTimestamp(), "HH:mm"));

                    // Title and description arrive Base64 encoded; the decoded bytes become text
                    // in the platform's default charset.
                    byte[] titleBytes = Base64.decode(response.body().getEpgListings().get(0).getTitle(), Base64.DEFAULT);
                    epgTitle.setText(new String(titleBytes));

                    byte[] descriptionBytes = Base64.decode(response.body().getEpgListings().get(0).getDescription(), Base64.DEFAULT);
                    epgDescription.setText(new String(descriptionBytes));
                }
            }

            // On failure the fields stay empty from the clearing above.
            @Override
            public void onFailure(Call<EpgResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Plays a locked channel once after the right password without clearing its lock, so choosing
     * it again asks again. It reuses the event listener and views set up by playChannel and,
     * unlike playChannelAt, leaves an open search as it is.
     */
    private void askPasswordToPlayChannel(final int channelPosition) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(LiveActivityVlc.this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_enter_password, null);
        final EditText passwordInput = dialogView.findViewById(R.id.password);
        Button enterButton = dialogView.findViewById(R.id.enter_password);
        alertDialog.setView(dialogView);
        final AlertDialog alert = alertDialog.create();
        alert.show();
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordInput.getText().toString();
                String savedPass = Prefs.getString("user_password");
                if (!password.isEmpty() && password.equals(savedPass)) {
                    // Plays the stream directly; playChannelAt would prompt again for a locked channel
                    LiveStream channel = channelAdapter.getItem(channelPosition);
                    media = new Media(libVlc, Uri.parse(UrlBuilder.buildLiveUrl("live", channel.getStreamId().toString() + ".ts")));
                    mediaPlayer.setMedia(media);
                    media.release();
                    mediaPlayer.play();
                    showChannelDetails(channelPosition);
                    hideMenu();
                    channelNumberInput = "";
                } else {
                    showToast("Wrong Password");
                }
                alert.dismiss();
            }
        });
    }

    /**
     * Shows the channel popup with labels taken from the channel's current state. The button
     * listeners are replaced on each opening and capture this channel, so they act on the channel
     * that was long-pressed last.
     */
    private void showChannelSettings(LiveStream channel) {
        channelSettingsPopup.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
        if (channel.isFavorite()) {
            favoriteButton.setText(getResources().getString(R.string.remove_fav));
        } else {
            favoriteButton.setText(getResources().getString(R.string.add_fav));
        }
        if (channel.isLocked()) {
            lockButton.setText(getResources().getString(R.string.remove_lock));
        } else {
            lockButton.setText(getResources().getString(R.string.add_lock));
        }
        // Favorites toggle without a password and save right away.
        favoriteButton.setOnClickListener(v -> {
            channel.setFavorite(!channel.isFavorite());
            saveChannelSettings(channel);
            channelSettingsPopup.dismiss();
        });
        // Adding a lock needs a password to exist; removing one needs that password typed.
        lockButton.setOnClickListener(v -> {
            if (isPasswordUnset()) {
                showCreatePasswordDialog();
            } else {
                if (channel.isLocked()) {
                    askPasswordForChannel(channel);
                } else {
                    channel.setLocked(true);
                    saveChannelSettings(channel);
                    channelSettingsPopup.dismiss();
                }
            }
        });
    }

    /**
     * Loads one category's channels into channelAdapter and puts focus on the first row, with left
     * navigation leading to the category list.
     */
    private void loadChannels(String categoryId) {
        // "-1" selects the favorites list
        if (categoryId.equals("-1")) {
            try {
                channelViewModel.loadFavorites();
                channelViewModel.getFavorites().observe(LiveActivityVlc.this, new Observer<List<LiveStream>>() {
                    @Override
                    public void onChanged(List<LiveStream> channelStreams) {
                        channelAdapter.setItems(channelStreams);
                        channelsRV.setSelectionAfterHeaderView();
                        channelsRV.setNextFocusLeftId(R.id.packagesRV);
                        channelsRV.requestFocus();
                        // Here firstLoad clears only after playChannel succeeds, so a failed start
                        // is tried again on the next emission. The category branch below clears it
                        // either way.
                        if (firstLoad) {
                            try {

                                // channelIndex is still 0 on this first start from onCreate, so
                                // the first row plays.
                                playChannel(channelAdapter.getItem(channelIndex));
                                firstLoad = false;

                            } catch (Exception e) {
                            }
                        }
                    }
                });
            } catch (Exception e) {
            }
        } else {
            channelViewModel.loadCategory(categoryId);
            channelViewModel.getCategoryChannels().observe(LiveActivityVlc.this, new Observer<List<LiveStream>>() {
                @Override
                public void onChanged(List<LiveStream> channelStreams) {
                    channelAdapter.setItems(channelStreams);
                    channelsRV.setSelectionAfterHeaderView();
                    channelsRV.setNextFocusLeftId(R.id.packagesRV);
                    channelsRV.requestFocus();
                    if (firstLoad) {
                        try {
                            playChannel(channelAdapter.getItem(channelIndex));
                        } catch (Exception e) {
                        }
                        firstLoad = false;
                    }

                }
            });
        }
    }

    /**
     * Switches to the channel at index in the current list. An unlocked channel gets its details
     * shown, the menu closed and its media swapped into the running player. A locked channel goes
     * to the password prompt, and a null item does nothing.
     */
    private void playChannelAt(int index) {
        LiveStream channel = channelAdapter.getItem(index);
        if (channel != null) {
            if (!channel.isLocked()) {
                Uri channelUri = Uri.parse(UrlBuilder.buildLiveUrl("live", channel.getStreamId().toString() + ".ts"));
                showChannelDetails(index);
                hideMenu();
                media = new Media(libVlc, channelUri);
                mediaPlayer.setMedia(media);
                media.release();
                mediaPlayer.play();
                channelNumberInput = "";
                // Playing a search result closes the search and loads the channel's own category;
                // categoryIndex keeps its old value.
                if (isSearchVisible()) {
                    hideSearch();
                    loadChannels(channel.getCategoryId());
                }
            } else {
                askPasswordToPlayChannel(index);
            }
        }
    }

    /**
     * Keyed by the stream id as text, with favorite and lock flags. The last argument is 1 here
     * and 2 in the category rows.
     */
    private void saveChannelSettings(LiveStream channel) {
        channelViewModel.update(channel);
        ChannelSetting setting = new ChannelSetting(channel.getStreamId().toString(), channel.getPosition(), channel.isFavorite(), channel.isLocked(), 1);
        channelSettingDao.saveSetting(setting);
        channelAdapter.notifyDataSetChanged();
    }

    /**
     * Long-press popup for a category. The arrows move it one place and save the whole order after
     * every move. Up stops at index 0 and down stops at the last index, so the edges do nothing.
     */
    private void showCategorySettings(int position) {
        // A one-element array lets the click listeners move the same position. It follows the
        // category as it moves, so repeated up presses keep shifting the same entry, and the lock
        // button acts on it.
        final int[] index = {position};
        categorySettingsPopup.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
        moveUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index[0] > 0) {
                    categoryAdapter.moveUp(index[0]);
                    index[0] -= 1;
                    saveCategoryOrder();
                    packagesRV.setSelection(index[0]);
                }
            }
        });
        moveDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index[0] < categoryAdapter.getCount() - 1) {
                    categoryAdapter.moveDown(index[0]);
                    index[0] += 1;
                    saveCategoryOrder();
                    packagesRV.setSelection(index[0]);
                }
            }
        });
        // The lock label is set from the category at its spot when the popup opens. The lock
        // button reads index[0], the category's spot after any moves.
        if (categoryAdapter.getItem(position).isLocked()) {
            categoryLockButton.setText(getResources().getString(R.string.remove_lock));
        } else {
            categoryLockButton.setText(getResources().getString(R.string.add_lock));
        }
        categoryLockButton.setOnClickListener(v -> {
            if (isPasswordUnset()) {
                showCreatePasswordDialog();
            } else {
                if (categoryAdapter.getItem(index[0]).isLocked()) {
                    askPasswordForCategory(categoryAdapter.getItem(index[0]));
                } else {
                    categoryAdapter.getItem(index[0]).setLocked(true);
                    saveCategorySettings(categoryAdapter.getItem(index[0]));
                    categorySettingsPopup.dismiss();
                }
            }
        });
    }

    /**
     * Fills the info panel for the channel at index and hides it 8 seconds later. The number is
     * index plus one, padded to three digits: index 4 shows "005" and index 1233 shows "1234".
     * Locale.ENGLISH keeps the digits ASCII, and the group label comes from categoryIndex, not
     * from the channel.
     */
    private void showChannelDetails(int index) {
        channelDetailsLayout.setVisibility(View.GONE);
        // Drops any pending run of what hideRunnable holds now, either an earlier hide task or a
        // digit tick, before the field is replaced below.
        handler.removeCallbacks(hideRunnable);
        mChannelNumber.setText(String.format(Locale.ENGLISH, "%03d", index + 1));
        mChannelName.setText(channelAdapter.getItem(index).getName());
        mChannelGroup.setText(categoryAdapter.getItem(categoryIndex).getCategoryName());
        String icon = channelAdapter.getItem(index).getStreamIcon();
        // Placeholder and error image are both the app logo, so a channel with no icon or a failed
        // load still shows an image.
        com.bumptech.glide.request.RequestOptions myOptions = new com.bumptech.glide.request.RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.app_logo)
                .error(R.drawable.app_logo)
                .centerCrop();
        com.bumptech.glide.RequestBuilder<Drawable> thumbnail = com.bumptech.glide.Glide
                .with(getApplicationContext())
                .load(icon);
        thumbnail.apply(myOptions);
        thumbnail.into(mChannelImage);
        channelDetailsLayout.setVisibility(View.VISIBLE);
        loadEpg(channelAdapter.getItem(index).getStreamId().toString());
        hideRunnable = () -> {
            channelDetailsLayout.setVisibility(View.GONE);
        };
        handler.postDelayed(hideRunnable, 8000);
    }

    private void hideLoading() {
        if (loadingProgress.getVisibility() == View.VISIBLE) {
            loadingProgress.setVisibility(View.GONE);
        }
    }

    private void hideMenu() {
        menuLayout.setVisibility(View.GONE);
        menuLayout2.setVisibility(View.GONE);
    }

    /**
     * Clearing the text sends an empty query to onQueryTextChange when the text was not already
     * empty, which reloads the current category's channels.
     */
    private void hideSearch() {
        searchView.setVisibility(View.GONE);
        searchEditText.setText("");
        searchView.clearFocus();
        packagesRV.setVisibility(View.VISIBLE);
    }

    private void createCategoryPopup() {
        View popupView = getLayoutInflater().inflate(R.layout.category_settings, null, false);
        // Focusable so the popup takes remote keys; the transparent background lets outside
        // touches close it.
        categorySettingsPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        categorySettingsPopup.setOutsideTouchable(true);
        categorySettingsPopup.setTouchable(true);
        categorySettingsPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        categoryLockButton = popupView.findViewById(R.id.btn_lock);
        moveUpButton = popupView.findViewById(R.id.button_up);
        moveDownButton = popupView.findViewById(R.id.button_down);
    }

    private void createChannelPopup() {
        View popupView = getLayoutInflater().inflate(R.layout.channel_settings, null, false);
        channelSettingsPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        channelSettingsPopup.setOutsideTouchable(true);
        channelSettingsPopup.setTouchable(true);
        channelSettingsPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        favoriteButton = popupView.findViewById(R.id.btn_favorite);
        lockButton = popupView.findViewById(R.id.btn_lock);

    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Handles remote keys on key-down only, before any view sees them. Keys that return true are
     * consumed. Other keys reach super, which is how the lists get D-pad moves and clicks while
     * the menu is open.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                if (isSearchVisible()) {
                    hideSearch();
                    return true;
                } else if (isMenuVisible()) {
                    hideMenu();
                    return true;
                } else {
                    // With nothing open, back goes through onBackPressed, which stops playback and
                    // closes the activity.
                    onBackPressed();
                }
            }

            // Enter or center opens a closed menu. When the menu is open, the key falls through so
            // the selected row receives the click.
            if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() || KeyEvent.KEYCODE_DPAD_CENTER == event.getKeyCode()) {
                if (!isMenuVisible()) {
                    showMenu();
                    return true;
                }
            }
            // Left or right shows the details panel again for 8 seconds. The key is not consumed.
            if (KeyEvent.KEYCODE_DPAD_LEFT == event.getKeyCode() || KeyEvent.KEYCODE_DPAD_RIGHT == event.getKeyCode()) {
                if (!isMenuVisible()) {
                    if (channelDetailsLayout.getVisibility() == View.GONE) {
                        channelDetailsLayout.setVisibility(View.VISIBLE);
                        handler.removeCallbacks(hideRunnable);
                        hideRunnable = () -> {
                            channelDetailsLayout.setVisibility(View.GONE);
                        };
                        handler.postDelayed(hideRunnable, 8000);
                    }
                }
            }
            if (KeyEvent.KEYCODE_DPAD_DOWN == event.getKeyCode()) {
                if (!isMenuVisible()) {
                    // Down goes to the previous index and wraps around: with 10 channels, index 0
                    // goes to 9.
                    channelIndex = channelIndex == 0 ? channelAdapter.getCount() - 1 : channelIndex - 1;
                    playChannelAt(channelIndex);
                    resetChannelState();
                    return true;
                }
            } else if (KeyEvent.KEYCODE_DPAD_UP == event.getKeyCode()) {
                if (!isMenuVisible()) {
                    // Up goes to the next index and wraps around: with 10 channels, index 9 goes
                    // to 0.
                    channelIndex = channelIndex == channelAdapter.getCount() - 1 ? 0 : channelIndex + 1;
                    playChannelAt(channelIndex);
                    resetChannelState();
                    return true;
                }
            }
            // The ten digit branches differ only in the digit appended, and they act only while
            // the menu is closed.
            if (KeyEvent.KEYCODE_0 == event.getKeyCode()) {
                if (!isMenuVisible()) {
                    if (search_key.getVisibility() == View.GONE) {
                        search_key.setVisibility(View.VISIBLE);
                    }
                    channelNumberInput += "0";
                    search_key.setText(channelNumberInput);
                    // The digit is appended before the range check. With 120 channels, typing 1,
                    // 2, 5 shows "No exist data", drops the digits and starts the timer that hides
                    // the overlay.
                    if ((Integer.parseInt(channelNumberInput) - 1) > channelAdapter.getCount() - 1) {
                        search_key.setText("No exist data");
                        channelNumberInput = "";
                        handleDigitInput();
                    } else {
                        handleDigitInput();
                    }
                    return true;
                }
            } else if (KeyEvent.KEYCODE_1 == event.getKeyCode()) {
                if (!isMenuVisible()) {
                    if (search_key.getVisibility() == View.GONE) {
                        search_key.setVisibility(View.VISIBLE);
                    }
                    channelNumberInput += "1";
                    search_key.setText(channelNumberInput);
                    if ((Integer.parseInt(channelNumberInput) - 1) > channelAdapter.getCount() - 1) {
                        search_key.setText("No exist data");
                        channelNumberInput = "";
                        handleDigitInput();
                    } else {
                        handleDigitInput();
                    }
                    return true;
                }
            } else if (KeyEvent.KEYCODE_2 == event.getKeyCode()) {
                if (!isMenuVisible()) {
                    if (search_key.getVisibility() == View.GONE) {
                        search_key.setVisibility(View.VISIBLE);
                    }
                    channelNumberInput += "2";
                    search_key.setText(channelNumberInput);
                    if ((Integer.parseInt(channelNumberInput) - 1) > channelAdapter.getCount() - 1) {
                        search_key.setText("No exist data");
                        channelNumberInput = "";
                        handleDigitInput();
                    } else {
                        handleDigitInput();
                    }
                    return true;
                }
            } else if (KeyEvent.KEYCODE_3 == event.getKeyCode()) {
                if (!isMenuVisible()) {
                    if (search_key.getVisibility() == View.GONE) {
                        search_key.setVisibility(View.VISIBLE);
                    }
                    channelNumberInput += "3";
                    search_key.setText(channelNumberInput);
                    if ((Integer.parseInt(channelNumberInput) - 1) > channelAdapter.getCount() - 1) {
                        search_key.setText("No exist data");
                        channelNumberInput = "";
                        handleDigitInput();
                    } else {
                        handleDigitInput();
                    }
                    return true;
                }
            } else if (KeyEvent.KEYCODE_4 == event.getKeyCode()) {
                if (!isMenuVisible()) {
                    if (search_key.getVisibility() == View.GONE) {
                        search_key.setVisibility(View.VISIBLE);
                    }
                    channelNumberInput += "4";
                    search_key.setText(channelNumberInput);
                    if ((Integer.parseInt(channelNumberInput) - 1) > channelAdapter.getCount() - 1) {
                        search_key.setText("No exist data");
                        channelNumberInput = "";
                        handleDigitInput();
                    } else {
                        handleDigitInput();
                    }
                    return true;
                }
            } else if (KeyEvent.KEYCODE_5 == event.getKeyCode()) {
                if (!isMenuVisible()) {
                    if (search_key.getVisibility() == View.GONE) {
                        search_key.setVisibility(View.VISIBLE);
                    }
                    channelNumberInput += "5";
                    search_key.setText(channelNumberInput);
                    if ((Integer.parseInt(channelNumberInput) - 1) > channelAdapter.getCount() - 1) {
                        search_key.setText("No exist data");
                        channelNumberInput = "";
                        handleDigitInput();
                    } else {
                        handleDigitInput();
                    }
                    return true;
                }
            } else if (KeyEvent.KEYCODE_6 == event.getKeyCode()) {
                if (!isMenuVisible()) {
                    if (search_key.getVisibility() == View.GONE) {
                        search_key.setVisibility(View.VISIBLE);
                    }
                    channelNumberInput += "6";
                    search_key.setText(channelNumberInput);
                    if ((Integer.parseInt(channelNumberInput) - 1) > channelAdapter.getCount() - 1) {
                        search_key.setText("No exist data");
                        channelNumberInput = "";
                        handleDigitInput();
                    } else {
                        handleDigitInput();
                    }
                    return true;
                }
            } else if (KeyEvent.KEYCODE_7 == event.getKeyCode()) {
                if (!isMenuVisible()) {
                    if (search_key.getVisibility() == View.GONE) {
                        search_key.setVisibility(View.VISIBLE);
                    }
                    channelNumberInput += "7";
                    search_key.setText(channelNumberInput);
                    if ((Integer.parseInt(channelNumberInput) - 1) > channelAdapter.getCount() - 1) {
                        search_key.setText("No exist data");
                        channelNumberInput = "";
                        handleDigitInput();
                    } else {
                        handleDigitInput();
                    }
                    return true;
                }
            } else if (KeyEvent.KEYCODE_8 == event.getKeyCode()) {
                if (!isMenuVisible()) {
                    if (search_key.getVisibility() == View.GONE) {
                        search_key.setVisibility(View.VISIBLE);
                    }
                    channelNumberInput += "8";
                    search_key.setText(channelNumberInput);
                    if ((Integer.parseInt(channelNumberInput) - 1) > channelAdapter.getCount() - 1) {
                        search_key.setText("No exist data");
                        channelNumberInput = "";
                        handleDigitInput();
                    } else {
                        handleDigitInput();
                    }
                    return true;
                }
            } else if (KeyEvent.KEYCODE_9 == event.getKeyCode()) {
                if (!isMenuVisible()) {
                    if (search_key.getVisibility() == View.GONE) {
                        search_key.setVisibility(View.VISIBLE);
                    }
                    channelNumberInput += "9";
                    search_key.setText(channelNumberInput);
                    if ((Integer.parseInt(channelNumberInput) - 1) > channelAdapter.getCount() - 1) {
                        search_key.setText("No exist data");
                        channelNumberInput = "";
                        handleDigitInput();
                    } else {
                        handleDigitInput();
                    }
                    return true;
                }
            }

        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Back closes the search first, then the menu, and only then stops playback and finishes.
     */
    @Override
    public void onBackPressed() {
        if (isSearchVisible()) {
            hideSearch();
        } else if (isMenuVisible()) {
            hideMenu();
        } else {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            finish();
        }
    }

    /**
     * channelIndex is set to the clicked row before playing, so up and down keys continue from
     * there.
     */
    public void onChannelItemClick(AdapterView<?> adapterView, int position) {
        channelIndex = position;
        resetChannelState();
        playChannelAt(position);
    }

    /**
     * Order matters here: injection fills viewModelFactory before the view models are fetched,
     * views are bound before the adapters are set, and the player exists before loadCategories,
     * whose first channel emission plays.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_vlc);
        dagger.android.AndroidInjection.inject(this);
        ButterKnife.bind(this);
        apiService = RetrofitClient.getInstance().create(ApiService.class);
        // The shared cookie manager is set as default only when another handler is installed.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }

        final ArrayList<String> args = new ArrayList<>();

        // "-vvv" raises libVLC's log verbosity to the highest level.
        args.add("-vvv");
        displayManager = new DisplayManager(this, null, false, false, false);
        libVlc = new LibVLC(this, args);
        mediaPlayer = new MediaPlayer(libVlc);
        vlcVout = mediaPlayer.getVLCVout();
        try {
            channelIndex = 0;
            categoryIndex = 1;

        } catch (Exception e) {
        }


        channelViewModel = ViewModelProviders.of(this, viewModelFactory).get(LiveStreamViewModel.class);
        // categoryViewModel is assigned only when the package name contains "nap"; loadCategories,
        // saveCategoryOrder and saveCategorySettings use it.
        if (getPackageName().contains("nap")) {
            categoryViewModel = ViewModelProviders.of(this, viewModelFactory).get(LiveCategoryViewModel.class);
        }
        channelSettingDao = ViewModelProviders.of(this, viewModelFactory).get(ChannelSettingDao.class);

        channelAdapter = new LiveAdapter(this);
        categoryAdapter = new LiveCatAdapter(this);
        channelsRV.setAdapter(channelAdapter);
        packagesRV.setAdapter(categoryAdapter);
        // The detector receives touches through onTouchEvent.
        gestureDetector = new GestureDetector(this, new LiveActivityVlc.GestureListener());
        createChannelPopup();
        createCategoryPopup();
        initSearchView();
        loadCategories();

    }

    /**
     * The player is released before the LibVLC instance that created it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            vlcVout.detachViews();
            libVlc.release();
        }
    }

    /**
     * Returning true reports the long press as handled.
     */
    public boolean onLongCategoryItemClick(AdapterView<?> adapterView, int position) {
        showCategorySettings(position);
        return true;
    }

    public boolean onLongChannelItemClick(AdapterView<?> adapterView, int position) {
        showChannelSettings(channelAdapter.getItem(position));
        return true;
    }

    /**
     * An unlocked category is opened at its first channel. A locked one asks for the saved
     * password, or asks to create a password if none exists yet.
     */
    public void onPackageItemClick(AdapterView<?> adapterView, int position) {
        Category category = categoryAdapter.getItem(position);
        if (!category.isLocked()) {
            categoryIndex = position;
            channelIndex = 0;
            loadChannels(category.getCategoryId());
            resetChannelState();
            channelsRV.requestFocus();
            channelsRV.setSelection(0);
        } else {
            if (!isPasswordUnset()) {
                askPasswordToOpenCategory(category, position);
            } else {
                showCreatePasswordDialog();
            }
        }
    }

    /**
     * Pauses and detaches only while playing; onResume attaches again and resumes when views are
     * detached.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            vlcVout.detachViews();
        }
    }

    /**
     * A non-null media means a channel was loaded earlier. Detached views show that onPause or
     * onStop ran.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // What onPause or onStop paused or stopped plays again, with the views attached again.
        if (media != null && !vlcVout.areViewsAttached()) {
            attachVideo();
            mediaPlayer.play();
        }
    }

    public void onSearchButtonClick() {
        showSearch();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop fully stops playback, not just pauses it, and detaches the video output. onResume
        // starts it again.
        mediaPlayer.stop();
        mediaPlayer.getVLCVout().detachViews();

    }

    /**
     * Touches the detector claims are consumed; the rest go to the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event))
            return true;
        else
            return super.onTouchEvent(event);
    }

    public void onSwipeRight() {

    }

    public void onSwipeLeft() {

    }

    public void onSwipeUp() {

    }

    public void onSwipeDown() {

    }


    /**
     * Turns touches on the activity into taps and swipes; a tap toggles the menu.
     */
    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Distance is in pixels and velocity in pixels per second.
         */
        private static final int SWIPE_MIN_DISTANCE = 100;
        private static final int SWIPE_THRESHOLD_VELOCITY = 100;

        /**
         * Claiming every down event makes onTouchEvent report the whole gesture as handled from
         * its start.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        /**
         * Picks the dominant axis, then requires more than 100 pixels and 100 pixels per second
         * along it. A move of -150 x and 40 y at -800 x velocity is a left swipe; 80 pixels on
         * either axis is not a swipe.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                        result = true;
                    }
                } else if (Math.abs(diffY) > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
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
        public boolean onSingleTapUp(MotionEvent event) {
            if (!isMenuVisible()) {
                showMenu();
            } else {
                hideMenu();
            }
            return true;
        }
    }

    /**
     * Asks for a new password twice. Both entries must be non-empty, at least 5 characters long
     * and equal. "abcd" gets the length toast, and "12345" against "12346" gets the mismatch
     * toast. On an error the dialog stays open, and a save replaces any earlier password.
     */
    public void showCreatePasswordDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_new_password, null);
        TextView title = dialogView.findViewById(R.id.dialog_title);
        title.setText(getResources().getString(R.string.create_pass));
        final EditText password = dialogView.findViewById(R.id.password);
        final EditText confirmPassword = dialogView.findViewById(R.id.confirm_password);
        Button savePassword = dialogView.findViewById(R.id.save_password);
        alertDialog.setView(dialogView);

        final AlertDialog alert = alertDialog.create();
        alert.show();
        password.requestFocus();
        savePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pass = password.getText().toString();
                String confirmPass = confirmPassword.getText().toString();
                if (!pass.isEmpty() && !confirmPass.isEmpty()) {
                    if (pass.length() < 5 || confirmPass.length() < 5) {
                        showToast(getString(R.string.pass_only_5_digits));
                    } else if (!pass.equals(confirmPass)) {
                        showToast(getString(R.string.pass_must_be_same));
                    } else {
                        showToast(getString(R.string.password_saved));
                        // Stored under the same "user_password" key read by isPasswordUnset and the
                        // password prompts.
                        Prefs.put("user_password", pass);
                        alert.dismiss();
                    }
                } else {
                    showToast(getString(R.string.pass_not_empty));
                }
            }
        });
    }
}
