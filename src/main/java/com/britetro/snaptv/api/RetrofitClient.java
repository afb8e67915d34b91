package com.britetro.snaptv.api;

import android.os.Handler;
import android.os.Looper;

import net.idik.lib.cipher.so.CipherClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the panel, built on first use: base URL value(), Gson bodies, RxJava2
 * Observables, callbacks on the main thread.
 */
public class RetrofitClient {

    /**
     * One per process; built only on the first call.
     */
    private static Retrofit retrofit;

    /**
     * Synchronized so two first callers cannot build two instances.
     */
    public static synchronized Retrofit getInstance() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(CipherClient.value())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }

    /**
     * The same instance as getInstance.
     */
    public static Retrofit getRetrofit() {
        return getInstance();
    }
}
