/*
 * ButterKnife binding for VodVlcActivity. The constructor looks up each view by id, assigns the
 * activity's fields and wires four click listeners to its pause, play, fast-forward and rewind
 * methods. unbind clears those fields and listeners, and can run only once.
 */
package com.britetro.snaptv.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.britetro.snaptv.R;

import org.videolan.libvlc.util.VLCVideoLayout;

public class VodVlcActivity_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound flag: it is null once unbind has run.
     */
    private VodVlcActivity target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View btnPauseView;
    private View btnPlayView;
    private View ffwdView;
    private View rewView;

    public VodVlcActivity_ViewBinding(VodVlcActivity target, View source) {
        this.target = target;

        // A missing id or wrong view type throws; the quoted text names the field in the error.
        target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingProgress'", ProgressBar.class);
        target.controlLayout = Utils.findRequiredViewAsType(source, R.id.control_bar, "field 'controlLayout'", ConstraintLayout.class);
        btnPauseView = Utils.findRequiredView(source, R.id.exo_pause, "field 'btnPause' and method 'onPauseClick'");
        target.btnPause = Utils.castView(btnPauseView, R.id.exo_pause, "field 'btnPause'", Button.class);
        // DebouncingOnClickListener drops extra clicks that arrive before the first one is
        // handled.
        btnPauseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPauseClick();
            }
        });
        btnPlayView = Utils.findRequiredView(source, R.id.exo_play, "field 'btnPlay' and method 'onPlayClick'");
        target.btnPlay = Utils.castView(btnPlayView, R.id.exo_play, "field 'btnPlay'", Button.class);
        btnPlayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayClick();
            }
        });
        target.imageBackground = Utils.findRequiredViewAsType(source, R.id.imageBackground, "field 'imageBackground'", ImageView.class);
        target.movieNameTxtView = Utils.findRequiredViewAsType(source, R.id.md_movie_name, "field 'movieNameTxtView'", TextView.class);
        target.seekPlayerProgress = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekPlayerProgress'", SeekBar.class);
        target.txtDuration = Utils.findRequiredViewAsType(source, R.id.exo_duration, "field 'txtDuration'", TextView.class);
        target.txtPosition = Utils.findRequiredViewAsType(source, R.id.exo_position, "field 'txtPosition'", TextView.class);
        target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'mVideoLayout'", VLCVideoLayout.class);
        target.mRootView = Utils.findRequiredView(source, R.id.player_root, "field 'mRootView'");
        // Fast-forward and rewind have no field in the activity; only their click handlers are
        // bound.
        View view;
        view = Utils.findRequiredView(source, R.id.exo_ffwd, "method 'onFfwdClicked'");
        ffwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFfwdClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.exo_rew, "method 'onRewClicked'");
        rewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRewClicked();
            }
        });
    }

    /**
     * A second unbind throws because target is already null. Fields are cleared before listeners,
     * and no reference to the activity remains afterwards.
     */
    @Override
    public void unbind() {
        VodVlcActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.loadingProgress = null;
            target.controlLayout = null;
            target.btnPause = null;
            target.btnPlay = null;
            target.imageBackground = null;
            target.movieNameTxtView = null;
            target.seekPlayerProgress = null;
            target.txtDuration = null;
            target.txtPosition = null;
            target.mVideoLayout = null;
            target.mRootView = null;

            btnPauseView.setOnClickListener(null);
            btnPauseView = null;
            btnPlayView.setOnClickListener(null);
            btnPlayView = null;
            ffwdView.setOnClickListener(null);
            ffwdView = null;
            rewView.setOnClickListener(null);
            rewView = null;
        }
    }
}
