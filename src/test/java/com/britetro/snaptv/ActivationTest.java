package com.britetro.snaptv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.britetro.snaptv.activities.SplashScreen;
import com.britetro.snaptv.utils.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/** The activation screen's three modes, its messages, auto-login and the update. */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs first in every test. Tests needing other answers switch later with
        // TestSupport.pointAt.
        TestSupport.panel();
        app = RuntimeEnvironment.getApplication();
    }

    private static String message(SplashScreen splash) {
        return ((TextView) splash.findViewById(R.id.message_txt)).getText().toString();
    }

    // Picks a mode, types the fields and presses Activate; answers whether the message came.
    private boolean activate(SplashScreen splash, int mode, String user, String pass, String expected) {
        ((Spinner) splash.findViewById(R.id.activation_spinner)).setSelection(mode);
        ((EditText) splash.findViewById(R.id.username)).setText(user);
        ((EditText) splash.findViewById(R.id.password)).setText(pass);
        // The click starts asynchronous work. The wait polls up to 5000 ms for the exact text and
        // yields false on timeout rather than failing.
        splash.findViewById(R.id.activate_button).performClick();
        return TestSupport.idleUntil(() -> message(splash).equals(expected), 5000);
    }

    // Refused: the message, and the form back for another try.
    private boolean refused(SplashScreen splash, int mode, String user, String pass, int expected) {
        // The resource is resolved through the app, so the check follows the resource text. The
        // form must also be visible again.
        return activate(splash, mode, user, pass, app.getString(expected))
                && splash.findViewById(R.id.act_layout).isShown();
    }

    @Test
    public void macActivationIsRefusedByThePortal() {
        SplashScreen splash = TestSupport.startSplash();
        // Wait for the form before reading its labels.
        assertTrue(TestSupport.idleUntil(() -> splash.findViewById(R.id.act_layout).isShown(), 3000));
        assertEquals(Prefs.get("mac_address"),
                ((TextView) splash.findViewById(R.id.mac_address_txt)).getText().toString());
        // Mode 0 sends no username or password, so both fields are left empty.
        assertTrue(refused(splash, 0, "", "", R.string.mag_notexist));
        // Each default is the opposite of the expected value, so a key that was never written
        // fails the check.
        assertFalse(Prefs.preferences.getBoolean("activation_type", true));
        assertEquals(0, Prefs.preferences.getInt("activation_type_id", -1));
        assertFalse(Prefs.preferences.getBoolean("runOnStartUp", true));
    }

    @Test
    public void activationCodeIsSentEncodedAndRefusedAlsoOnTheNextStart() {
        SplashScreen splash = TestSupport.startSplash();
        // The stand-in answers "Invalid code" only when it could XOR-decode the request and read its code.
        assertTrue(activate(splash, 1, " AB12CD ", "", "Invalid code"));
        assertTrue(splash.findViewById(R.id.act_layout).isShown());
        // Surrounding spaces are trimmed before the code is stored.
        assertEquals("AB12CD", Prefs.get("Active code"));
        assertEquals(1, Prefs.preferences.getInt("activation_type_id", -1));

        // A fresh start sends the stored code on its own and restores mode 1 in the spinner.
        SplashScreen next = TestSupport.startSplash();
        assertTrue(TestSupport.idleUntil(() -> message(next).equals("Invalid code"), 5000));
        assertTrue(next.findViewById(R.id.act_layout).isShown());
        assertEquals(1, ((Spinner) next.findViewById(R.id.activation_spinner)).getSelectedItemPosition());
    }

    @Test
    public void accountCheckShowsTheRefusal() {
        SplashScreen splash = TestSupport.startSplash();
        // Both fields are trimmed before they are stored.
        assertTrue(refused(splash, 2, " expired ", " pass1 ", R.string.activate_expired));
        assertEquals("expired", Prefs.get("username"));
        assertEquals("pass1", Prefs.get("password"));
        // Account mode stores true here; the MAC test expects false.
        assertTrue(Prefs.preferences.getBoolean("activation_type", false));
        assertEquals(2, Prefs.preferences.getInt("activation_type_id", -1));
        assertFalse(Prefs.preferences.getBoolean("runOnStartUp", true));
        // The same screen is reused, showing that a refused form accepts another try.
        assertTrue(refused(splash, 2, "banned", "pass3", R.string.activate_banned));
        assertTrue(refused(splash, 2, "nobody", "pass3", R.string.account_notexist));
    }

    @Test
    public void failedRequestsGiveTheFormBack() throws Exception {
        // With no server answering, both account and code modes report not_online.
        TestSupport.pointAt(TestSupport.refusing());
        SplashScreen offline = TestSupport.startSplash();
        assertTrue(refused(offline, 2, "expired", "pass1", R.string.not_online));
        assertTrue(refused(offline, 1, "AB12CD", "", R.string.not_online));

        TestSupport.pointAt(TestSupport.answering(500, "", new AtomicInteger()));
        SplashScreen splash = TestSupport.startSplash();
        assertTrue(TestSupport.idleUntil(() -> splash.findViewById(R.id.act_layout).isShown(), 5000));
        // Put the screen into loading first, so seeing act_layout again shows the failed load
        // brought the form back.
        ReflectionHelpers.callInstanceMethod(splash, "showLoading");
        splash.loadAllStreams();
        assertTrue(TestSupport.idleUntil(() -> splash.findViewById(R.id.act_layout).isShown(), 5000));
        assertEquals(app.getString(R.string.not_online), message(splash));
        // Cleared so the toast checked below can only come from this attempt.
        ShadowToast.reset();
        // The message first shows loading. The failure is reported by toast, not in the message.
        assertTrue(activate(splash, 2, "expired", "pass1", app.getString(R.string.loading)));
        assertTrue(TestSupport.idleUntil(() -> splash.findViewById(R.id.act_layout).isShown(), 5000));
        assertEquals(app.getString(R.string.not_online), ShadowToast.getTextOfLatestToast());

        // A 200 reply saying the device is unknown ends the same as the portal refusal.
        TestSupport.pointAt(TestSupport.answering(200, "{\"message\":\"Unknown device\"}", new AtomicInteger()));
        assertTrue(refused(splash, 0, "", "", R.string.mag_notexist));
    }

    @Test
    public void storedAccountIsCheckedOnceAtStart() throws Exception {
        AtomicInteger checks = new AtomicInteger();
        TestSupport.pointAt(TestSupport.answering(200, "{\"user_info\":{\"auth\":0}}", checks));
        // A sticky connectivity broadcast is delivered on registration. The count below proves it
        // adds no second check.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.storeCredentials("nobody", "pass3");
        SplashScreen splash = TestSupport.startSplash();
        assertTrue(TestSupport.idleUntil(
                () -> message(splash).equals(app.getString(R.string.account_notexist)), 5000));
        // A condition that is never true just waits 500 ms, giving any extra request time to
        // arrive. The result is ignored.
        TestSupport.idleUntil(() -> false, 500);
        assertEquals(1, checks.get());
    }

    @Test
    public void offlineThenStoredAccountIsCheckedWhenConnectivityArrives() {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // No active network makes isConnected false, so the start shows not_online.
        shadowOf(manager).setActiveNetworkInfo(null);
        TestSupport.storeCredentials("disabled", "pass2");
        SplashScreen splash = TestSupport.startSplash();
        assertEquals(app.getString(R.string.not_online), message(splash));

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A plain, non-sticky broadcast, so the receiver passes it on and the stored account is
        // checked.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(TestSupport.idleUntil(
                () -> message(splash).equals(app.getString(R.string.activate_disabled)), 5000));
        // The stored username is put back into the form after the refusal.
        assertEquals("disabled", ((EditText) splash.findViewById(R.id.username)).getText().toString());
    }

    @Test
    public void updateIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        SplashScreen splash = TestSupport.startSplash();
        // Earlier starts are cleared so the next started activity is the installer.
        shadowOf(app).clearNextStartedActivities();
        splash.findViewById(R.id.update_button).performClick();
        assertTrue(TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.update_message_title),
                ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        dialog.findViewById(R.id.yes_button).performClick();
        // The dialog closes at once, before the download finishes.
        assertFalse(dialog.isShowing());

        assertTrue(TestSupport.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 5000));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.britetro.snaptv.fileprovider", install.getData().getAuthority());
        byte[] apk = Files.readAllBytes(new File(app.getFilesDir(), "update.apk").toPath());
        // An APK is a ZIP archive, so the downloaded file must start with "PK".
        assertArrayEquals(new byte[]{'P', 'K'}, Arrays.copyOf(apk, 2));
    }
}
