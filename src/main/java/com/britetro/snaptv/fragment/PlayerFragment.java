/*
 * Settings screen where the user picks, for each of four content kinds (live, movies, series,
 * on-demand), which of two players to use. onCreateView inflates the layout, lets ButterKnife fill
 * the four spinner fields, and then calls setupSpinners. setupSpinners gives every spinner the
 * same option list and hands off to setupSelections. setupSelections restores each saved choice
 * from Prefs and attaches listeners that store the spinner position back under the matching key.
 */
package com.britetro.snaptv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.britetro.snaptv.R;
import com.britetro.snaptv.utils.Prefs;

import java.util.ArrayList;
import java.util.List;

public class PlayerFragment extends androidx.fragment.app.Fragment {

    /**
     * Shared backing list for all four adapters. The stored preference is a position in this list,
     * so 0 means "vlcPlayer" and 1 means "exoPlayer"; changing the order here changes what saved
     * values mean.
     */
    private List<String> playerOptions = new ArrayList<>();

    Spinner mLiveSpinner;

    Spinner mMoviesSpinner;

    Spinner mSeriesSpinner;

    Spinner mOnDemandSpinner;


    private void setupSpinners() {
        // The field outlives the view, and onCreateView can run again for the same fragment, so
        // clearing first keeps the two entries from being appended a second time.
        playerOptions.clear();
        playerOptions.add("vlcPlayer");
        playerOptions.add("exoPlayer");

        // Each spinner gets its own adapter, but all four wrap the same playerOptions list.
        ArrayAdapter<String> liveAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, playerOptions);
        mLiveSpinner.setAdapter(liveAdapter);

        ArrayAdapter<String> moviesAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, playerOptions);
        mMoviesSpinner.setAdapter(moviesAdapter);

        ArrayAdapter<String> seriesAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, playerOptions);
        mSeriesSpinner.setAdapter(seriesAdapter);

        ArrayAdapter<String> onDemandAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, playerOptions);
        mOnDemandSpinner.setAdapter(onDemandAdapter);

        // Selections are restored only after every spinner has an adapter, so setSelection has
        // items to pick from.
        setupSelections();
    }

    private void setupSelections(){

        // The default of 1 selects "exoPlayer" for any key that has never been saved.
        int livePlayer = Prefs.preferences.getInt("live_player",1);
        int moviesPlayer = Prefs.preferences.getInt("movies_player",1);
        int seriesPlayer = Prefs.preferences.getInt("series_player",1);
        int onDemandPlayer = Prefs.preferences.getInt("ondemand_player",1);

        // Saved positions are applied before the listeners are attached, so restoring them is not
        // itself handled by the listeners below.
        mLiveSpinner.setSelection(livePlayer);
        mMoviesSpinner.setSelection(moviesPlayer);
        mSeriesSpinner.setSelection(seriesPlayer);
        mOnDemandSpinner.setSelection(onDemandPlayer);

        mLiveSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
               // The position i is stored unchanged; setupSelections reads it back as the spinner
               // selection next time.
               Prefs.put("live_player",i);
            }

            // With nothing selected, no write happens and the previously stored value stays.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mMoviesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Prefs.put("movies_player",i);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mSeriesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Prefs.put("series_player",i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mOnDemandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Prefs.put("ondemand_player",i);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Gives initial focus to the first spinner so key navigation starts at the top.
        mLiveSpinner.requestFocus();



    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_player, container, false);

        // Must run before setupSpinners, because the spinner fields stay null until the binding
        // fills them.
        ButterKnife.bind(this, view);

        setupSpinners();

        return view;
    }
}
