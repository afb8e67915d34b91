package com.britetro.snaptv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britetro.snaptv.R;
import com.britetro.snaptv.model.LiveStream;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel list: number (the position plus one, as the number keys count), name, and the
 * lock and favourite marks.
 */
public class LiveAdapter extends BaseAdapter {
    private final Context context;
    private List<LiveStream> channels = new ArrayList<>();

    public LiveAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<LiveStream> channels) {
        this.channels = channels;
        notifyDataSetChanged();
    }

    public void setChannels(List<LiveStream> channels) {
        setItems(channels);
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public LiveStream getItem(int position) {
        return channels.get(position);
    }

    public LiveStream getChannel(int position) {
        return getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live, parent, false);
        }
        LiveStream channel = channels.get(position);
        ((TextView) convertView.findViewById(R.id.tv_live_number)).setText(String.valueOf(position + 1));
        ((TextView) convertView.findViewById(R.id.tv_live_name)).setText(channel.getName());
        convertView.findViewById(R.id.iv_live_lock).setVisibility(channel.isLocked() ? View.VISIBLE : View.GONE);
        convertView.findViewById(R.id.iv_live_favorite).setVisibility(channel.isFavorite() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
