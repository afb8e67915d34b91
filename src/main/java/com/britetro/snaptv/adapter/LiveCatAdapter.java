package com.britetro.snaptv.adapter;

import android.content.Context;

import com.britetro.snaptv.model.Category;

import java.util.Collections;
import java.util.List;

/**
 * The live category list, with the lock mark. The list is the caller's own, so moves show in
 * what getItems returns.
 */
public class LiveCatAdapter extends RowAdapter<Category> {

    public LiveCatAdapter(Context context) {
        super(context);
    }

    /**
     * Returns the adapter's list itself, so it reflects every move made since setItems.
     */
    public List<Category> getItems() {
        return items;
    }

    /**
     * Swaps the category with the one above it.
     */
    public void moveUp(int position) {
        // Position must be at least 1; the first row has nothing above it and the swap throws.
        Collections.swap(items, position, position - 1);
        notifyDataSetChanged();
    }

    /**
     * Swaps the category with the one below it.
     */
    public void moveDown(int position) {
        // Position must be below the last index; the last row has nothing below it and the swap
        // throws.
        Collections.swap(items, position, position + 1);
        notifyDataSetChanged();
    }

    @Override
    String nameOf(Category category) {
        return category.getCategoryName();
    }

    @Override
    boolean isLocked(Category category) {
        return category.isLocked();
    }

    @Override
    boolean isFavorite(Category category) {
        // Categories never show the favourite mark.
        return false;
    }
}
