/*
 * For each listed package, this first checks through the package manager that it is installed. It
 * then queries that app's whitelist provider, passing this app's authority and the pack
 * identifier. One installed app that answers no, or gives no answer, makes the result false.
 */
package com.velmevio.stickerapp.WhatStickers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * Asks each installed WhatsApp whether it has already added a pack.
 */
public class WhitelistCheck {
    /**
     * Each package listed here is checked in turn.
     */
    private static final String[] WHATSAPP_PACKAGES = {"com.whatsapp", "com.whatsapp.w4b"};

    /**
     * True when at least one WhatsApp is installed and every installed one answers that the pack is
     * added.
     */
    public static boolean isWhitelisted(Context context, String identifier) {
        boolean anyInstalled = false;
        for (String packageName : WHATSAPP_PACKAGES) {
            try {
                context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                // A package that is not installed is skipped and counts neither for nor against
                // the pack.
                continue;
            }
            anyInstalled = true;
            if (!isWhitelistedFromProvider(context, packageName, identifier)) {
                return false;
            }
        }
        // False when nothing is installed: with neither package present the result is false, even
        // though no app said no.
        return anyInstalled;
    }

    private static boolean isWhitelistedFromProvider(Context context, String packageName, String identifier) {
        Uri uri = new Uri.Builder().scheme("content")
                .authority(packageName + ".provider.sticker_whitelist_check")
                .appendPath("is_whitelisted")
                .appendQueryParameter("authority", StickerContentProvider.AUTHORITY)
                .appendQueryParameter("identifier", identifier)
                .build();
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        // A null cursor means the provider gave no answer, which is treated as not added.
        if (cursor == null) {
            return false;
        }
        try {
            // Only a first row whose result column equals 1 counts as added; an empty cursor gives
            // false, and a missing column throws.
            return cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
        } finally {
            // Closed in finally, even when getColumnIndexOrThrow throws.
            cursor.close();
        }
    }
}
