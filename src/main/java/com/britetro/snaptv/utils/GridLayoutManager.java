package com.britetro.snaptv.utils;

import android.content.Context;

/**
 * The grid of the movie, series and on-demand screens.
 */
public class GridLayoutManager extends androidx.recyclerview.widget.GridLayoutManager {

    /**
     * Passes every argument to the library class unchanged and adds no behaviour.
     */
    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
