package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for libVLC's library instance (org.videolan.libvlc.LibVLC). The native renderer cannot load here;
 * this one only keeps the context and options the players are created with.
 */
public class LibVLC {
    final Context context;
    final List<String> options;
    boolean released;

    public LibVLC(Context context, List<String> options) {
        this.context = context;
        this.options = new ArrayList<>(options);
    }

    /**
     * Only sets a flag that nothing reads; libVLC's release frees the native instance.
     */
    public void release() {
        released = true;
    }
}
