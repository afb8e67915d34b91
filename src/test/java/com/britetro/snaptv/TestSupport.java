package com.britetro.snaptv;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.britetro.snaptv.activities.SplashScreen;
import com.britetro.snaptv.api.RetrofitClient;
import com.britetro.snaptv.database.AppDatabase;
import com.britetro.snaptv.utils.Prefs;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import panel.PanelServer;

/**
 * What the tests and the start harness share: the stand-in panel on 127.0.0.1 (started once and
 * pointed at through CipherClient's setting), a fresh database per test, the main looper run while
 * network answers arrive, and the screen's texts and picture.
 */
public final class TestSupport {

    /**
     * Started at most once per JVM and kept across tests, so every test talks to the same panel
     * and port.
     */
    private static PanelServer panel;

    private TestSupport() {
    }

    /**
     * Starts the stand-in panel once, points the app at it, forgets the last test's database and
     * lets bound clicks through again.
     */
    public static PanelServer panel() throws Exception {
        if (panel == null) {
            // Port 0 lets the system pick a free port; baseUrl() then names it.
            panel = new PanelServer(0);
            panel.start();
        }
        // Re-pointed on every call because a test may have moved the property to refusing() or
        // answering().
        pointAt(panel.baseUrl());
        // Clearing the static singleton makes the next use open a new database instead of the one
        // an earlier test filled.
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        enableClicks();
        return panel;
    }

    /** Points the app's server URLs at another base; Retrofit is built anew on its next use. */
    public static void pointAt(String base) throws Exception {
        System.setProperty("snaptv.panel", base);
        // A kept Retrofit instance would still carry the previous base URL.
        Field retrofit = RetrofitClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        retrofit.set(null, null);
    }

    /** A base URL on 127.0.0.1 where nothing listens, so every request fails to connect. */
    public static String refusing() throws IOException {
        // The socket is closed on return, so the port was free a moment ago and nothing listens on
        // it.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /** A server on 127.0.0.1 answering every request with this status and body; counts them. */
    public static String answering(int status, String body, AtomicInteger requests) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // HttpServer reads -1 as "no body"; 0 would mean a chunked body of any length, so an
            // empty answer must use -1.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Opens the preferences as SplashScreen does and stores the credentials a test signs in with. */
    public static void storeCredentials(String username, String password) {
        Context context = RuntimeEnvironment.getApplication();
        // Must be the same preferences file the app reads; Prefs.put needs both static fields set
        // before it is called.
        Prefs.preferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        Prefs.editor = Prefs.preferences.edit();
        Prefs.put("username", username);
        Prefs.put("password", password);
    }

    /** Starts SplashScreen and answers its permission request as a user who allows it. */
    public static SplashScreen startSplash() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The permission callback is called directly with a grant, standing in for the user's
        // answer.
        splash.onRequestPermissionsResult(1, new String[]{"android.permission.INTERNET"},
                new int[]{PackageManager.PERMISSION_GRANTED});
        return splash;
    }

    /**
     * Behind the account check: downloads the panel's catalogue into the database through
     * SplashScreen.loadAllStreams(), as the app does after a successful check.
     */
    public static void fillDatabase(String username, String password) {
        storeCredentials(username, password);
        SplashScreen splash = startSplash();
        // The condition is never true, so this always runs the looper for the full 1500 ms before
        // going on.
        idleUntil(() -> false, 1500);
        splash.loadAllStreams();
        // The result is not checked: after 10 s this returns whether or not SplashScreen finished.
        idleUntil(splash::isFinishing, 10000);
    }

    /** Runs the main looper until the condition holds or the time is up; answers the condition. */
    public static boolean idleUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Runs tasks due within 100 ms of looper time, then sleeps 20 ms of real time so
            // answers from background threads can arrive.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the caller and gives up.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // One last check, so a condition met during the final sleep still counts.
        return condition.getAsBoolean();
    }

    /**
     * Re-enables ButterKnife's click debouncer: its flag is static and the post that clears it is
     * dropped with the last test's main looper, which would leave every later bound click ignored.
     */
    public static void enableClicks() throws Exception {
        // Reflection on the library's private static field; a rename in ButterKnife makes this
        // throw NoSuchFieldException.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** The texts of the visible TextViews (buttons and fields included), one per line. */
    public static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is INVISIBLE or GONE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts add no line, so the result has no blank lines.
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Lays the screen out at 1920x1080 and saves it as a PNG. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Measure must come before layout, and layout before draw; EXACTLY fixes the size whatever
        // the window says.
        root.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1920, 1080);
        // Lets tasks posted during layout run before the picture is drawn.
        ShadowLooper.idleMainLooper();
        Bitmap bitmap = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
