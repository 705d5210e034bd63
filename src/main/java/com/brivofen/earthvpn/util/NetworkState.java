/*
 * Answers whether the device has a connected active network, using the static application context
 * so any screen or fragment can call it.
 */
package com.brivofen.earthvpn.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brivofen.earthvpn.App;

public class NetworkState {

    /**
     * True when Android reports a connected active network.
     */
    public static boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) App.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the manager returns null, which counts as offline.
        return info != null && info.isConnected();
    }
}
