package com.britetro.snaptv;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: runs the app with Robolectric as its host against the stand-in panel, and prints
 * what the screen shows and saves its picture under target/. Not part of the test suite; the
 * README's start command runs it:
 * mvn -B test -Dtest=StartApp -Dtest.redirect=false [-Dstart=MainActivity] [-Dstart.extras=id=movie]
 * A screen other than SplashScreen starts behind the account check: credentials stored and the
 * database filled from the panel first, as a test would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Without -Dstart the splash screen runs, which does its own account check.
        String name = System.getProperty("start", "SplashScreen");
        TestSupport.panel();
        Activity activity;
        if (name.equals("SplashScreen")) {
            activity = TestSupport.startSplash();
        } else {
            // Credentials default to viewer and secret, the account the panel serves.
            TestSupport.fillDatabase(System.getProperty("start.user", "viewer"),
                    System.getProperty("start.password", "secret"));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                    Class.forName("com.britetro.snaptv.activities." + name));
            // Extras are comma separated key=value pairs, all put as strings; entries without "="
            // are skipped, including the single empty one when nothing is given.
            for (String extra : System.getProperty("start.extras", "").split(",")) {
                if (extra.contains("=")) {
                    // Split at the first "=", so a value may itself contain "=".
                    intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
                }
            }
            activity = Robolectric.buildActivity(
                    Class.forName("com.britetro.snaptv.activities." + name).asSubclass(Activity.class), intent)
                    .setup().get();
        }
        // The condition is never true, so the looper runs for the full start.seconds, 4 by
        // default.
        TestSupport.idleUntil(() -> false, Long.getLong("start.seconds", 4) * 1000);
        System.out.println("== " + name + " shows:");
        System.out.println(TestSupport.screenText(activity));
        // Relative to the working directory, which under Maven is the module root.
        File png = new File("target/" + name + ".png");
        TestSupport.screenshot(activity, png);
        System.out.println("== picture: " + png.getAbsolutePath());
    }
}
