package com.britetro.snaptv.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells its listener whether the device is online each time the connectivity broadcast arrives. The
 * sticky broadcast delivered on registration is the state at that time, not a change, and is skipped.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    private final ConnectivityListener listener;

    public ConnectivityReceiver(ConnectivityListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (isInitialStickyBroadcast()) {
            return;
        }
        // The listener runs on the main thread, where onReceive is delivered.
        listener.onConnectivityChanged(isConnected(context));
    }

    /**
     * Static so callers can check the state without a receiver.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null and this returns false.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public interface ConnectivityListener {
        void onConnectivityChanged(boolean isConnected);
    }
}
