/*
 * Robolectric tests drive SettingsActivity in the same 960×540 landscape setup and check its
 * effects in Prefs, the database, toasts, dialogs and started intents. open() and click() idle the
 * main looper around each step, so listeners and posted work have run before anything is read.
 * players() turns the four player preferences into one digit string, so a single comparison checks
 * every spinner's stored value. rows() counts the catalogue tables so the reset test can prove
 * they are emptied.
 */
package com.britetro.snaptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.britetro.snaptv.activities.SettingsActivity;
import com.britetro.snaptv.activities.SplashScreen;
import com.britetro.snaptv.database.AppDatabase;
import com.britetro.snaptv.utils.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Account info, player per content type, run on startup, parental password, update, reset. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
public class SettingsTest {

    /**
     * Same order as SPINNERS: index i of one matches index i of the other, and players() reports
     * them in this order.
     */
    private static final String[] PLAYERS = {"live_player", "movies_player", "series_player", "ondemand_player"};
    private static final int[] SPINNERS = {R.id.spinner_live, R.id.spinner_movies, R.id.spinner_series,
            R.id.spinner_ondemand};

    @Before
    public void setUp() throws Exception {
        TestSupport.panel();
    }

    @Test
    public void settingsShowAccountAndStorePlayersAndStartupFlag() {
        // fillDatabase provides the catalogue; the account fields shown are placed in Prefs
        // directly below.
        TestSupport.fillDatabase("viewer", "secret");
        Prefs.put("exp_date", "2031/01/01");
        Prefs.put("created_at", "2024/02/03");
        Prefs.put("is_trial", "no");
        Prefs.put("mac_address", "02:00:00:00:00:00");
        Activity settings = open();
        String text = TestSupport.screenText(settings);
        // Each label is followed by its value, in this fixed order.
        assertTrue(text, text.contains("Username\nviewer\nExpires\n2031/01/01\nCreated\n2024/02/03\nTrial\nno\n"
                + "MAC address\n02:00:00:00:00:00\nVersion\n3.6\n"));

        CheckBox runOnStart = settings.findViewById(R.id.runOnStart);
        // The startup flag starts checked; one click must store false, and reading with a default
        // of true proves a value was actually written.
        assertTrue(runOnStart.isChecked());
        click(settings, R.id.runOnStart);
        assertFalse(Prefs.preferences.getBoolean("runOnStartUp", true));

        // Each player preference reads 1 before any change; a key never written would show as -1.
        assertEquals("1111", players());
        String[] stored = {"0111", "0011", "0001", "0000"};
        // Setting spinner i to position 0 stores 0 under key i only, so the string gains one
        // leading zero per step: 1111, 0111, 0011, 0001, 0000. The wait covers the selection
        // callback, which Spinner delivers through a posted message.
        for (int i = 0; i < SPINNERS.length; i++) {
            ((Spinner) settings.findViewById(SPINNERS[i])).setSelection(0);
            String want = stored[i];
            assertTrue(players(), TestSupport.idleUntil(() -> players().equals(want), 3000));
        }
        // With activation_type false the account block is hidden, and a fresh screen reads back
        // each saved spinner position and the cleared startup flag.
        Prefs.put("activation_type", false);
        Activity again = open();
        assertFalse(TestSupport.screenText(again).contains("viewer"));
        for (int spinner : SPINNERS) {
            assertEquals(0, ((Spinner) again.findViewById(spinner)).getSelectedItemPosition());
        }
        assertFalse(((CheckBox) again.findViewById(R.id.runOnStart)).isChecked());
    }

    @Test
    public void parentalPasswordRules() {
        TestSupport.storeCredentials("viewer", "secret");
        Activity settings = open();
        // The stored PIN starts empty, so an old password of 1 is rejected, while an empty old
        // password passes that check for the next three cases: empty new password, fewer than 5
        // digits, and mismatched confirmation, each rejected with nothing stored.
        assertEquals("The old password is wrong.", savePassword(settings, "1", "12345", "12345"));
        assertEquals("The password must not be empty.", savePassword(settings, "", "", "12345"));
        assertEquals("The password must have at least 5 digits.", savePassword(settings, "", "1234", "1234"));
        assertEquals("The passwords do not match.", savePassword(settings, "", "12345", "12346"));
        assertEquals("", Prefs.getString("user_password"));
        // A valid save stores the new PIN and clears the new-password field; afterwards an empty
        // old password is wrong because it no longer matches 12345.
        assertEquals("Password saved.", savePassword(settings, "", "12345", "12345"));
        assertEquals("12345", Prefs.getString("user_password"));
        assertEquals("", ((EditText) settings.findViewById(R.id.password)).getText().toString());
        assertEquals("The old password is wrong.", savePassword(settings, "", "54321", "54321"));
    }

    @Test
    public void updateCheckOffersTheApk() {
        TestSupport.storeCredentials("viewer", "secret");
        Activity settings = open();
        click(settings, R.id.update_btn);
        // The update answer arrives asynchronously, so the dialog is polled for up to 10 s.
        assertTrue(TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update available", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        dialog.findViewById(R.id.yes_button).performClick();
        // Accepting shows the loading indicator at once, before the download completes.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.loading).getVisibility());
        assertTrue(TestSupport.idleUntil(() -> started() != null, 10000));
        Intent install = started();
        // The download ends in an install request: a VIEW intent typed as an Android package
        // archive, with update.apk written non-empty into the app's files directory.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(settings.getFilesDir(), "update.apk").length() > 0);
    }

    @Test
    public void updateAnswerAfterTheScreenIsGoneShowsNothing() {
        TestSupport.storeCredentials("viewer", "secret");
        ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class).setup();
        click(screen.get(), R.id.update_btn);
        // The screen is destroyed before the update answer can arrive; after 3 s of looper time no
        // dialog may appear, so a late answer must not touch the finished activity.
        screen.pause().stop().destroy();
        TestSupport.idleUntil(() -> false, 3000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void resetAppAsksThePinThenForgetsEverything() {
        TestSupport.fillDatabase("viewer", "secret");
        Activity settings = open();
        click(settings, R.id.reset_btn);
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Reset app", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        // Cancelling first proves the reset dialog can be dismissed with no effect.
        dialog.findViewById(R.id.cancel_button).performClick();

        // With a parental PIN set, reset asks for it: a wrong PIN shows a toast and leaves both
        // the username and the catalogue rows in place.
        Prefs.put("user_password", "12345");
        Prefs.put("Active code", "778899");
        enterPin(settings, "11111");
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        assertEquals("viewer", Prefs.getString("username"));
        assertTrue(rows() > 0);

        // The right PIN leads to a confirmation dialog; clearing started intents before yes makes
        // started() see the SplashScreen intent the reset launches.
        enterPin(settings, "12345");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes_button).performClick();
        // Reset blanks the credentials, the activation code and the parental PIN, empties all six
        // tables and returns to SplashScreen.
        for (String key : new String[]{"username", "password", "Active code", "user_password"}) {
            assertEquals(key, "", Prefs.getString(key));
        }
        assertEquals(0, rows());
        assertEquals(SplashScreen.class.getName(), started().getComponent().getClassName());
    }

    /**
     * Idles after setup so work the activity posts while starting has run before tests read its
     * views.
     */
    private static Activity open() {
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return settings;
    }

    private static void click(Activity activity, int id) {
        ShadowLooper.idleMainLooper();
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Peeks rather than takes, so polling inside idleUntil does not consume the intent before it
     * is read.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /**
     * Concatenates the stored int for each key; -1 marks a key never written, so 1111 means all
     * four hold 1.
     */
    private static String players() {
        StringBuilder players = new StringBuilder();
        for (String key : PLAYERS) {
            players.append(Prefs.preferences.getInt(key, -1));
        }
        return players.toString();
    }

    /**
     * Fills the three password fields, saves and returns the latest toast text, which is how each
     * rule reports its outcome.
     */
    private static String savePassword(Activity settings, String old, String password, String confirm) {
        ((EditText) settings.findViewById(R.id.old_password)).setText(old);
        ((EditText) settings.findViewById(R.id.password)).setText(password);
        ((EditText) settings.findViewById(R.id.confirm_password)).setText(confirm);
        click(settings, R.id.save_password);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Each call opens a fresh reset dialog and submits the PIN through its enter button.
     */
    private static void enterPin(Activity settings, String pin) {
        click(settings, R.id.reset_btn);
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.password)).setText(pin);
        dialog.findViewById(R.id.enter_password).performClick();
    }

    /** Rows left in the catalogue tables. */
    private static int rows() {
        // Sums COUNT(*) over the six tables through AppDatabase; try-with-resources closes each
        // cursor, and the table names are fixed strings joined into the SQL.
        int rows = 0;
        for (String table : new String[]{"live_table", "liveCat_table", "vod_table", "vodCat_table",
                "series_table", "seriesCat_table"}) {
            try (Cursor cursor = AppDatabase.getInstance(RuntimeEnvironment.getApplication())
                    .query("SELECT COUNT(*) FROM " + table, null)) {
                cursor.moveToFirst();
                rows += cursor.getInt(0);
            }
        }
        return rows;
    }
}
