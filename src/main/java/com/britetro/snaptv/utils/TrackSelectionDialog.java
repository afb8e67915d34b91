package com.britetro.snaptv.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import b.j.a.c_2;
import b.j.a.m;

import c.d.a.a.n1.g0;

import com.google.android.material.tabs.TabLayout;
import com.britetro.snaptv.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class TrackSelectionDialog extends c_2 {
    private final SparseArray<TrackSelectionPage> trackPages;
    private final ArrayList<Integer> trackTypes;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnClickListener positiveListener;
    private int titleResId;

    private void configureTracks(
            int titleId,
            c.d.a.a.p1.e_2.a_2 mappedTrackInfo,
            c.d.a.a.p1.c_2.d_2 parameters,
            boolean allowAdaptiveSelections,
            boolean allowMultipleOverrides,
            DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnDismissListener onDismissListener) {
        this.titleResId = titleId;
        this.positiveListener = positiveListener;
        dismissListener = onDismissListener;
        for (int i = 0; i < mappedTrackInfo.a(); i++) {
            if (isGroupSelectable(mappedTrackInfo, i)) {
                int trackType = mappedTrackInfo.a(i);
                g0 trackGroup = mappedTrackInfo.b(i);
                TrackSelectionPage trackSelectionPage = new TrackSelectionPage();
                trackSelectionPage.configure(
                        mappedTrackInfo,
                        i,
                        parameters.a(i),
                        parameters.a(i, trackGroup),
                        allowAdaptiveSelections,
                        allowMultipleOverrides);
                trackPages.put(i, trackSelectionPage);
                trackTypes.add(trackType);
            }
        }
    }

    public static TrackSelectionDialog newInstance(c.d.a.a.p1.c_2 trackSelector,
                                                   DialogInterface.OnDismissListener onDismissListener) {
        c.d.a.a.p1.e_2.a_2 mappedTrackInfo = trackSelector.c();
        c.d.a.a.q1.e_2.a(mappedTrackInfo);
        c.d.a.a.p1.e_2.a_2 mappedTrackInfoNonNull = mappedTrackInfo;
        TrackSelectionDialog dialog = new TrackSelectionDialog();
        c.d.a.a.p1.c_2.d_2 parameters = trackSelector.d();
        dialog.configureTracks(
                R.string.track_selection_title,
                mappedTrackInfoNonNull,
                parameters,
                true,
                false,
                (dialogInterface, which) -> {
                    c.d.a.a.p1.c_2.e_2 parametersBuilder = parameters.c();
                    for (int i = 0; i < mappedTrackInfoNonNull.a(); i++) {
                        parametersBuilder.a(i);
                        parametersBuilder.a(i, dialog.isRendererDisabled(i));
                        List<c.d.a.a.p1.c_2.f_2> overrides = dialog.getOverrides(i);
                        if (!overrides.isEmpty()) {
                            parametersBuilder.a(i, mappedTrackInfoNonNull.b(i), overrides.get(0));
                        }
                    }
                    trackSelector.a(parametersBuilder);
                },
                onDismissListener);
        return dialog;
    }

    public static boolean isTrackSelectionAvailable(c.d.a.a.p1.c_2 trackSelector) {
        c.d.a.a.p1.e_2.a_2 trackInfo = trackSelector.c();
        return trackInfo != null && hasSelectableTracks(trackInfo);
    }

    public static boolean hasSelectableTracks(c.d.a.a.p1.e_2.a_2 trackInfo) {
        for (int i = 0; i < trackInfo.a(); i++) {
            if (isGroupSelectable(trackInfo, i)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isGroupSelectable(c.d.a.a.p1.e_2.a_2 trackInfo,
                                             int rendererIndex) {
        g0 trackGroups = trackInfo.b(rendererIndex);
        if (trackGroups.b == 0) {
            return false;
        }
        int trackType = trackInfo.a(rendererIndex);
        return isSupportedTrackType(trackType);
    }

    private static String getTrackTypeTitle(Resources resources,
                                            int trackType) {
        switch (trackType) {
            case 1: // audio
                return resources.getString(R.string.exo_track_selection_title_audio);
            case 3: // text
                return resources.getString(R.string.subtitle);
            default:
                throw new IllegalArgumentException();
        }
    }

    private static boolean isSupportedTrackType(int trackType) {
        switch (trackType) {
            case 1: // audio
            case 3: // text
                return true;
            default:
                return false;
        }
    }

    public TrackSelectionDialog() {
        trackPages = new SparseArray<>();
        trackTypes = new ArrayList<>();
        h(true);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        Objects.requireNonNull(Objects.requireNonNull(e0()).getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        View rootView = inflater.inflate(R.layout.track_selection_dialog, container, false);
        TabLayout tabLayout = rootView.findViewById(R.id.track_selection_dialog_tab_layout);
        ViewPager viewPager = rootView.findViewById(R.id.track_selection_dialog_view_pager);
        Button cancelButton = rootView.findViewById(R.id.track_selection_dialog_cancel_button);
        Button okButton = rootView.findViewById(R.id.track_selection_dialog_ok_button);
        viewPager.setAdapter(new TrackPagerAdapter(i()));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setVisibility(trackPages.size() <= 1 ? View.GONE : View.VISIBLE);
        cancelButton.setOnClickListener(v -> {
            d0();
        });
        okButton.setOnClickListener(v -> {
            positiveListener.onClick(e0(), DialogInterface.BUTTON_POSITIVE);
            d0();
        });
        return rootView;
    }

    public boolean isRendererDisabled(int rendererIndex) {
        TrackSelectionPage rendererView = trackPages.get(rendererIndex);
        return rendererView != null && rendererView.isDisabled;
    }

    public List<c.d.a.a.p1.c_2.f_2> getOverrides(int rendererIndex) {
        TrackSelectionPage rendererView = trackPages.get(rendererIndex);
        return rendererView == null ? Collections.emptyList() : rendererView.overrides;
    }

    @Override
    public Dialog n(Bundle savedInstanceState) {
        androidx.appcompat.app.h_2 dialog = new androidx.appcompat.app.h_2(d(), R.style.TrackSelectionDialogThemeOverlay);
        dialog.setTitle(titleResId);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        dismissListener.onDismiss(dialog);
    }

    public static final class TrackSelectionPage extends b.j.a.d_2 implements TrackSelectionView.TrackSelectionListener {
        boolean isDisabled;
        List<c.d.a.a.p1.c_2.f_2> overrides;
        private c.d.a.a.p1.e_2.a_2 mappedTrackInfo;
        private int rendererIndex;
        private boolean allowAdaptiveSelections;
        private boolean allowMultipleOverrides;

        public TrackSelectionPage() {
            h(true);
        }

        @Override
        public View a(LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.exo_track_selection_dialog, container, false);
            TrackSelectionView trackSelectionView = rootView.findViewById(R.id.exo_track_selection_view);
            trackSelectionView.setShowDisableOption(true);
            trackSelectionView.setAllowMultipleOverrides(allowMultipleOverrides);
            trackSelectionView.setAllowAdaptiveSelections(allowAdaptiveSelections);
            trackSelectionView.init(
                    mappedTrackInfo, rendererIndex, isDisabled, overrides, this);
            return rootView;
        }

        public void configure(
                c.d.a.a.p1.e_2.a_2 mappedTrackInfo,
                int rendererIndex,
                boolean isDisabled,
                c.d.a.a.p1.c_2.f_2 override,
                boolean allowAdaptiveSelections,
                boolean allowMultipleOverrides) {
            this.mappedTrackInfo = mappedTrackInfo;
            this.rendererIndex = rendererIndex;
            this.isDisabled = isDisabled;
            this.overrides = override == null ? Collections.emptyList() : Collections.singletonList(override);
            this.allowAdaptiveSelections = allowAdaptiveSelections;
            this.allowMultipleOverrides = allowMultipleOverrides;
        }

        @Override
        public void onTrackSelectionChanged(boolean isDisabled, List<c.d.a.a.p1.c_2.f_2> overrides) {
            this.isDisabled = isDisabled;
            this.overrides = overrides;
        }
    }

    private final class TrackPagerAdapter extends m {
        public TrackPagerAdapter(b.j.a.i fm) {
            super(fm);
        }

        @Override
        public int a() {
            return trackPages.size();
        }

        @Override
        public b.j.a.d_2 c(int position) {
            return trackPages.valueAt(position);
        }

        @Override
        public CharSequence a(int position) {
            return getTrackTypeTitle(TrackSelectionDialog.this.v(), trackTypes.get(position));
        }
    }
}
