/*
 * Shows a tabbed dialog for picking audio and subtitle tracks of an ExoPlayer
 * DefaultTrackSelector. newInstance reads the selector's current mapped track info and parameters.
 * configureTracks then builds one TrackSelectionPage per renderer that has track groups of audio
 * or text type, keyed by renderer index in trackPages, and records its type in trackTypes. Each
 * page hosts a TrackSelectionView and keeps the user's disabled flag and overrides through its
 * listener callback. Pressing OK runs the positive listener, which rebuilds the selector
 * parameters from every page's state; the dialog then dismisses and forwards the dismiss to the
 * caller's listener.
 */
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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.ui.TrackSelectionView;

import com.google.android.material.tabs.TabLayout;
import com.britetro.snaptv.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class TrackSelectionDialog extends DialogFragment {
    /**
     * Keyed by renderer index, so keys can be sparse, for example renderers 1 and 2 only. The
     * pager reads pages by position with valueAt.
     */
    private final SparseArray<TrackSelectionPage> trackPages;
    /**
     * Type of each page in the order pages were added. Renderer indexes are added in increasing
     * order and SparseArray keeps keys sorted, so position n here matches trackPages.valueAt(n).
     */
    private final ArrayList<Integer> trackTypes;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnClickListener positiveListener;
    private int titleResId;

    /**
     * Must run before the dialog is shown, because onCreateDialog, onCreateView and onDismiss use
     * the title, listeners and pages stored here. Renderers that fail isGroupSelectable get no
     * page, and the getters below then report them as enabled with no overrides.
     */
    private void configureTracks(
            int titleId,
            com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo mappedTrackInfo,
            com.google.android.exoplayer2.trackselection.DefaultTrackSelector.Parameters parameters,
            boolean allowAdaptiveSelections,
            boolean allowMultipleOverrides,
            DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnDismissListener onDismissListener) {
        this.titleResId = titleId;
        this.positiveListener = positiveListener;
        dismissListener = onDismissListener;
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            if (isGroupSelectable(mappedTrackInfo, i)) {
                int trackType = mappedTrackInfo.getRendererType(i);
                TrackGroupArray trackGroup = mappedTrackInfo.getTrackGroups(i);
                TrackSelectionPage trackSelectionPage = new TrackSelectionPage();
                // Seeds the page with the selector's current disabled flag and the existing
                // override for this renderer's track groups, if any.
                trackSelectionPage.configure(
                        mappedTrackInfo,
                        i,
                        parameters.getRendererDisabled(i),
                        parameters.getSelectionOverride(i, trackGroup),
                        allowAdaptiveSelections,
                        allowMultipleOverrides);
                trackPages.put(i, trackSelectionPage);
                trackTypes.add(trackType);
            }
        }
    }

    /**
     * mappedTrackInfo has to be present; isTrackSelectionAvailable lets callers check that first.
     * The dialog allows adaptive selections but only a single override per renderer.
     */
    public static TrackSelectionDialog newInstance(com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelector,
                                                   DialogInterface.OnDismissListener onDismissListener) {
        com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        com.google.android.exoplayer2.util.Assertions.checkNotNull(mappedTrackInfo);
        TrackSelectionDialog dialog = new TrackSelectionDialog();
        com.google.android.exoplayer2.trackselection.DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
        dialog.configureTracks(
                R.string.track_selection_title,
                mappedTrackInfo,
                parameters,
                true,
                false,
                (dialogInterface, which) -> {
                    com.google.android.exoplayer2.trackselection.DefaultTrackSelector.ParametersBuilder parametersBuilder = parameters.buildUpon();
                    for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                        parametersBuilder.clearSelectionOverrides(i);
                        parametersBuilder.setRendererDisabled(i, dialog.isRendererDisabled(i));
                        List<com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride> overrides = dialog.getOverrides(i);
                        if (!overrides.isEmpty()) {
                            parametersBuilder.setSelectionOverride(i, mappedTrackInfo.getTrackGroups(i), overrides.get(0));
                        }
                    }
                    // Applies all renderer changes to the selector in one call.
                    trackSelector.setParameters(parametersBuilder);
                },
                onDismissListener);
        return dialog;
    }

    public static boolean isTrackSelectionAvailable(com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelector) {
        com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
        // False when no track info is mapped yet, for example before the player has prepared
        // media.
        return trackInfo != null && hasSelectableTracks(trackInfo);
    }

    public static boolean hasSelectableTracks(com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo trackInfo) {
        for (int i = 0; i < trackInfo.getRendererCount(); i++) {
            if (isGroupSelectable(trackInfo, i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A renderer counts as selectable only if it has at least one track group and its type is
     * audio or text.
     */
    private static boolean isGroupSelectable(com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo trackInfo,
                                             int rendererIndex) {
        TrackGroupArray trackGroups = trackInfo.getTrackGroups(rendererIndex);
        if (trackGroups.length == 0) {
            return false;
        }
        int trackType = trackInfo.getRendererType(rendererIndex);
        return isSupportedTrackType(trackType);
    }

    /**
     * trackTypes only holds types that passed isSupportedTrackType, so the pager never reaches the
     * default throw.
     */
    private static String getTrackTypeTitle(Resources resources,
                                            int trackType) {
        switch (trackType) {
            case com.google.android.exoplayer2.C.TRACK_TYPE_AUDIO:
                return resources.getString(R.string.exo_track_selection_title_audio);
            case com.google.android.exoplayer2.C.TRACK_TYPE_TEXT:
                return resources.getString(R.string.subtitle);
            default:
                throw new IllegalArgumentException();
        }
    }

    private static boolean isSupportedTrackType(int trackType) {
        switch (trackType) {
            case com.google.android.exoplayer2.C.TRACK_TYPE_AUDIO:
            case com.google.android.exoplayer2.C.TRACK_TYPE_TEXT:
                return true;
            default:
                return false;
        }
    }

    public TrackSelectionDialog() {
        trackPages = new SparseArray<>();
        trackTypes = new ArrayList<>();
        // Retaining the fragment keeps the pages and listeners across configuration changes. They
        // live only in fields and are not written to a Bundle.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Each requireNonNull throws if the dialog or its window is absent; the window background
        // is then made transparent.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.track_selection_dialog, container, false);
        TabLayout tabLayout = rootView.findViewById(R.id.track_selection_dialog_tab_layout);
        ViewPager viewPager = rootView.findViewById(R.id.track_selection_dialog_view_pager);
        Button cancelButton = rootView.findViewById(R.id.track_selection_dialog_cancel_button);
        Button okButton = rootView.findViewById(R.id.track_selection_dialog_ok_button);
        // Uses the child fragment manager because the pages are fragments nested inside this
        // dialog.
        viewPager.setAdapter(new TrackPagerAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // Tabs are hidden when there is at most one page, for example when only audio tracks are
        // selectable.
        tabLayout.setVisibility(trackPages.size() <= 1 ? View.GONE : View.VISIBLE);
        cancelButton.setOnClickListener(v -> {
            dismiss();
        });
        okButton.setOnClickListener(v -> {
            // positiveListener comes from configureTracks, and the dialog is passed as the
            // interface for the callback.
            positiveListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
            dismiss();
        });
        return rootView;
    }

    public boolean isRendererDisabled(int rendererIndex) {
        TrackSelectionPage rendererView = trackPages.get(rendererIndex);
        // A renderer with no page reports as not disabled.
        return rendererView != null && rendererView.isDisabled;
    }

    public List<com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride> getOverrides(int rendererIndex) {
        TrackSelectionPage rendererView = trackPages.get(rendererIndex);
        // A renderer with no page yields an empty immutable list, so the caller's isEmpty check
        // skips it.
        return rendererView == null ? Collections.emptyList() : rendererView.overrides;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title resource comes from configureTracks; it stays 0 if that was never called.
        androidx.appcompat.app.AppCompatDialog dialog = new androidx.appcompat.app.AppCompatDialog(getActivity(), R.style.TrackSelectionDialogThemeOverlay);
        dialog.setTitle(titleResId);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The caller's listener runs after the fragment's own dismiss handling. It is assigned
        // only in configureTracks.
        dismissListener.onDismiss(dialog);
    }

    /**
     * Holds one renderer's selection state. isDisabled and overrides are package-visible, so the
     * outer dialog reads them directly when OK is pressed.
     */
    public static final class TrackSelectionPage extends androidx.fragment.app.Fragment implements TrackSelectionView.TrackSelectionListener {
        boolean isDisabled;
        List<com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride> overrides;
        private com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
        private int rendererIndex;
        private boolean allowAdaptiveSelections;
        private boolean allowMultipleOverrides;

        public TrackSelectionPage() {
            setRetainInstance(true);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.exo_track_selection_dialog, container, false);
            TrackSelectionView trackSelectionView = rootView.findViewById(R.id.exo_track_selection_view);
            // The disable option lets the user switch the renderer off, which comes back through
            // the callback as isDisabled.
            trackSelectionView.setShowDisableOption(true);
            trackSelectionView.setAllowMultipleOverrides(allowMultipleOverrides);
            trackSelectionView.setAllowAdaptiveSelections(allowAdaptiveSelections);
            // Passes the current state, with this page as the listener, so each change the user
            // makes updates isDisabled and overrides.
            trackSelectionView.init(
                    mappedTrackInfo, rendererIndex, isDisabled, overrides, null, this);
            return rootView;
        }

        public void configure(
                com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo mappedTrackInfo,
                int rendererIndex,
                boolean isDisabled,
                com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride override,
                boolean allowAdaptiveSelections,
                boolean allowMultipleOverrides) {
            this.mappedTrackInfo = mappedTrackInfo;
            this.rendererIndex = rendererIndex;
            this.isDisabled = isDisabled;
            // At setup at most one override is stored, wrapped as an immutable list.
            this.overrides = override == null ? Collections.emptyList() : Collections.singletonList(override);
            this.allowAdaptiveSelections = allowAdaptiveSelections;
            this.allowMultipleOverrides = allowMultipleOverrides;
        }

        /**
         * Replaces both fields with the view's latest state; the dialog reads them only when OK is
         * pressed.
         */
        @Override
        public void onTrackSelectionChanged(boolean isDisabled, List<com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride> overrides) {
            this.isDisabled = isDisabled;
            this.overrides = overrides;
        }
    }

    /**
     * Non-static, so it can read the dialog's trackPages and trackTypes. Position n maps to the
     * nth page in renderer-index order.
     */
    private final class TrackPagerAdapter extends FragmentPagerAdapter {
        public TrackPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return trackPages.size();
        }

        @Override
        public androidx.fragment.app.Fragment getItem(int position) {
            return trackPages.valueAt(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTrackTypeTitle(TrackSelectionDialog.this.getResources(), trackTypes.get(position));
        }
    }
}
