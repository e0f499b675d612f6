package com.velmevio.stickerapp.WhatStickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Turns a sticker image into the 512×512 WebP file that WhatsApp takes.
 */
public class ImageManipulation {
    private static final String TAG = "ImageManipulation";
    private static final int STICKER_SIZE = 512;

    /**
     * Writes the image as WebP into the pack's folder of the app's storage and returns the new
     * file's Uri, or null when the image can't be decoded or written.
     */
    public static Uri convertImageToWebP(Uri uri, String packId, String fileName, Context context) {
        Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
        if (bitmap == null) {
            Log.e(TAG, "cannot decode " + uri);
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, STICKER_SIZE, STICKER_SIZE, true);
        File dir = new File(context.getFilesDir(), "stickers/" + packId);
        File file = new File(dir, fileName + ".webp");
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (OutputStream out = new FileOutputStream(file)) {
                scaled.compress(Bitmap.CompressFormat.WEBP, 90, out);
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + file, e);
            return null;
        }
        return Uri.fromFile(file);
    }
}
