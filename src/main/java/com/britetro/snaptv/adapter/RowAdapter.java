/*
 * Supplies rows to a ListView of live items. Subclasses give an item's name and its lock and
 * favourite flags, and getView fills the item_live layout. Rows are reused through convertView, so
 * each bind sets the number, the name and the visibility of both marks, leaving nothing over from
 * the row's earlier item.
 */
package com.britetro.snaptv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britetro.snaptv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the live lists: number (the position plus one, as the number keys count), name,
 * and the lock and favourite marks.
 */
abstract class RowAdapter<T> extends BaseAdapter {
    private final Context context;
    /**
     * Package-visible so that subclasses, such as the category adapter, can reorder it in place.
     * It starts empty, so getCount is 0 before setItems.
     */
    List<T> items = new ArrayList<>();

    RowAdapter(Context context) {
        this.context = context;
    }

    abstract String nameOf(T item);

    abstract boolean isLocked(T item);

    abstract boolean isFavorite(T item);

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the list order and change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live, parent, false);
        }
        T item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_live_number)).setText(String.valueOf(position + 1));
        ((TextView) convertView.findViewById(R.id.tv_live_name)).setText(nameOf(item));
        // GONE, rather than INVISIBLE, frees the mark's space when the flag is false.
        convertView.findViewById(R.id.iv_live_lock).setVisibility(isLocked(item) ? View.VISIBLE : View.GONE);
        convertView.findViewById(R.id.iv_live_favorite).setVisibility(isFavorite(item) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
