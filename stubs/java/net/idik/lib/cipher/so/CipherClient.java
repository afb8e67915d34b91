package net.idik.lib.cipher.so;

/**
 * Stand-in for the app's native secret store (net.idik.lib.cipher.so, a JNI library). The real values are
 * not decoded; every value comes from a system property pointing at the stand-in panel on this machine:
 * {@code snaptv.panel} (panel base URL, default http://127.0.0.1:8080/) and {@code snaptv.key} (XOR key).
 */
public class CipherClient {

    /** Panel base URL, ending in "/". */
    public static String value() {
        String base = System.getProperty("snaptv.panel", "http://127.0.0.1:8080/");
        return base.endsWith("/") ? base : base + "/";
    }

    /** Update check URL. */
    public static String value2() {
        return value() + "update.php";
    }

    /** Portal (MAC check) URL prefix; the caller appends the MAC. */
    public static String value4() {
        return value() + "portal.php?mac=";
    }

    /** Activation URL. */
    public static String value5() {
        return value() + "activate.php";
    }

    /** XOR key of the activation exchange. */
    public static String value6() {
        return System.getProperty("snaptv.key", "stand-in-test-key");
    }
}
