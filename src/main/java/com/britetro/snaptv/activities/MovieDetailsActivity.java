/*
 * Reads the movie's stream id from the launching intent, fetches its details asynchronously
 * through Retrofit, then fills the text views, poster and backdrop and arms the play button. The
 * views are found in onCreate before the request is queued, so the callback always finds them set.
 * Playing builds an intent for VLC or ExoPlayer from the stored preference, with a link formed
 * from the stream id and container extension.
 */
package com.britetro.snaptv.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.britetro.snaptv.R;
import com.britetro.snaptv.api.ApiService;
import com.britetro.snaptv.api.RetrofitClient;
import com.britetro.snaptv.response.VodDetailsResponse;
import com.britetro.snaptv.response.vod.VodInfo;
import com.britetro.snaptv.response.vod.VodMovieData;
import com.britetro.snaptv.utils.Prefs;
import com.britetro.snaptv.utils.UrlBuilder;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Details of one movie (extra "id" = its stream id) from the panel's get_vod_info, and a play
 * button that opens the player chosen in settings.
 */
public class MovieDetailsActivity extends AppCompatActivity {
    /**
     * Plain fields, filled by findViewById in onCreate.
     */
    ImageView mBackground;
    ImageView mPoster;
    TextView mName;
    TextView mGenre;
    TextView mReleaseDate;
    TextView mRating;
    TextView mRatingMpaa;
    TextView mDirector;
    TextView mCast;
    TextView mPlot;
    Button mPlayButton;

    // Show the movie details
    private void showDetails(VodDetailsResponse details) {
        // Expects a response carrying both parts; a null info or movie data would throw below.
        VodInfo info = details.getInfo();
        VodMovieData movieData = details.getMovieData();

        mName.setText(movieData.getName());
        mGenre.setText(getString(R.string.details_genre, info.getGenre()));
        mReleaseDate.setText(getString(R.string.details_release_date, info.getReleaseDate()));
        mRating.setText(getString(R.string.details_rating, info.getRating()));
        mRatingMpaa.setText(getString(R.string.details_rating_mpaa, info.getRatingMpaa()));
        mDirector.setText(getString(R.string.details_director, info.getDirector()));
        mCast.setText(getString(R.string.details_cast, info.getCast()));
        mPlot.setText(info.getPlot());

        // no_image shows while the poster loads and stays when loading fails.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.no_image).error(R.drawable.no_image);
        RequestBuilder<Drawable> posterRequest = Glide.with(this).load(info.getMovieImage());
        posterRequest.apply(options);
        posterRequest.into(mPoster);

        // Only the first backdrop is used, as on the home screen.
        if (info.getBackdropPath() != null && info.getBackdropPath().size() > 0) {
            // centerCrop fills the background view and cuts off the backdrop's edges rather than
            // leaving bars.
            RequestBuilder<Drawable> backgroundRequest = Glide.with(this).load(info.getBackdropPath().get(0));
            backgroundRequest.apply(new RequestOptions().centerCrop());
            backgroundRequest.into(mBackground);
        }

        // Play is armed only here, so pressing it before the details arrive does nothing.
        mPlayButton.setOnClickListener(v -> playMovie(details));
        // Focus moves to play once details show, so the next key press acts on it.
        mPlayButton.requestFocus();
    }

    // Open the player chosen in settings: 0 is VLC, anything else ExoPlayer
    private void playMovie(VodDetailsResponse details) {
        VodMovieData movieData = details.getMovieData();
        // Without a stored value the default 1 selects VodActivity.
        Intent intent = new Intent(this, Prefs.preferences.getInt("movies_player", 1) == 0 ? VodVlcActivity.class : VodActivity.class);
        // SeriesDetailsActivity sends "series" in this same extra.
        intent.putExtra("movie", "movie");
        intent.putExtra("name", movieData.getName());
        intent.putExtra("image", details.getInfo().getMovieImage());
        // For stream id 1234 and extension mkv the link is 1234.mkv, a file name rather than a
        // full URL.
        intent.putExtra("link", movieData.getStreamId() + "." + movieData.getContainerExtension());
        startActivity(intent);
    }

    // Get the movie details from the backend
    private void fetchVodInfo(String movieId) {
        Call<VodDetailsResponse> call = RetrofitClient.getInstance().create(ApiService.class).getVodInfo(UrlBuilder.getVodInfoParams(movieId));

        // A null body or a failed call leaves the screen empty.
        call.enqueue(new retrofit2.Callback<VodDetailsResponse>() {
            @Override
            public void onResponse(Call<VodDetailsResponse> call, Response<VodDetailsResponse> response) {
                // Retrofit on Android delivers this callback on the main thread, which lets
                // showDetails touch views; an HTTP error status also lands here, with a null body.
                if (response.body() != null) {
                    showDetails(response.body());
                }
            }

            @Override
            public void onFailure(Call<VodDetailsResponse> call, Throwable t) { }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_details);

        mBackground = findViewById(R.id.md_background);
        mPoster = findViewById(R.id.md_poster);
        mName = findViewById(R.id.md_name);
        mGenre = findViewById(R.id.md_genre);
        mReleaseDate = findViewById(R.id.md_release_date);
        mRating = findViewById(R.id.md_rating);
        mRatingMpaa = findViewById(R.id.md_rating_mpaa);
        mDirector = findViewById(R.id.md_director);
        mCast = findViewById(R.id.md_cast);
        mPlot = findViewById(R.id.md_plot);
        mPlayButton = findViewById(R.id.md_play);

        // A missing id extra passes null on to the request builder.
        fetchVodInfo(getIntent().getStringExtra("id"));
    }
}
