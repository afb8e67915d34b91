/*
 * Base fragment that inflates the layout its subclass names and binds that view with ButterKnife,
 * then releases the binding when the view is destroyed.
 */
package com.britetro.snaptv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BindingFragment extends Fragment {

    private Unbinder unbinder;

    @Override
    public void onDestroyView() {
        // Clears the bound view fields and listeners before the fragment's view goes away; this
        // relies on onCreateView having run first, because that call sets unbinder.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public abstract int getLayoutResId();
}
