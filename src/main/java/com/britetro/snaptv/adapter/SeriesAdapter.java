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
import com.britetro.snaptv.model.Series;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Series covers with their names; a click reports the item view and its position.
 */
public class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.SeriesViewHolder> {
    private final Context context;
    private final OnSeriesClickListener listener;
    private List<Series> seriesList = new ArrayList<>();

    public SeriesAdapter(Context context, OnSeriesClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setItems(List<Series> seriesList) {
        this.seriesList = seriesList;
        notifyDataSetChanged();
    }

    public Series getItem(int position) {
        return seriesList.get(position);
    }

    @NonNull
    @Override
    public SeriesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_poster, parent, false);
        return new SeriesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SeriesViewHolder holder, int position) {
        Series series = seriesList.get(position);
        holder.name.setText(series.getName());
        Glide.with(context).load(series.getCover()).into(holder.poster);
    }

    @Override
    public int getItemCount() {
        return seriesList.size();
    }

    class SeriesViewHolder extends RecyclerView.ViewHolder {
        final ImageView poster;
        final TextView name;

        SeriesViewHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.iv_poster);
            name = itemView.findViewById(R.id.tv_poster_name);
            itemView.setOnClickListener(v -> listener.onSeriesClick(v, getAdapterPosition()));
        }
    }

    public interface OnSeriesClickListener {
        void onSeriesClick(View view, int position);
    }
}
