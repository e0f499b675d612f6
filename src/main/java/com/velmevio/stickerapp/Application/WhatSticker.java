/*
 * Application class with one static network check that any code holding a Context can call;
 * ConnectivityReceiver uses it.
 */
package com.velmevio.stickerapp.Application;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class WhatSticker extends Application {

    /**
     * True when the ConnectivityManager reports a connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means there is no network at all, and this counts as unavailable,
        // as does one still connecting.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
