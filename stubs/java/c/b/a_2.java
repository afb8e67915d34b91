package c.b;

/**
 * Stand-in for Fast Android Networking's entry point (R8 name {@code c.b.a}, kept as the callers name it;
 * the library is not served by any registry). Only what SecureJsonSender calls: {@link #a(String)} starts a
 * form POST to the given URL.
 */
public class a_2 {

    public static c.b.b.a_2.j a(String url) {
        return new c.b.b.a_2.j(url);
    }
}
