package org.videolan.libvlc;

import android.net.Uri;

import java.util.List;

/**
 * Stand-in for libVLC's media (org.videolan.libvlc.Media): keeps the URI and the length the stand-in player
 * gives it, as nothing is demuxed here. Live streams ({@code /live/} URLs) have no length and are not seekable;
 * a timeshift URL ({@code /timeshift/<user>/<pass>/<minutes>/<start>/<file>}) lasts its minutes; any other
 * media lasts {@code snaptv.vlc.length} ms (system property, default 90 minutes).
 */
public class Media {
    final LibVLC libVlc;
    final Uri uri;
    final long length;

    public Media(LibVLC libVlc, Uri uri) {
        this.libVlc = libVlc;
        this.uri = uri;
        this.length = lengthOf(uri);
    }

    /** Drops the caller's reference; a player it was set on keeps its own. Nothing native to free here. */
    public void release() {
    }

    private static long lengthOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        int live = segments.indexOf("live");
        if (live >= 0 && live == segments.size() - 4) {
            return 0;
        }
        int timeshift = segments.indexOf("timeshift");
        if (timeshift >= 0 && timeshift == segments.size() - 6) {
            try {
                return Long.parseLong(segments.get(timeshift + 3)) * 60000L;
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return Long.getLong("snaptv.vlc.length", 90 * 60000L);
    }
}
