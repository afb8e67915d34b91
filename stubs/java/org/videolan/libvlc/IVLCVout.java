package org.videolan.libvlc;

/**
 * Stand-in for libVLC's video output interface (org.videolan.libvlc.IVLCVout), reached through the player's
 * {@link MediaPlayer#getVLCVout()}: the callers only detach the views from it.
 */
public interface IVLCVout {

    void detachViews();
}
