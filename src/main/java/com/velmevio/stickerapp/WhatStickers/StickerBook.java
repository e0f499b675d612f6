package com.velmevio.stickerapp.WhatStickers;

import android.content.Context;

import java.util.ArrayList;

/**
 * The packs the app has made, as saved by DataArchiver.
 */
public class StickerBook {
    private static ArrayList<StickerPack> allStickerPacks = new ArrayList<>();

    /**
     * Loads the saved book, or starts an empty one when nothing is saved.
     */
    public static void init(Context context) {
        ArrayList<StickerPack> saved = DataArchiver.readStickerPackJSON(context);
        allStickerPacks = saved != null ? saved : new ArrayList<StickerPack>();
    }

    /**
     * Adds the pack unless the book already holds one with its identifier.
     */
    public static void addStickerPackExisting(StickerPack stickerPack) {
        if (getStickerPackById(stickerPack.getIdentifier()) == null) {
            allStickerPacks.add(stickerPack);
        }
    }

    public static ArrayList<StickerPack> getAllStickerPacks() {
        return allStickerPacks;
    }

    public static StickerPack getStickerPackById(String identifier) {
        for (StickerPack stickerPack : allStickerPacks) {
            if (stickerPack.getIdentifier().equals(identifier)) {
                return stickerPack;
            }
        }
        return null;
    }
}
