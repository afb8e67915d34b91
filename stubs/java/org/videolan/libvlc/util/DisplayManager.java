package org.videolan.libvlc.util;

import android.app.Activity;

/**
 * Stand-in for libVLC's display manager (org.videolan.libvlc.util.DisplayManager), passed along when views
 * are attached. There is no secondary display or renderer here; it keeps the activity whose window shows the
 * video (the renderer and the three flags have nothing to choose here).
 */
public class DisplayManager {
    final Activity activity;

    public DisplayManager(Activity activity, Object renderer, boolean textureView, boolean cloneMode,
                          boolean benchmark) {
        this.activity = activity;
    }
}
