package com.britetro.snaptv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b.j.a.d_2;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BindingFragment extends d_2 {

    private Unbinder unbinder;

    @Override
    public void M() {
        unbinder.unbind();
        super.M();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public abstract int getLayoutResId();
}
