package org.videolan.libvlc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for libVLC's video layout (org.videolan.libvlc.util.VLCVideoLayout), the view the player's output is
 * attached to; used in layouts. A plain FrameLayout, as no frames are rendered here.
 */
public class VLCVideoLayout extends FrameLayout {

    public VLCVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
