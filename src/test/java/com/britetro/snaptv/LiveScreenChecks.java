/*
 * Each test starts from a filled database and a screen that is already playing: open builds it and
 * close ends it through the same ActivityController. Restarting goes through start, so controller
 * always refers to the latest screen. The helpers drive the UI: click and longClick invoke
 * ListView item listeners, key sends key-down events, popupButton and submit reach into the latest
 * popup and dialog. Playback is judged only through the subclass's playing, compared with base
 * plus stream id plus ".ts".
 */
package com.britetro.snaptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.britetro.snaptv.model.Category;
import com.britetro.snaptv.model.LiveStream;
import com.britetro.snaptv.utils.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Live TV as a user drives it, shared by both players: lists, playing, keys,
 * search, channel and category popups, parental password. Subclasses name the screen and read
 * what its player was handed.
 */
public abstract class LiveScreenChecks {

    /**
     * Prefix of every live stream URL: the panel's base URL plus live/viewer/secret/, matching the
     * credentials that fillDatabase uses.
     */
    private String base;
    /**
     * Replaced by each start call, so close destroys whichever screen was built last.
     */
    ActivityController<? extends Activity> controller;
    Activity screen;

    abstract Class<? extends Activity> screenClass();

    /** The URI the screen's player plays, or null. */
    abstract String playing(Activity activity);

    @Before
    public void open() throws Exception {
        base = TestSupport.panel().baseUrl() + "live/viewer/secret/";
        TestSupport.fillDatabase("viewer", "secret");
        screen = start();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    Activity start() {
        controller = Robolectric.buildActivity(screenClass()).setup();
        Activity activity = controller.get();
        // Idles for up to 5000 ms, until the player has a URI and the channel list has rows,
        // before handing the screen to a test.
        TestSupport.idleUntil(() -> playing(activity) != null && names(activity, R.id.channelsRV).size() > 0, 5000);
        return activity;
    }

    @Test
    public void playsChannelOfChosenCategoryWithInfoAndEpg() {
        assertEquals(Arrays.asList("Favorite", "News", "Sports", "Kids"), names(screen, R.id.packagesRV));
        // On start the channel list shows the News category, and its first channel plays.
        assertEquals(Arrays.asList("News One", "News Two", "World Report"), names(screen, R.id.channelsRV));
        assertPlaying(101);
        // Position 2 in the category list is Sports.
        click(R.id.packagesRV, 2);
        waitFor(() -> names(screen, R.id.channelsRV).equals(Arrays.asList("Sport Live", "Match Day")));
        click(R.id.channelsRV, 1);
        assertPlaying(202);
        // The info bar shows number, name and group; here they are "002", "Match Day" and
        // "Sports".
        assertEquals("002 Match Day Sports", text(R.id.mChannelNumber) + " " + text(R.id.mChannelName) + " "
                + text(R.id.mChannelGroup));
        waitFor(() -> text(R.id.epgTitle).equals("Pre-match Show"));
        assertEquals("Team news and line-ups.", text(R.id.epgDescription));
        // Adding 86400 before the modulo keeps the length right across midnight: 23:30 to 00:30
        // gives -82800 + 86400 = 3600.
        int length = LocalTime.parse(text(R.id.epgEnd)).toSecondOfDay() - LocalTime.parse(text(R.id.epgStart)).toSecondOfDay();
        assertEquals(3600, (length + 86400) % 86400);
    }

    @Test
    public void upDownWrapAndNumberKeysJump() {
        click(R.id.channelsRV, 0);
        // The News list is 101, 102, 103. DOWN steps back and wraps from first to last (101 to
        // 103); UP steps forward and wraps (103 to 101), then 101 goes to 102.
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertPlaying(103);
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertPlaying(101);
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertPlaying(102);
        // While the ENTER menu is open, UP doesn't change channel, and BACK closes the menu
        // without finishing the activity.
        key(KeyEvent.KEYCODE_ENTER);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.menuLayout).getVisibility());
        key(KeyEvent.KEYCODE_DPAD_UP);
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, screen.findViewById(R.id.menuLayout).getVisibility());
        assertFalse(screen.isFinishing());
        assertPlaying(102);
        // The digit is shown in search_key; once the entry times out, stream 103 plays and the
        // entry view is hidden.
        key(KeyEvent.KEYCODE_3);
        assertEquals("3", text(R.id.search_key));
        waitFor(() -> (base + "103.ts").equals(playing(screen)));
        assertEquals(View.GONE, screen.findViewById(R.id.search_key).getVisibility());
        // A digit with no match shows "No exist data", and after 5 s the channel that was playing
        // stays.
        key(KeyEvent.KEYCODE_9);
        assertEquals("No exist data", text(R.id.search_key));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertPlaying(103);
    }

    @Test
    public void numberEntryJumpsFourSecondsAfterTheLastDigitAndDropsWhatCannotPlay() {
        click(R.id.channelsRV, 0);
        // "0" alone plays nothing new: after 5 s the entry is hidden and 101 keeps playing.
        key(KeyEvent.KEYCODE_0);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, screen.findViewById(R.id.search_key).getVisibility());
        assertPlaying(101);
        key(KeyEvent.KEYCODE_9);
        assertEquals("No exist data", text(R.id.search_key));
        key(KeyEvent.KEYCODE_0);
        key(KeyEvent.KEYCODE_2);
        // After "9" failed, the next digits start a fresh entry, shown as "02" rather than "902".
        assertEquals("02", text(R.id.search_key));
        // The jump waits for four seconds after the last digit: at 3 s, 101 still plays, and at 4
        // s, 102 plays.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertPlaying(101);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertPlaying(102);
        // A failed entry doesn't change what plays, even after it has been hidden.
        key(KeyEvent.KEYCODE_9);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, screen.findViewById(R.id.search_key).getVisibility());
        assertPlaying(102);
    }

    @Test
    public void leavingAndComingBackPlaysTheChannelAgain() {
        click(R.id.channelsRV, 1);
        assertPlaying(102);
        // Pausing and stopping must stop playback, so playing returns null; resuming plays the
        // same channel again.
        controller.pause().stop();
        assertNull(playing(screen));
        controller.start().resume();
        assertPlaying(102);
        // The channel list still plays on click after the restart.
        click(R.id.channelsRV, 2);
        assertPlaying(103);
    }

    @Test
    public void searchFiltersChannelsAndPlaysResult() {
        screen.findViewById(R.id.btn_search).performClick();
        SearchView search = screen.findViewById(R.id.btSearch);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.setQuery("match", false);
        waitFor(() -> names(screen, R.id.channelsRV).equals(Arrays.asList("Match Day")));
        // An empty query restores the three channels of the current category.
        search.setQuery("", false);
        waitFor(() -> names(screen, R.id.channelsRV).size() == 3);
        // The search also finds channels outside the current category, such as Cartoon Time from
        // Kids.
        search.setQuery("cartoon", false);
        waitFor(() -> names(screen, R.id.channelsRV).equals(Arrays.asList("Cartoon Time")));
        // Playing a search result hides the search view and shows the category list again.
        click(R.id.channelsRV, 0);
        assertPlaying(301);
        assertEquals(View.GONE, search.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.packagesRV).getVisibility());
    }

    @Test
    public void favouriteToggleFillsFavoriteCategory() {
        // Long-pressing News Two opens the popup; its favourite button is labelled by the
        // channel's current state.
        longClick(R.id.channelsRV, 1);
        assertEquals("Add to favorites", popupButton(R.id.btn_favorite).getText().toString());
        popupButton(R.id.btn_favorite).performClick();
        // Position 0 in the category list is Favorite. After adding, it lists only News Two; after
        // removing, it is empty.
        click(R.id.packagesRV, 0);
        waitFor(() -> names(screen, R.id.channelsRV).equals(Arrays.asList("News Two")));
        longClick(R.id.channelsRV, 0);
        assertEquals("Remove from favorites", popupButton(R.id.btn_favorite).getText().toString());
        popupButton(R.id.btn_favorite).performClick();
        click(R.id.packagesRV, 0);
        waitFor(() -> names(screen, R.id.channelsRV).isEmpty());
    }

    @Test
    public void channelLockCreatesPasswordThenAsksForIt() {
        // With no password saved, the lock button first opens the create-password dialog.
        longClick(R.id.channelsRV, 1);
        popupButton(R.id.btn_lock).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.create_pass), ((TextView) create.findViewById(R.id.dialog_title)).getText());
        // Each invalid entry (empty, not five digits, or mismatched) toasts its own message and
        // keeps the dialog open without saving anything.
        assertEquals(R.string.pass_not_empty, submit(R.id.save_password, "", "12345"));
        assertEquals(R.string.pass_only_5_digits, submit(R.id.save_password, "1234", "1234"));
        assertEquals(R.string.pass_must_be_same, submit(R.id.save_password, "12345", "12346"));
        assertTrue(create.isShowing());
        assertEquals("", Prefs.getString("user_password"));
        // Only a matching five-digit pair saves the password and dismisses the dialog.
        assertEquals(R.string.password_saved, submit(R.id.save_password, "12345", "12345"));
        assertFalse(create.isShowing());
        assertEquals("12345", Prefs.getString("user_password"));

        longClick(R.id.channelsRV, 1);
        popupButton(R.id.btn_lock).performClick();
        // Now that a password exists, the second lock press opens no new dialog.
        assertEquals(create, ShadowDialog.getLatestDialog());
        click(R.id.channelsRV, 1);
        // Playing the locked channel asks for the password; a wrong one toasts "Wrong Password"
        // and 101 keeps playing.
        submit(R.id.enter_password, "54321");
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        assertPlaying(101);
        click(R.id.channelsRV, 1);
        submit(R.id.enter_password, "12345");
        assertPlaying(102);
    }

    @Test
    public void categoryMoveAndLockAreKept() {
        // A password is stored up front, so locking a category doesn't open the create dialog.
        Prefs.put("user_password", "12345");
        // Long-press Sports at position 2 and move it up past News.
        longClick(R.id.packagesRV, 2);
        popupButton(R.id.button_up).performClick();
        assertEquals(Arrays.asList("Favorite", "Sports", "News", "Kids"), names(screen, R.id.packagesRV));
        // News moves down to the last place, where a further move down stays; the lock follows it.
        longClick(R.id.packagesRV, 2);
        popupButton(R.id.button_down).performClick();
        popupButton(R.id.button_down).performClick();
        popupButton(R.id.btn_lock).performClick();
        assertEquals(Arrays.asList("Favorite", "Sports", "Kids", "News"), names(screen, R.id.packagesRV));
        assertTrue(category(screen, 3).isLocked());
        assertFalse(category(screen, 2).isLocked());
        click(R.id.packagesRV, 1);
        waitFor(() -> names(screen, R.id.channelsRV).equals(Arrays.asList("Sport Live", "Match Day")));
        // A locked category asks for the password on click; only the right one shows its channels.
        click(R.id.packagesRV, 3);
        submit(R.id.enter_password, "54321");
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        click(R.id.packagesRV, 3);
        submit(R.id.enter_password, "12345");
        waitFor(() -> names(screen, R.id.channelsRV).equals(Arrays.asList("News One", "News Two", "World Report")));

        // Destroying the screen and building a new one checks that the order and the lock are read
        // back from storage rather than kept by the old activity.
        controller.pause().stop().destroy();
        Activity again = start();
        assertEquals(Arrays.asList("Favorite", "Sports", "Kids", "News"), names(again, R.id.packagesRV));
        assertTrue(category(again, 3).isLocked());
        assertFalse(category(again, 2).isLocked());
    }

    void assertPlaying(int streamId) {
        // Live URLs are base + stream id + ".ts", for example base + "102.ts".
        assertEquals(base + streamId + ".ts", playing(screen));
    }

    static void waitFor(java.util.function.BooleanSupplier condition) {
        // Fails the test unless the condition holds within 5000 ms of idling.
        assertTrue(TestSupport.idleUntil(condition, 5000));
    }

    String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    void key(int code) {
        // Only a key-down event is sent; no key-up follows.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    void click(int list, int position) {
        ((ListView) screen.findViewById(list)).performItemClick(null, position, position);
    }

    void longClick(int list, int position) {
        ListView view = screen.findViewById(list);
        // Calls the long-click listener directly with a null view, so the list must already have
        // one set.
        view.getOnItemLongClickListener().onItemLongClick(view, null, position, position);
    }

    static TextView popupButton(int id) {
        // Reads the most recent popup window the shadow application recorded, so it must follow
        // the long-press that opened that popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Types into the latest dialog's password fields, presses its button; answers the toast's string id. */
    int submit(int button, String... passwords) {
        // passwords[0] fills the password field and passwords[1], when given, the confirm field,
        // so one argument suits the enter dialog and two suit the create dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.password)).setText(passwords[0]);
        if (passwords.length > 1) {
            ((TextView) dialog.findViewById(R.id.confirm_password)).setText(passwords[1]);
        }
        // Clearing toasts first keeps an earlier toast from being matched.
        ShadowToast.reset();
        dialog.findViewById(button).performClick();
        // Maps the toast text back to one of four string ids; any other toast, such as "Wrong
        // Password", gives 0.
        for (int id : new int[]{R.string.pass_not_empty, R.string.pass_only_5_digits, R.string.pass_must_be_same,
                R.string.password_saved}) {
            if (screen.getString(id).equals(ShadowToast.getTextOfLatestToast())) {
                return id;
            }
        }
        return 0;
    }

    static Category category(Activity activity, int position) {
        // Reads the Category from the adapter, so the lock state is what the list currently holds.
        return (Category) ((ListView) activity.findViewById(R.id.packagesRV)).getAdapter().getItem(position);
    }

    static List<String> names(Activity activity, int list) {
        Adapter adapter = ((ListView) activity.findViewById(list)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Any item that isn't a Category is cast to LiveStream, so this works only for the
            // category and channel lists.
            names.add(item instanceof Category ? ((Category) item).getCategoryName() : ((LiveStream) item).getName());
        }
        return names;
    }
}
