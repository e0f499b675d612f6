/*
 * Static helper that builds and immediately shows an alert with a title, a message and a single
 * positive button. It keeps no reference to the dialog.
 */
package com.velmevio.stickerapp.Utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Shows an alert with one button.
 */
public class Alertdialog {

    /**
     * The listener runs when the button is tapped. The context has to be one that can show a
     * window, such as an Activity.
     */
    public static void showDialog(Context context, String title, String message, boolean cancelable, String buttonText, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(buttonText, listener)
                .show();
    }
}
