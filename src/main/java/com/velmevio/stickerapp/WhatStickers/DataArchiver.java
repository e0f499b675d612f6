/*
 * Turns the list of sticker packs into one JSON array, stores it as sticker_book.json in the app's
 * files directory, and parses that file back into StickerPack and Sticker objects. Each pack
 * becomes an object holding its text fields, its tray Uri as a string and a stickers array. Each
 * sticker holds an identifier, a uri string and an emojis array. The reader expects exactly the
 * keys the writer uses, so renaming a key on one side breaks the other. Both methods catch JSON
 * and I/O errors and only log them.
 */
package com.velmevio.stickerapp.WhatStickers;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Saves the sticker book as JSON in the app's private storage and reads it back.
 */
public class DataArchiver {
    private static final String TAG = "DataArchiver";
    /**
     * Writer and reader share this name, and each write replaces the whole file.
     */
    private static final String FILE_NAME = "sticker_book.json";

    public static void writeStickerBookJSON(List<StickerPack> stickerPacks, Context context) {
        try {
            JSONArray packs = new JSONArray();
            // Packs keep their list order, so reading returns them in the order they were written.
            for (StickerPack pack : stickerPacks) {
                JSONArray stickers = new JSONArray();
                for (Sticker sticker : pack.getStickers()) {
                    // Each Uri is stored in its string form and rebuilt with Uri.parse on reading.
                    stickers.put(new JSONObject()
                            .put("identifier", sticker.getIdentifier())
                            .put("uri", String.valueOf(sticker.getUri()))
                            .put("emojis", new JSONArray(sticker.getEmojis())));
                }
                packs.put(new JSONObject()
                        .put("identifier", pack.getIdentifier())
                        .put("name", pack.getName())
                        .put("publisher", pack.getPublisher())
                        .put("trayImageUri", String.valueOf(pack.getTrayImageUri()))
                        .put("publisherEmail", pack.getPublisherEmail())
                        .put("publisherWebsite", pack.getPublisherWebsite())
                        .put("privacyPolicyWebsite", pack.getPrivacyPolicyWebsite())
                        .put("licenseAgreementWebsite", pack.getLicenseAgreementWebsite())
                        .put("stickers", stickers));
            }
            // FileOutputStream without append overwrites the file, and try-with-resources closes
            // it even when the write throws.
            try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), FILE_NAME))) {
                // The whole book is built in memory first, so a JSONException above leaves the
                // previous file untouched.
                out.write(packs.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException | IOException e) {
            // The failure is only logged, and the caller is not told.
            Log.e(TAG, "write failed", e);
        }
    }

    /**
     * The saved packs, or null when nothing is saved or the file can't be read.
     */
    public static ArrayList<StickerPack> readStickerPackJSON(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        // A missing file means nothing has been saved yet; StickerBook.init turns this null into
        // an empty book.
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // Reads the whole file in one go; readFully throws EOFException if fewer bytes arrive
            // than the length reported.
            byte[] data = new byte[(int) file.length()];
            in.readFully(data);
            // Decodes with UTF-8, the charset the writer used.
            JSONArray packs = new JSONArray(new String(data, StandardCharsets.UTF_8));
            ArrayList<StickerPack> stickerPacks = new ArrayList<>();
            for (int i = 0; i < packs.length(); i++) {
                JSONObject pack = packs.getJSONObject(i);
                // getJSONArray and getString throw JSONException on a missing key, so one
                // malformed pack makes the whole read return null instead of skipping that pack.
                JSONArray stickersJson = pack.getJSONArray("stickers");
                ArrayList<Sticker> stickers = new ArrayList<>();
                for (int j = 0; j < stickersJson.length(); j++) {
                    JSONObject sticker = stickersJson.getJSONObject(j);
                    JSONArray emojisJson = sticker.getJSONArray("emojis");
                    ArrayList<String> emojis = new ArrayList<>();
                    for (int k = 0; k < emojisJson.length(); k++) {
                        emojis.add(emojisJson.getString(k));
                    }
                    stickers.add(new Sticker(sticker.getString("identifier"), Uri.parse(sticker.getString("uri")), emojis));
                }
                stickerPacks.add(new StickerPack(pack.getString("identifier"), pack.getString("name"),
                        pack.getString("publisher"), Uri.parse(pack.getString("trayImageUri")),
                        pack.getString("publisherEmail"), pack.getString("publisherWebsite"),
                        pack.getString("privacyPolicyWebsite"), pack.getString("licenseAgreementWebsite"),
                        stickers, context));
            }
            return stickerPacks;
        } catch (JSONException | IOException e) {
            Log.e(TAG, "read failed", e);
            // Any failure returns null, the same as a missing file, so callers cannot tell the two
            // cases apart.
            return null;
        }
    }
}
