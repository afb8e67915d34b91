/*
 * Connects PlayerFragment's four spinner fields to the views in its inflated layout and releases
 * them again. The constructor fills the fields, and unbind sets them back to null; unbind can
 * succeed only once per binding.
 */
package com.britetro.snaptv.fragment;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetro.snaptv.R;

public class PlayerFragment_ViewBinding implements Unbinder {
    private PlayerFragment target;

    public PlayerFragment_ViewBinding(PlayerFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view is not a Spinner; the
        // quoted field name identifies the field in that error.
        target.mLiveSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_live, "field 'mLiveSpinner'", Spinner.class);
        target.mMoviesSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_movies, "field 'mMoviesSpinner'", Spinner.class);
        target.mSeriesSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_series, "field 'mSeriesSpinner'", Spinner.class);
        target.mOnDemandSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_ondemand, "field 'mOnDemandSpinner'", Spinner.class);
    }

    @Override
    public void unbind() {
        PlayerFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLiveSpinner = null;
        target.mMoviesSpinner = null;
        target.mSeriesSpinner = null;
        target.mOnDemandSpinner = null;
    }
}
