/*
 * Adapts channels to the shared live row. The name, lock flag and favourite flag each come
 * straight from the LiveStream, and RowAdapter does the layout and numbering.
 */
package com.britetro.snaptv.adapter;

import android.content.Context;

import com.britetro.snaptv.model.LiveStream;

/**
 * The channel list, with the lock and favourite marks.
 */
public class LiveAdapter extends RowAdapter<LiveStream> {

    public LiveAdapter(Context context) {
        super(context);
    }

    @Override
    String nameOf(LiveStream channel) {
        return channel.getName();
    }

    @Override
    boolean isLocked(LiveStream channel) {
        return channel.isLocked();
    }

    @Override
    boolean isFavorite(LiveStream channel) {
        return channel.isFavorite();
    }
}
