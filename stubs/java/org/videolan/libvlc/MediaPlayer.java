package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.videolan.libvlc.util.DisplayManager;
import org.videolan.libvlc.util.VLCVideoLayout;

/**
 * Stand-in for libVLC's player (org.videolan.libvlc.MediaPlayer), as the native renderer cannot load here.
 * It keeps the media, the play/pause/stop state and the playing time (SystemClock), and posts its events to the
 * one listener on the main thread: on play of a new media Buffering 0 and 100 then Playing (no media or a URI
 * without scheme: EncounteredError); Paused; Stopped (dropping the stopped playback's undelivered events);
 * TimeChanged every second while playing and on setTime; EndReached then Stopped when a media with a length is
 * played to its end.
 */
public class MediaPlayer {
    private static final long TICK_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LibVLC libVlc;
    private final VideoOutput vout = new VideoOutput();
    private EventListener listener;
    private Media media;
    private ScaleType scaleType;
    private boolean playing;
    private boolean opened;
    private long time;
    private long playingSince;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            if (media.length > 0 && getTime() >= media.length) {
                time = media.length;
                playing = false;
                opened = false;
                post(Event.EndReached, 0);
                post(Event.Stopped, 0);
                return;
            }
            post(Event.TimeChanged, 0);
            handler.postDelayed(this, TICK_MS);
        }
    };

    public MediaPlayer(LibVLC libVlc) {
        this.libVlc = libVlc;
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    /**
     * Only the layout is kept; the display manager and the subtitle and texture-view flags are
     * ignored, while libVLC uses them to set up the video surface.
     */
    public void attachViews(VLCVideoLayout layout, DisplayManager displayManager, boolean subtitles,
                            boolean textureView) {
        vout.layout = layout;
    }

    /**
     * Only stored; with nothing drawn the scale changes no output, unlike libVLC.
     */
    public void setVideoScale(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /** The one listener; a new one replaces the last. */
    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    /** Replaces the media; a playing or paused one is stopped first. */
    public void setMedia(Media media) {
        stop();
        this.media = media;
        time = 0;
    }

    public void play() {
        if (playing) {
            return;
        }
        if (media == null || media.uri.getScheme() == null) {
            post(Event.EncounteredError, 0);
            return;
        }
        if (!opened) {
            opened = true;
            time = 0;
            post(Event.Buffering, 0f);
            post(Event.Buffering, 100f);
        }
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        post(Event.Playing, 0);
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        if (!playing) {
            return;
        }
        time = getTime();
        playing = false;
        handler.removeCallbacks(tick);
        post(Event.Paused, 0);
    }

    public void stop() {
        if (!opened) {
            return;
        }
        playing = false;
        opened = false;
        time = 0;
        // Events of the stopped playback not yet delivered are dropped.
        handler.removeCallbacksAndMessages(null);
        post(Event.Stopped, 0);
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Playing time in ms. */
    public long getTime() {
        if (!playing) {
            return time;
        }
        long now = time + SystemClock.uptimeMillis() - playingSince;
        return media.length > 0 ? Math.min(now, media.length) : now;
    }

    /** Length in ms: 0 for a live stream, -1 without media. */
    public long getLength() {
        return media == null ? -1 : media.length;
    }

    /** Seeks within a media that has a length; ignored otherwise. */
    public void setTime(long time) {
        if (media == null || media.length <= 0) {
            return;
        }
        this.time = Math.max(0, Math.min(time, media.length));
        playingSince = SystemClock.uptimeMillis();
        post(Event.TimeChanged, 0);
    }

    /** Stops without events; the player is not used afterwards. */
    public void release() {
        // Unlike libVLC, no native player is freed; later calls still work on this state.
        listener = null;
        playing = false;
        opened = false;
        handler.removeCallbacksAndMessages(null);
    }

    private void post(int type, float buffering) {
        final Event event = new Event(type, buffering, media != null && media.length > 0);
        handler.post(() -> {
            if (listener != null) {
                listener.onEvent(event);
            }
        });
    }

    private static class VideoOutput implements IVLCVout {
        private VLCVideoLayout layout;

        @Override
        public void detachViews() {
            layout = null;
        }

        @Override
        public boolean areViewsAttached() {
            return layout != null;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public enum ScaleType {
        SURFACE_FILL
    }

    /** A player event: its type, the buffering percentage (Buffering) and whether the media is seekable. */
    public static class Event {
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;

        public final int type;
        private final float buffering;
        private final boolean seekable;

        Event(int type, float buffering, boolean seekable) {
            this.type = type;
            this.buffering = buffering;
            this.seekable = seekable;
        }

        public float getBuffering() {
            return buffering;
        }

        public boolean getSeekable() {
            return seekable;
        }
    }
}
