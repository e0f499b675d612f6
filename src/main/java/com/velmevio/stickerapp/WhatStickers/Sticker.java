package com.velmevio.stickerapp.WhatStickers;

import android.net.Uri;

import java.util.List;

/**
 * One sticker of a pack: its file and the emojis it stands for.
 */
public class Sticker {
    private final String identifier;
    private final Uri uri;
    private final List<String> emojis;

    public Sticker(String identifier, Uri uri, List<String> emojis) {
        this.identifier = identifier;
        this.uri = uri;
        this.emojis = emojis;
    }

    public String getIdentifier() {
        return identifier;
    }

    public Uri getUri() {
        return uri;
    }

    public List<String> getEmojis() {
        return emojis;
    }
}
