/*
 * Lists archived streams in a four-span grid and, on tap, starts a player screen with a timeshift
 * link for the tapped stream. The player is chosen from the ondemand_player preference, read when
 * the view is created: 0 selects VodVlcActivity with a ts link, and any other value selects
 * VodActivity with an m3u8 link. Both intents carry the same movie, name, image and link extras.
 */
package com.britetro.snaptv.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.britetro.snaptv.R;
import com.britetro.snaptv.activities.VodActivity;
import com.britetro.snaptv.activities.VodVlcActivity;
import com.britetro.snaptv.adapter.VodAdapter;
import com.britetro.snaptv.database.livestream.LiveStreamViewModel;
import com.britetro.snaptv.viewmodel.ViewModelFactory;
import com.britetro.snaptv.model.LiveStream;
import com.britetro.snaptv.utils.GridLayoutManager;
import com.britetro.snaptv.utils.Prefs;
import com.britetro.snaptv.utils.UrlBuilder;

import dagger.android.support.AndroidSupportInjection;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class OnDemandFragment extends BindingFragment implements VodAdapter.OnVodClickListener {

    RecyclerView mRecyclerView;
    ViewModelFactory viewModelFactory;
    private LiveStreamViewModel onDemandViewModel;

    /**
     * Read in onViewCreated with default 1, so without a stored value taps take the VodActivity
     * branch.
     */
    private int playerType;

    private VodAdapter vodAdapter;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_ondemand;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onDemandViewModel = ViewModelProviders.of(this, viewModelFactory).get(LiveStreamViewModel.class);
        setupRecyclerView();
        observeVodList();
        // Read after observation begins, which is fine because only taps use it and they arrive
        // after onViewCreated returns.
        playerType = Prefs.preferences.getInt("ondemand_player", 1);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidSupportInjection.inject(this);
    }

    private void observeVodList() {
        onDemandViewModel.loadArchive();
        // The owner is the fragment itself, not the view lifecycle owner, so this observer lives
        // until the fragment is destroyed.
        onDemandViewModel.getArchive().observe(this, new Observer<List<LiveStream>>() {
            @Override
            public void onChanged(List<LiveStream> liveStreams) {
                vodAdapter.setItems(liveStreams);
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent;
        if (playerType == 0) {
            intent = new Intent(getActivity(), VodVlcActivity.class);
            intent.putExtra("movie", "onDemand");
            // getItem(position) is called once per extra, and all of these calls read the same
            // item.
            intent.putExtra("name", vodAdapter.getItem(position).getName());
            intent.putExtra("image", vodAdapter.getItem(position).getStreamIcon());
            intent.putExtra("link", buildLink(String.valueOf(vodAdapter.getItem(position).getStreamId()), "ts"));
        } else {
            intent = new Intent(getActivity(), VodActivity.class);
            intent.putExtra("movie", "onDemand");
            intent.putExtra("name", vodAdapter.getItem(position).getName());
            intent.putExtra("image", vodAdapter.getItem(position).getStreamIcon());
            intent.putExtra("link", buildLink(String.valueOf(vodAdapter.getItem(position).getStreamId()), "m3u8"));
        }

        startActivity(intent);
    }

    // Timeshift link covering the last 23 hours.
    private String buildLink(String streamId, String ext) {
        Calendar calendar = Calendar.getInstance();
        // Adds -23 hours in absolute time, so 14:00 today becomes 15:00 the previous day.
        calendar.add(Calendar.HOUR, -23);

        // HH is hour 0 to 23, so ten past midnight prints as "00-10".
        final String PATTERN_1 = "yyyy-MM-dd:HH-mm";
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_1, Locale.getDefault());
        // Formats in the zone saved under time_zone, not the device's zone; TimeZone.getTimeZone
        // falls back to GMT for an id it does not know.
        sdf.setTimeZone(TimeZone.getTimeZone(Prefs.getString("time_zone")));
        String startTime = sdf.format(calendar.getTime());

        // The duration is TimeUnit.HOURS.toMinutes(23) = 1380, sent as "1380", so the window runs
        // from the start time up to now.
        return UrlBuilder.buildTimeshiftUrl(streamId, startTime, String.valueOf(TimeUnit.HOURS.toMinutes(23)), ext);
    }

    public void setupRecyclerView() {
        vodAdapter = new VodAdapter(getActivity(), this);
        // Takes getContext() as its context, whereas the adapter above takes getActivity().
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4, GridLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(vodAdapter);
        mRecyclerView.setHasFixedSize(true);
    }
}
