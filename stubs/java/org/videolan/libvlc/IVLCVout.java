package org.videolan.libvlc;

/**
 * Stand-in for libVLC's video output interface (org.videolan.libvlc.IVLCVout), reached through the player's
 * {@link MediaPlayer#getVLCVout()}: the callers detach the views from it and ask whether they are attached.
 */
public interface IVLCVout {

    /**
     * Only these two of libVLC's IVLCVout methods exist here.
     */
    void detachViews();

    boolean areViewsAttached();
}
