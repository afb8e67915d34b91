/*
 * Binds a list of items to item_poster cards in a RecyclerView. Each subclass says how to get an
 * item's name and image URL and what a click does. setItems swaps in the caller's list and redraws
 * every card, and Glide loads each poster as its card is bound.
 */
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
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Posters with their names, shared by the movie, series and catch-up grids; a click reports the
 * item view and its position.
 */
abstract class PosterAdapter<T> extends RecyclerView.Adapter<PosterAdapter.PosterViewHolder> {
    private final Context context;
    /**
     * Starts empty so that counting and binding work before setItems. setItems stores the caller's
     * list itself, so later changes the caller makes to that list show up here.
     */
    private List<T> items = new ArrayList<>();

    PosterAdapter(Context context) {
        this.context = context;
    }

    abstract String nameOf(T item);

    abstract String imageOf(T item);

    abstract void onClick(View view, int position);

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @NonNull
    @Override
    public PosterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_poster, parent, false);
        PosterViewHolder holder = new PosterViewHolder(view);
        // The position is read when the click happens, not when the holder is created, because
        // holders are reused for other rows. While the list is changing, getAdapterPosition can
        // return NO_POSITION (-1).
        view.setOnClickListener(v -> onClick(v, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PosterViewHolder holder, int position) {
        T item = items.get(position);
        holder.name.setText(nameOf(item));
        // Glide.with(context) ties each load to that context's lifecycle.
        Glide.with(context).load(imageOf(item)).into(holder.poster);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The poster and name views are looked up once per inflated card, so binding does not search
     * the view tree again.
     */
    static class PosterViewHolder extends RecyclerView.ViewHolder {
        final ImageView poster;
        final TextView name;

        PosterViewHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.iv_poster);
            name = itemView.findViewById(R.id.tv_poster_name);
        }
    }
}
