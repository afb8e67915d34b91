package com.britetro.snaptv;

import android.net.Uri;

import com.google.android.exoplayer2.offline.DownloadRequest;

/**
 * Answers which streams have a finished download to play from. The app starts no downloads, so
 * there is never one.
 */
public class DownloadTracker {

    /**
     * The request of the finished download of uri, or null when it has none.
     */
    public DownloadRequest getDownloadRequest(Uri uri) {
        // Always null: no uri has a finished download, so callers never get a request to play
        // from.
        return null;
    }
}
