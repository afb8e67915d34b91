package com.britetro.snaptv.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads an update APK into the app's files and hands it to the package installer, which asks
 * the user to install it.
 */
public class ApkDownloader {
    private final Context context;

    public ApkDownloader(Context context) {
        this.context = context;
    }

    /**
     * Runs on OkHttp's thread; a failed download is only logged (OkHttp logs what onResponse throws).
     */
    public void download(String url) {
        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once. Both callbacks run on OkHttp's thread, not the main thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the body on every path, including the non-success
                // throw.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }
                    // A fixed name, so each download overwrites the previous file. The directory
                    // must be exposed by apk_paths.xml for the provider URI.
                    File apk = new File(context.getFilesDir(), "update.apk");
                    // The sink is closed before install is posted, so the installer sees the
                    // complete file.
                    try (BufferedSink sink = Okio.buffer(Okio.sink(apk))) {
                        sink.writeAll(body.source());
                    }
                    // startActivity is posted to the main looper, after the file is fully written.
                    new Handler(Looper.getMainLooper()).post(() -> install(apk));
                }
            }
        });
    }

    /**
     * The file is shared through the FileProvider declared in the manifest with authority
     * "<package>.fileprovider" (res/xml/apk_paths.xml).
     */
    private void install(File apk) {
        // The authority must equal the manifest's provider, package name plus ".fileprovider", or
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // READ_URI lets the installer open the content URI. NEW_TASK is needed when context is not
        // an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
