package c.b.b;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import c.b.f.m;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for Fast Android Networking's request (R8 name {@code c.b.b.a}) and its POST builder {@link j}.
 * The form POST goes through OkHttp on a background thread; the listener is called on the main thread.
 */
public class a_2 {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final Map<String, String> bodyParameters;
    private final e_2 priority;

    a_2(String url, Map<String, String> bodyParameters, e_2 priority) {
        this.url = url;
        this.bodyParameters = bodyParameters;
        this.priority = priority;
    }

    /** Sends the request; the listener gets the whole response (body read in advance) or the error. */
    public void a(final m listener) {
        Thread call = new Thread(() -> {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> parameter : bodyParameters.entrySet()) {
                form.add(parameter.getKey(), parameter.getValue());
            }
            Request request = new Request.Builder().url(url).post(form.build()).build();
            try (Response response = CLIENT.newCall(request).execute()) {
                ResponseBody body = response.body();
                byte[] bytes = body != null ? body.bytes() : new byte[0];
                ResponseBody buffered = ResponseBody.create(body != null ? body.contentType() : null, bytes);
                Response read = response.newBuilder().body(buffered).build();
                if (response.isSuccessful()) {
                    MAIN.post(() -> listener.a(read));
                } else {
                    c.b.d.a_2 error = new c.b.d.a_2();
                    error.a("HTTP " + response.code());
                    error.b(new String(bytes, "UTF-8"));
                    MAIN.post(() -> listener.a(error));
                }
            } catch (IOException | IllegalArgumentException e) {
                c.b.d.a_2 error = new c.b.d.a_2();
                error.initCause(e);
                error.a(String.valueOf(e.getMessage()));
                MAIN.post(() -> listener.a(error));
            }
        }, "post " + url);
        if (priority == e_2.HIGH) {
            call.setPriority(Thread.MAX_PRIORITY);
        }
        call.start();
    }

    /** POST builder: form body parameters and priority, then {@link #a()} builds the request. */
    public static class j {
        private final String url;
        private final Map<String, String> bodyParameters = new LinkedHashMap<>();
        private e_2 priority;

        public j(String url) {
            this.url = url;
        }

        /** Adds a form body parameter. */
        public j a(String key, String value) {
            bodyParameters.put(key, value);
            return this;
        }

        public j a(e_2 priority) {
            this.priority = priority;
            return this;
        }

        public a_2 a() {
            return new a_2(url, bodyParameters, priority);
        }
    }
}
