/*
 * Feeds series to the shared poster grid, showing their name and cover image. Clicks, with the
 * view and adapter position, go to the OnSeriesClickListener passed in.
 */
package com.britetro.snaptv.adapter;

import android.content.Context;
import android.view.View;

import com.britetro.snaptv.model.Series;

/**
 * Series covers with their names.
 */
public class SeriesAdapter extends PosterAdapter<Series> {
    private final OnSeriesClickListener listener;

    public SeriesAdapter(Context context, OnSeriesClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    String nameOf(Series series) {
        return series.getName();
    }

    @Override
    String imageOf(Series series) {
        return series.getCover();
    }

    @Override
    void onClick(View view, int position) {
        listener.onSeriesClick(view, position);
    }

    /**
     * The position indexes the list last given to setItems, so getItem(position) returns the
     * clicked series.
     */
    public interface OnSeriesClickListener {
        void onSeriesClick(View view, int position);
    }
}
