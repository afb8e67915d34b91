/*
 * Connects SeriesFragment's list, category radio group and search view fields to views in the
 * inflated layout, and clears them on unbind. Each lookup is required, so a missing id or a wrong
 * view type fails at bind time.
 */
package com.britetro.snaptv.fragment;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetro.snaptv.R;

public class SeriesFragment_ViewBinding implements Unbinder {
  private SeriesFragment target;

  /**
   * The quoted field names are only used in the error reported when a lookup fails.
   */
  public SeriesFragment_ViewBinding(SeriesFragment target, View source) {
    this.target = target;

    target.mSeriesRV = Utils.findRequiredViewAsType(source, R.id.rv_movies, "field 'mSeriesRV'", RecyclerView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.pac_content, "field 'radioGroup'", RadioGroup.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    SeriesFragment target = this.target;
    // Guards against a second unbind, which would otherwise act on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeriesRV = null;
    target.radioGroup = null;
    target.searchView = null;
  }
}
