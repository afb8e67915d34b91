package c.b.d;

/**
 * Stand-in for Fast Android Networking's request error (R8 name {@code c.b.d.a}): an exception carrying an
 * error detail and the server's error body.
 */
public class a_2 extends Exception {
    private String errorDetail;
    private String errorBody;

    public a_2() {
    }

    /** The error detail. */
    public String a() {
        return errorDetail;
    }

    /** Sets the error detail. */
    public void a(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    /** Sets the error body. */
    public void b(String errorBody) {
        this.errorBody = errorBody;
    }
}
