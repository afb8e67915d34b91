/*
 * Binds the fragment's three view fields from the inflated layout by id and clears them again in
 * unbind. Each view must exist and have the expected type. After the first unbind, target is null
 * and a second call throws IllegalStateException.
 */
package com.britetro.snaptv.fragment;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.britetro.snaptv.R;

public class MoviesFragment_ViewBinding implements Unbinder {
    private MoviesFragment target;

    public MoviesFragment_ViewBinding(MoviesFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // message names the field.
        target.mMoviesRV = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_movies, "field 'mMoviesRV'", RecyclerView.class);
        target.radioGroup = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pac_content, "field 'radioGroup'", RadioGroup.class);
        target.searchView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    }

    @Override
    public void unbind() {
        MoviesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMoviesRV = null;
        target.radioGroup = null;
        target.searchView = null;
    }
}
