/*
 * Full-screen libVLC player for one film or live channel chosen by intent extras. onCreate builds
 * the LibVLC engine and player, then readExtras stores the extras and calls startPlayback.
 * startPlayback opens the media, loads the poster and wires the progress bar, the controls and the
 * video surface. The lifecycle methods pause or stop the player and detach its views, and onResume
 * reattaches them and seeks back to the saved position. On-screen controls hide themselves eight
 * seconds after the last tap or key press.
 */
package com.britetro.snaptv.activities;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.britetro.snaptv.R;
import com.britetro.snaptv.utils.UrlBuilder;

import dagger.android.AndroidInjection;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.DisplayManager;
import org.videolan.libvlc.util.VLCVideoLayout;

public class VodVlcActivity extends BaseActivity {

    private static final String TAG = VodVlcActivity.class.getName();
    /**
     * Static, so one cookie store serves every instance; onCreate makes it the process-wide
     * default handler.
     */
    private static final CookieManager cookieManager = new CookieManager();

    static {
        // Accepts cookies only from the server that sent them.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    ProgressBar loadingProgress;
    ConstraintLayout controlLayout;
    Button btnPause, btnPlay;
    TextView txtDuration, txtPosition;
    SeekBar seekPlayerProgress;
    VLCVideoLayout mVideoLayout;
    View mRootView;
    ImageView imageBackground;
    TextView movieNameTxtView;
    private String movieName, imageUrl, movieType, movieLink;
    /**
     * Stands in for the length of on-demand media: onCreate sets it to 23 hours, and the seek
     * range and skip limits use it instead of the player's length.
     */
    private long onDemandDuration;
    private LibVLC libVlc = null;
    private MediaPlayer mediaPlayer = null;
    private MediaPlayer.EventListener playbackListener;
    /**
     * Playback position saved by onStop; zero means no seek is pending.
     */
    private long resumeTime;

    /**
     * Created on the main thread during construction, so the hide task runs on the UI thread.
     */
    private Handler handler = new Handler();
    private Runnable hideControlsRunnable;
    private IVLCVout vlcVout;
    public DisplayManager displayManager;

    private void setScaleType(MediaPlayer.ScaleType scaleType) {
        mediaPlayer.setVideoScale(scaleType);
    }

    private void hideLoadingIndicator() {
        if (loadingProgress.getVisibility() == View.VISIBLE) {
            loadingProgress.setVisibility(View.GONE);
        }
    }

    /**
     * An absent extra leaves its field at its old value, null on first start. The movie type must
     * be present, because startPlayback and later handlers call equals on it.
     */
    private void readExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("name")) {
            movieName = extras.getString("name", movieName);
        }
        if (extras != null && extras.containsKey("image")) {
            imageUrl = extras.getString("image", imageUrl);
        }
        if (extras != null && extras.containsKey("link")) {
            movieLink = extras.getString("link", movieLink);
        }
        if (extras != null && extras.containsKey("movie")) {
            movieType = extras.getString("movie", movieType);
        }
        startPlayback();
    }

    /**
     * The listener set here is the only one registered on the player. It forwards each event to
     * playbackListener, so the buffering and error handling works only after this runs.
     */
    private void setupSeekBar() {
        mediaPlayer.setEventListener(event -> {
            playbackListener.onEvent(event);
            // Labels read hours.minutes.seconds. For example, a position of 3,725,000 ms gives
            // hours 1, minutes 62 - 60 = 2 and seconds 3725 - 3720 = 5, which shows as "01.02.05".
            // The 23-hour on-demand length of 82,800,000 ms shows as "23.00.00" and still fits in
            // an int.
            if (event.getSeekable()) {
                long position = mediaPlayer.getTime();
                long duration = movieType.equals("onDemand") ? onDemandDuration : mediaPlayer.getLength();
                String durationStr = String.format(Locale.US, "%02d.%02d.%02d",
                        TimeUnit.MILLISECONDS.toHours(duration),
                        TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),
                        TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
                String positionStr = String.format(Locale.US, "%02d.%02d.%02d",
                        TimeUnit.MILLISECONDS.toHours(position),
                        TimeUnit.MILLISECONDS.toMinutes(position) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(position)),
                        TimeUnit.MILLISECONDS.toSeconds(position) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(position)));
                seekPlayerProgress.setMax((int) duration);
                seekPlayerProgress.setProgress((int) position);
                txtDuration.setText(durationStr);
                txtPosition.setText(positionStr);
            }
        });
        seekPlayerProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress from the event listener also fires this callback; without the check
                // every update would seek the player to where it already is.
                if (!fromUser) {
                    return;
                }
                mediaPlayer.setTime(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Initial range and position, set before any seekable event arrives; the player's length
        // may still be zero at this point.
        int length = (int) (movieType.equals("onDemand") ? onDemandDuration : mediaPlayer.getLength());
        int current = (int) mediaPlayer.getTime();
        seekPlayerProgress.setMax(length);
        seekPlayerProgress.setProgress(current);
    }

    private void setupRootClickListener() {
        mRootView.setOnClickListener(v -> showControls());
    }

    private void startPlayback() {
        // On-demand links are played as given; any other type goes through UrlBuilder together
        // with the link.
        Uri source = Uri.parse(movieType.equals("onDemand") ? movieLink : UrlBuilder.buildLiveUrl(movieType, movieLink));
        playbackListener = event -> {
            switch (event.type) {
                case MediaPlayer.Event.Playing:
                    break;
                // Once the buffer reports at least 100 percent, the spinner is hidden and play is
                // called; below that the spinner shows and playback stays paused.
                case MediaPlayer.Event.Buffering:
                    // Hold playback while buffering and resume once the buffer is full
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    if (event.getBuffering() >= 100.0F) {
                        hideLoadingIndicator();
                        mediaPlayer.play();
                    } else {
                        showLoadingIndicator();
                    }
                    break;
                case MediaPlayer.Event.EncounteredError:
                    mediaPlayer.stop();
                    hideLoadingIndicator();
                    Toast.makeText(VodVlcActivity.this, "Play error！", Toast.LENGTH_LONG).show();
                    break;
            }
        };
        // The media is attached and playback requested before the views are attached at the end of
        // this method.
        Media media = new Media(libVlc, source);
        mediaPlayer.setMedia(media);
        media.release();
        mediaPlayer.play();
        btnPause.requestFocus();
        movieNameTxtView.setText(movieName);
        try {
            // Image loading errors are swallowed; the no_image drawable is used as placeholder and
            // on load failure.
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.no_image).error(R.drawable.no_image);
            RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(this).load(imageUrl);
            requestBuilder.apply(options);
            requestBuilder.into(imageBackground);
        } catch (Exception ignored) {
        }
        // Controls are shown first, so the progress bar and labels that setupSeekBar fills are
        // visible during start-up.
        showControls();
        setupSeekBar();
        setupRootClickListener();
        attachVideoViews();
    }

    /**
     * Removing the pending task first means only the newest eight-second timer can hide the bar;
     * each call restarts the count.
     */
    private void showControls() {
        controlLayout.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideControlsRunnable);
        hideControlsRunnable = () -> controlLayout.setVisibility(View.GONE);
        handler.postDelayed(hideControlsRunnable, 8000);
    }

    private void showLoadingIndicator() {
        if (loadingProgress.getVisibility() == View.GONE) {
            loadingProgress.setVisibility(View.VISIBLE);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void attachVideoViews() {
        // Video is drawn into mVideoLayout; the screen is kept on while this view is shown, and
        // the picture is stretched to fill the surface.
        mediaPlayer.attachViews(mVideoLayout, displayManager, true, false);
        mRootView.setKeepScreenOn(true);
        setScaleType(MediaPlayer.ScaleType.SURFACE_FILL);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key-down reveals the controls, and the event still goes on to normal handling, so
        // remote keys keep working.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            showControls();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Stops playback and frees the surface before finishing; nothing happens when the player
        // was never created.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.getVLCVout().detachViews();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_vlc);
        // Injection runs after the layout is set. View fields are bound only when the package name
        // contains "apt", and the code below relies on them.
        AndroidInjection.inject(this);
        if (getPackageName().contains("apt")) {
            ButterKnife.bind(this);
        }
        // Installs the shared cookie store once per process; later instances find it already in
        // place.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }
        // 23 hours is 82,800,000 ms.
        onDemandDuration = TimeUnit.HOURS.toMillis(23);
        ArrayList<String> options = new ArrayList<>();
        options.add("-vvv");
        displayManager = new DisplayManager(this, null, false, false, false);
        // The single option "-vvv" is passed to LibVLC.
        libVlc = new LibVLC(this, options);
        mediaPlayer = new MediaPlayer(libVlc);
        vlcVout = mediaPlayer.getVLCVout();
        // The player and its video output must exist before this, because readExtras goes straight
        // on to start playback.
        readExtras();
    }

    /**
     * The player is released before the LibVLC instance that created it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            libVlc.release();
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Views are detached only if the player was playing; onResume reattaches them whenever
        // they are detached.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            vlcVout.detachViews();
        }
    }

    /**
     * Swaps the visible button and moves focus to it so a remote can toggle straight back.
     */
    public void onPauseClick() {
        mediaPlayer.pause();
        btnPause.setVisibility(View.GONE);
        btnPlay.setVisibility(View.VISIBLE);
        btnPlay.requestFocus();
    }

    public void onPlayClick() {
        mediaPlayer.play();
        btnPlay.setVisibility(View.GONE);
        btnPause.setVisibility(View.VISIBLE);
        btnPause.requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so play is requested a second time on first start.
        // After onPause or onStop the views are attached again, and a film that onStop stopped
        // goes on from where it was.
        if (!vlcVout.areViewsAttached()) {
            attachVideoViews();
        }
        mediaPlayer.play();
        // Seeks after play so the position saved by onStop is restored, then clears it so later
        // resumes do not seek again.
        if (resumeTime > 0) {
            mediaPlayer.setTime(resumeTime);
            resumeTime = 0;
        }
    }

    /**
     * On-demand media skips 120,000 ms (two minutes), anything else 10,000 ms. For example,
     * on-demand at 82,700,000 ms gives 82,820,000 ms, which is at least 82,800,000 ms, so the
     * press is ignored.
     */
    public void onFfwdClicked() {
        if (movieType.equals("onDemand")) {
            if (mediaPlayer.getTime() + 120000 >= onDemandDuration) {
                return;
            }
        } else {
            if (mediaPlayer.getTime() + 10000 >= mediaPlayer.getLength()) {
                return;
            }
        }
        mediaPlayer.setTime(mediaPlayer.getTime() + (movieType.equals("onDemand") ? 120000 : 10000));
    }

    /**
     * The guard checks total length, not the current position; for live media at 30,000 ms of
     * 60,000 ms the time becomes 20,000 ms.
     */
    public void onRewClicked() {
        if (movieType.equals("onDemand")) {
            if (onDemandDuration <= 120000) {
                return;
            }
        } else {
            if (mediaPlayer.getLength() <= 10000) {
                return;
            }
        }
        mediaPlayer.setTime(mediaPlayer.getTime() - (movieType.equals("onDemand") ? 120000 : 10000));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops playback and releases the surfaces whenever the activity leaves the screen. The
        // position is kept for onResume.
        resumeTime = mediaPlayer.getTime();
        mediaPlayer.stop();
        mediaPlayer.getVLCVout().detachViews();
    }

}
