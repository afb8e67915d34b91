/*
 * Runs every LiveScreenChecks test against LiveActivityVlc, reading private fields by reflection
 * to find the media VLC was given.
 */
package com.britetro.snaptv;

import android.app.Activity;

import com.britetro.snaptv.activities.LiveActivityVlc;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.videolan.libvlc.MediaPlayer;

/** Live TV with VLC; the stand-in player's media is what plays, on the attached views. */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityVlcTest extends LiveScreenChecks {

    @Override
    Class<? extends Activity> screenClass() {
        return LiveActivityVlc.class;
    }

    @Override
    String playing(Activity activity) {
        MediaPlayer player = ReflectionHelpers.getField(activity, "mediaPlayer");
        Object media = ReflectionHelpers.getField(player, "media");
        // Counts as playing only when media is set, the player reports playing and the video views
        // are attached; otherwise null, which leavingAndComingBackPlaysTheChannelAgain expects
        // after stop.
        return media == null || !player.isPlaying() || !player.getVLCVout().areViewsAttached() ? null
                : ReflectionHelpers.getField(media, "uri").toString();
    }
}
