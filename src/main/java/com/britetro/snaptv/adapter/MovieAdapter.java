/*
 * Feeds movies to the shared poster grid, using the name and the stream icon as the poster. Each
 * click, with its view and adapter position, goes on to the listener given to the constructor.
 */
package com.britetro.snaptv.adapter;

import android.content.Context;
import android.view.View;

import com.britetro.snaptv.model.Movie;

/**
 * Movie posters with their names.
 */
public class MovieAdapter extends PosterAdapter<Movie> {
    private final OnMovieClickListener listener;

    public MovieAdapter(Context context, OnMovieClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    String nameOf(Movie movie) {
        return movie.getName();
    }

    @Override
    String imageOf(Movie movie) {
        return movie.getStreamIcon();
    }

    @Override
    void onClick(View view, int position) {
        listener.onItemClick(view, position);
    }

    /**
     * The position indexes the list last passed to setItems, so getItem(position) gives back the
     * clicked movie.
     */
    public interface OnMovieClickListener {
        void onItemClick(View view, int position);
    }
}
