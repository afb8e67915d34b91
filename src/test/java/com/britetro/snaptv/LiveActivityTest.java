/*
 * Runs every LiveScreenChecks test against LiveActivity, reading the playing URI from the
 * ExoPlayer behind the PlayerView, and adds one check that the track button opens
 * TrackSelectionDialog.
 */
package com.britetro.snaptv;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.britetro.snaptv.activities.LiveActivity;
import com.britetro.snaptv.utils.TrackSelectionDialog;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Live TV with ExoPlayer; the player's current media item is what plays. */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest extends LiveScreenChecks {

    @Override
    Class<? extends Activity> screenClass() {
        return LiveActivity.class;
    }

    @Override
    String playing(Activity activity) {
        Player player = ((PlayerView) activity.findViewById(R.id.player_view)).getPlayer();
        MediaItem item = player == null ? null : player.getCurrentMediaItem();
        // Null when there is no player or item, or while the player is idle, so stopped playback
        // counts as not playing even if an item is still set.
        return item == null || player.getPlaybackState() == Player.STATE_IDLE ? null : item.playbackProperties.uri.toString();
    }

    @Test
    public void selectTracksOpensTrackDialog() {
        View button = screen.findViewById(R.id.btnSelectTracks);
        // The click waits until the button is enabled, for at most 5000 ms.
        waitFor(button::isEnabled);
        button.performClick();
        ShadowLooper.idleMainLooper();
        // The dialog is expected as the first fragment in the support fragment manager.
        DialogFragment dialog = (DialogFragment) ((LiveActivity) screen).getSupportFragmentManager().getFragments().get(0);
        assertTrue(dialog instanceof TrackSelectionDialog && dialog.getDialog().isShowing());
    }
}
