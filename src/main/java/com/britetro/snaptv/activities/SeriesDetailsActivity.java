/*
 * Fetches a series as raw JSON through Volley using the id from the intent, shows its info and
 * poster, and fills a season spinner from the keys of its episodes object. Picking a season
 * rebuilds the episode list from that season's array, kept in seasonEpisodes, and a click on row i
 * plays element i of that same array. seasons, the spinner rows and the episode rows are
 * index-aligned, and every lookup relies on that.
 */
package com.britetro.snaptv.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.britetro.snaptv.R;
import com.britetro.snaptv.utils.Prefs;
import com.britetro.snaptv.utils.UrlBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Details of one series (extra "id" = its series id) from the panel's get_series_info: its info,
 * a season spinner and the episodes of the chosen season, played in the player chosen in settings.
 */
public class SeriesDetailsActivity extends AppCompatActivity {
    ImageView mPoster;
    TextView mName;
    TextView mGenre;
    TextView mReleaseDate;
    TextView mRating;
    TextView mDirector;
    TextView mCast;
    TextView mPlot;
    Spinner mSeasonsSpinner;
    ListView mEpisodesList;

    /**
     * Set from info.cover; shown as the poster and sent as the image of every episode played.
     */
    private String coverUrl;
    /**
     * The panel's "episodes" object: season number to the array of its episodes.
     */
    private JSONObject episodes;
    /**
     * Raw season keys, in the same order as the spinner's labels, so one spinner position indexes
     * both.
     */
    private final List<String> seasons = new ArrayList<>();
    /**
     * Starts empty rather than null, and is replaced whole on each season change.
     */
    private JSONArray seasonEpisodes = new JSONArray();

    // Show the series info and its seasons
    private void showSeries(JSONObject series) throws JSONException {
        // getJSONObject throws when info is absent, which fetchSeriesInfo swallows; the opt
        // getters below return an empty string for any absent field instead.
        JSONObject info = series.getJSONObject("info");
        coverUrl = info.optString("cover");

        mName.setText(info.optString("name"));
        mGenre.setText(getString(R.string.details_genre, info.optString("genre")));
        mReleaseDate.setText(getString(R.string.details_release_date, info.optString("releaseDate")));
        mRating.setText(getString(R.string.details_rating, info.optString("rating")));
        mDirector.setText(getString(R.string.details_director, info.optString("director")));
        mCast.setText(getString(R.string.details_cast, info.optString("cast")));
        mPlot.setText(info.optString("plot"));

        RequestOptions options = new RequestOptions().placeholder(R.drawable.no_image).error(R.drawable.no_image);
        RequestBuilder<Drawable> posterRequest = Glide.with(this).load(coverUrl);
        posterRequest.apply(options);
        posterRequest.into(mPoster);

        // An absent episodes key throws here after the info above is already on screen, so only
        // the spinner and episode list stay empty.
        episodes = series.getJSONObject("episodes");
        List<String> seasonNames = new ArrayList<>();
        // Android's JSONObject keeps keys in parse order, so seasons appear as the panel listed
        // them.
        Iterator<String> keys = episodes.keys();
        while (keys.hasNext()) {
            String season = keys.next();
            seasons.add(season);
            seasonNames.add(getString(R.string.details_season, season));
        }
        // The spinner selects the first season by itself once laid out, which lists its episodes.
        mSeasonsSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_item, seasonNames));
        mSeasonsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                showEpisodes(seasons.get(i));
            }

            // With nothing selected the episode list keeps its last season.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    // Show the episodes of one season
    private void showEpisodes(String season) {
        // season is always one of the episodes object's keys, since it comes from the spinner.
        seasonEpisodes = episodes.optJSONArray(season);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < seasonEpisodes.length(); i++) {
            // optString gives an empty title for an episode without one, keeping the rows in step
            // with the array.
            titles.add(seasonEpisodes.optJSONObject(i).optString("title"));
        }
        mEpisodesList.setAdapter(new ArrayAdapter<>(this, R.layout.episode_item, titles));
    }

    // Open the player chosen in settings: 0 is VLC, anything else ExoPlayer
    private void playEpisode(JSONObject episode) {
        // Own preference key, separate from the movies one; the default 1 again selects
        // VodActivity.
        Intent intent = new Intent(this, Prefs.preferences.getInt("series_player", 1) == 0 ? VodVlcActivity.class : VodActivity.class);
        intent.putExtra("movie", "series");
        intent.putExtra("name", episode.optString("title"));
        intent.putExtra("image", coverUrl);
        // For id 5678 and container_extension mp4 the link is 5678.mp4; an absent field leaves its
        // side of the dot empty.
        intent.putExtra("link", episode.optString("id") + "." + episode.optString("container_extension"));
        startActivity(intent);
    }

    // Get the series info from the backend
    private void fetchSeriesInfo(String seriesId) {
        // A failed request or an answer without info and episodes leaves the screen empty.
        StringRequest stringRequest = new StringRequest(UrlBuilder.getSeriesInfoUrl(seriesId), response -> {
            try {
                // Volley calls this listener on the main thread, so showSeries can update views.
                showSeries(new JSONObject(response));
            } catch (JSONException ignored) {
            }
        }, error -> { });
        Volley.newRequestQueue(this).add(stringRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_details);

        mPoster = findViewById(R.id.sd_poster);
        mName = findViewById(R.id.sd_name);
        mGenre = findViewById(R.id.sd_genre);
        mReleaseDate = findViewById(R.id.sd_release_date);
        mRating = findViewById(R.id.sd_rating);
        mDirector = findViewById(R.id.sd_director);
        mCast = findViewById(R.id.sd_cast);
        mPlot = findViewById(R.id.sd_plot);
        mSeasonsSpinner = findViewById(R.id.sd_seasons);
        mEpisodesList = findViewById(R.id.sd_episodes);

        // Set once here; i indexes seasonEpisodes as it stands at click time, which matches the
        // rows shown because showEpisodes replaces both together.
        mEpisodesList.setOnItemClickListener((adapterView, view, i, l) -> playEpisode(seasonEpisodes.optJSONObject(i)));

        fetchSeriesInfo(getIntent().getStringExtra("id"));
    }
}
