/*
 * Plays one video from the intent extras with ExoPlayer and shows its title and poster in a bar
 * over the picture. onCreate finds the views, fills in the name and Glide image, and links the bar
 * to the player controls. onStart builds and starts a player, and onStop releases it. A player
 * therefore exists only while the activity is visible, and each return to the screen builds a new
 * one.
 */
package com.britetro.snaptv.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import com.britetro.snaptv.R;
import com.britetro.snaptv.utils.UrlBuilder;

/**
 * The ExoPlayer twin of VodVlcActivity, with the same extras: "movie" (its type), "name",
 * "image" and "link".
 */
public class VodActivity extends AppCompatActivity {
    PlayerView mPlayerView;
    View infoBar;
    ImageView imageBackground;
    TextView movieNameTxtView;
    private SimpleExoPlayer player;

    /**
     * The view is detached before release so it does not keep a released player. Setting the field
     * to null makes a second call, or a call before any onStart, do nothing.
     */
    private void releasePlayer() {
        if (player != null) {
            mPlayerView.setPlayer(null);
            player.release();
            player = null;
        }
    }

    // Starts the player; as with VLC, playback starts over from the beginning each time
    private void initializePlayer() {
        String movieType = getIntent().getStringExtra("movie");
        String movieLink = getIntent().getStringExtra("link");
        // As in VodVlcActivity: on-demand links are played as given, steps are 2 minutes for them
        // and 10 s otherwise.
        int step = movieType.equals("onDemand") ? 120000 : 10000;
        // The dispatcher's two values are the rewind and fast-forward increments in milliseconds.
        // For example, with 120000 one press moves 2 minutes.
        mPlayerView.setControlDispatcher(new DefaultControlDispatcher(step, step));
        player = new SimpleExoPlayer.Builder(this).build();
        mPlayerView.setPlayer(player);
        // An error only shows a toast. The player stays in place until onStop releases it.
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Toast.makeText(VodActivity.this, "Play error！", Toast.LENGTH_LONG).show();
            }
        });
        // Any type other than onDemand has its link turned into the full stream URL by UrlBuilder,
        // using the type and the link.
        player.setMediaItem(MediaItem.fromUri(movieType.equals("onDemand") ? movieLink : UrlBuilder.buildLiveUrl(movieType, movieLink)));
        // setPlayWhenReady is set before prepare, so playback begins as soon as enough is
        // buffered, with no further call.
        player.setPlayWhenReady(true);
        player.prepare();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod);
        mPlayerView = findViewById(R.id.vod_player_view);
        infoBar = findViewById(R.id.vod_info_bar);
        imageBackground = findViewById(R.id.imageBackground);
        movieNameTxtView = findViewById(R.id.md_movie_name);

        movieNameTxtView.setText(getIntent().getStringExtra("name"));
        RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(getIntent().getStringExtra("image"));
        // A missing or failing image falls back to the no_image drawable, cropped to fill the
        // background.
        requestBuilder.apply(new RequestOptions().centerCrop().placeholder(R.drawable.no_image).error(R.drawable.no_image));
        requestBuilder.into(imageBackground);
        // The name and image show and hide with the player controls.
        mPlayerView.setControllerVisibilityListener(visibility -> infoBar.setVisibility(visibility));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with onStop: every start makes a new player, which is why releasePlayer clears the
        // field.
        initializePlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        releasePlayer();
    }
}
