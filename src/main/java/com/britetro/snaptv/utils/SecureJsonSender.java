/*
 * Sends a JSON object to the endpoint whose address comes from CipherClient.value5(). It first
 * XOR-encodes the serialized object with the key from CipherClient.value6() and attaches the
 * result under the name "json" on a request built through the c.b classes. The response body is
 * XOR-decoded with the same key, trimmed and parsed into a JSONObject for the caller's
 * JsonCallback. Errors passed to the listener, and any exception while reading or parsing, both
 * end in onError. One lazily created instance is shared, and creating it relaxes the calling
 * thread's StrictMode policy.
 */
package com.britetro.snaptv.utils;

import android.os.StrictMode;

import c.b.b.a_2;
import c.b.f.m;

import net.idik.lib.cipher.so.CipherClient;

import okhttp3.Response;

import org.json.JSONObject;

public class SecureJsonSender {
    private static SecureJsonSender instance;
    private SecureJsonSender() {
        // Relaxes StrictMode only for the thread that builds the singleton, which happens on the
        // first getInstance call only.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }
    public static SecureJsonSender getInstance() {
        // The first call constructs the instance; later calls return that same object.
        if (instance != null) return instance;
        instance = new SecureJsonSender();
        return instance;
    }
    // XOR with the key from CipherClient; the same operation encodes and decodes.
    private static String xorDecode(String input) {
        try {
            String key = CipherClient.value6();
            if (input == null || key == null) {
                return null;
            }
            char[] inputC = input.toCharArray();
            char[] keyC = key.toCharArray();
            char[] output = new char[inputC.length];

            for (int i = 0; i < output.length; ++i) {
                // The key repeats by index modulo its length: a 3-char key applies key chars
                // 0,1,2,0,1 to a 5-char input. A non-empty input with an empty key makes the
                // modulo throw ArithmeticException, which the catch turns into null.
                int indice = i % keyC.length;
                char decoded = inputC[i];
                int keyCaractere = keyC[indice];
                int resultado = (decoded ^ keyCaractere);
                output[i] = (char) resultado;
            }
            return new String(output);
        } catch (Exception e) {
            return null;
        }
    }
    public void sendJson(final JSONObject jsonObject, final JsonCallback callback) {
        a_2.j build = c.b.a_2.a(CipherClient.value5());
        // xorDecode yields null when the key or input is null, so null can be the attached value.
        build.a("json", xorDecode(jsonObject.toString()));
        build.a(c.b.b.e_2.HIGH);
        build.a().a(new m() {
            @Override
            public void a(c.b.d.a_2 error) {
                error.a();
                callback.onError(error);
            }

            @Override
            public void a(Response response) {
                try {
                    String responseStr = response.body().string();
                    String responseStr2 =  responseStr+ " end";
                    // trim() throws NullPointerException if xorDecode returned null; the catch
                    // below handles that the same way as a JSON parse failure.
                    String decrypted = SecureJsonSender.xorDecode(responseStr).trim();
                    String decrypted2 =  decrypted+ " end";
                    JSONObject responseJson = new JSONObject(decrypted);
                    callback.onSuccess(responseJson);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Wraps the exception message into an error object so callers get one error
                    // type for every failure.
                    c.b.d.a_2 anError = new c.b.d.a_2();
                    anError.a(e.getMessage());
                    anError.b(e.getMessage());
                    callback.onError(anError);
                }
            }
        });
    }

    public interface JsonCallback {
        void onSuccess(JSONObject response);
        void onError(c.b.d.a_2 anError);
    }
}
