package c.b.f;

import okhttp3.Response;

/**
 * Stand-in for Fast Android Networking's OkHttp response listener (R8 name {@code c.b.f.m}), called on the
 * main thread with either the error or the response.
 */
public interface m {

    void a(c.b.d.a_2 error);

    void a(Response response);
}
