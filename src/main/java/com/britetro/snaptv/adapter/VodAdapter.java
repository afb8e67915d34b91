package com.britetro.snaptv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.britetro.snaptv.R;
import com.britetro.snaptv.model.LiveStream;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Live streams with an archive (catch-up), with their icons and names; a click reports the item
 * view and its position.
 */
public class VodAdapter extends RecyclerView.Adapter<VodAdapter.VodViewHolder> {
    private final Context context;
    private final OnVodClickListener listener;
    private List<LiveStream> streams = new ArrayList<>();

    public VodAdapter(Context context, OnVodClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setItems(List<LiveStream> streams) {
        this.streams = streams;
        notifyDataSetChanged();
    }

    public LiveStream getItem(int position) {
        return streams.get(position);
    }

    @NonNull
    @Override
    public VodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_poster, parent, false);
        return new VodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VodViewHolder holder, int position) {
        LiveStream stream = streams.get(position);
        holder.name.setText(stream.getName());
        Glide.with(context).load(stream.getStreamIcon()).into(holder.poster);
    }

    @Override
    public int getItemCount() {
        return streams.size();
    }

    class VodViewHolder extends RecyclerView.ViewHolder {
        final ImageView poster;
        final TextView name;

        VodViewHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.iv_poster);
            name = itemView.findViewById(R.id.tv_poster_name);
            itemView.setOnClickListener(v -> listener.onItemClick(v, getAdapterPosition()));
        }
    }

    public interface OnVodClickListener {
        void onItemClick(View view, int position);
    }
}
