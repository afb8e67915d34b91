package com.britetro.snaptv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britetro.snaptv.R;
import com.britetro.snaptv.model.Category;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The live category list: number, name and the lock mark. The list is the caller's own, so
 * moves show in what getItems returns.
 */
public class LiveCatAdapter extends BaseAdapter {
    private final Context context;
    private List<Category> categories = new ArrayList<>();

    public LiveCatAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<Category> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    public void setCategories(List<Category> categories) {
        setItems(categories);
    }

    public List<Category> getItems() {
        return categories;
    }

    public List<Category> getCategories() {
        return getItems();
    }

    /**
     * Swaps the category with the one above it.
     */
    public void moveUp(int position) {
        Collections.swap(categories, position, position - 1);
        notifyDataSetChanged();
    }

    /**
     * Swaps the category with the one below it.
     */
    public void moveDown(int position) {
        Collections.swap(categories, position, position + 1);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Category getItem(int position) {
        return categories.get(position);
    }

    public Category getCategory(int position) {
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
        Category category = categories.get(position);
        ((TextView) convertView.findViewById(R.id.tv_live_number)).setText(String.valueOf(position + 1));
        ((TextView) convertView.findViewById(R.id.tv_live_name)).setText(category.getName());
        convertView.findViewById(R.id.iv_live_lock).setVisibility(category.isLocked() ? View.VISIBLE : View.GONE);
        convertView.findViewById(R.id.iv_live_favorite).setVisibility(View.GONE);
        return convertView;
    }
}
