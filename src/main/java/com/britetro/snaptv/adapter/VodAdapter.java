/*
 * Feeds live streams to the shared poster grid, showing their name and stream icon. Each click,
 * with its view and position, goes on to the listener from the constructor.
 */
package com.britetro.snaptv.adapter;

import android.content.Context;
import android.view.View;

import com.britetro.snaptv.model.LiveStream;

/**
 * Live streams with an archive (catch-up), with their icons and names.
 */
public class VodAdapter extends PosterAdapter<LiveStream> {
    private final OnVodClickListener listener;

    public VodAdapter(Context context, OnVodClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    String nameOf(LiveStream stream) {
        return stream.getName();
    }

    @Override
    String imageOf(LiveStream stream) {
        return stream.getStreamIcon();
    }

    @Override
    void onClick(View view, int position) {
        listener.onItemClick(view, position);
    }

    /**
     * The position indexes the list given to setItems, and getItem turns it back into the stream.
     */
    public interface OnVodClickListener {
        void onItemClick(View view, int position);
    }
}
