/*
 * Broadcast receiver that re-checks the network through WhatSticker.isNetworkAvailable on each
 * broadcast it gets. It passes the answer to the one listener given at construction.
 */
package com.velmevio.stickerapp.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velmevio.stickerapp.Application.WhatSticker;

/**
 * Receives connectivity changes and tells its listener whether a network is connected now.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Set once in the constructor; a null here would make onReceive throw.
     */
    private final ConnectivityReceiverListener connectivityReceiverListener;

    public ConnectivityReceiver(ConnectivityReceiverListener listener) {
        this.connectivityReceiverListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's contents are ignored and the state is asked anew, so any broadcast this
        // receiver is registered for yields the current answer.
        connectivityReceiverListener.onNetworkConnectionChanged(WhatSticker.isNetworkAvailable(context));
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
