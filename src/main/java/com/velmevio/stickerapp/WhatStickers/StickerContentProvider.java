package com.velmevio.stickerapp.WhatStickers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.List;

/**
 * Serves the sticker book to WhatsApp after the ENABLE_STICKER_PACK intent: the packs, their
 * stickers and each file.
 */
public class StickerContentProvider extends ContentProvider {
    /**
     * Incoming URIs match the patterns below only when they carry this authority; WhitelistCheck
     * also sends it to the checker as the authority parameter.
     */
    public static final String AUTHORITY = "com.velmevio.stickerapp.WhatStickers.StickerContentProvider";

    private static final int METADATA = 1;
    private static final int METADATA_SINGLE_PACK = 2;
    private static final int STICKERS = 3;
    private static final int STICKERS_ASSET = 4;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "metadata", METADATA);
        // * matches exactly one path segment, so metadata/abc matches METADATA_SINGLE_PACK while
        // metadata/a/b matches nothing.
        MATCHER.addURI(AUTHORITY, "metadata/*", METADATA_SINGLE_PACK);
        MATCHER.addURI(AUTHORITY, "stickers/*", STICKERS);
        // Two segments, pack identifier then file name; openAssetFile reads them as path segments
        // 1 and 2.
        MATCHER.addURI(AUTHORITY, "stickers_asset/*/*", STICKERS_ASSET);
    }

    /**
     * The order of these columns must match the order of the row values built in packCursor.
     */
    private static final String[] PACK_COLUMNS = {"sticker_pack_identifier", "sticker_pack_name",
            "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
            "sticker_pack_publisher_email", "sticker_pack_publisher_website",
            "sticker_pack_privacy_policy_website", "sticker_pack_license_agreement_website"};

    @Override
    public boolean onCreate() {
        // WhatsApp may ask before any screen of the app has run.
        StickerBook.init(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (MATCHER.match(uri)) {
            case METADATA:
                return packCursor(StickerBook.getAllStickerPacks());
            case METADATA_SINGLE_PACK:
                StickerPack pack = StickerBook.getStickerPackById(uri.getLastPathSegment());
                // An unknown identifier yields an empty cursor rather than an error.
                return packCursor(pack == null ? Collections.<StickerPack>emptyList() : Collections.singletonList(pack));
            case STICKERS:
                MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
                StickerPack stickerPack = StickerBook.getStickerPackById(uri.getLastPathSegment());
                if (stickerPack != null) {
                    for (Sticker sticker : stickerPack.getStickers()) {
                        // Only the file name is sent: a Uri ending in stickers/p1/s1.webp gives
                        // s1.webp, which the caller then requests through stickers_asset. Emojis
                        // are joined with commas, so [a, b] becomes "a,b".
                        cursor.addRow(new Object[]{sticker.getUri().getLastPathSegment(), TextUtils.join(",", sticker.getEmojis())});
                    }
                }
                return cursor;
            default:
                // stickers_asset URIs also land here, since only openAssetFile serves them.
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    private Cursor packCursor(List<StickerPack> packs) {
        MatrixCursor cursor = new MatrixCursor(PACK_COLUMNS);
        for (StickerPack pack : packs) {
            // The icon column holds only the tray file's name, and the two store-link columns are
            // always empty strings.
            cursor.addRow(new Object[]{pack.getIdentifier(), pack.getName(), pack.getPublisher(),
                    pack.getTrayImageUri().getLastPathSegment(), "", "", pack.getPublisherEmail(),
                    pack.getPublisherWebsite(), pack.getPrivacyPolicyWebsite(), pack.getLicenseAgreementWebsite()});
        }
        return cursor;
    }

    /**
     * stickers_asset/<identifier>/<file name>: the tray or a sticker file of that pack.
     */
    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        // Any URI that is not a stickers_asset URI, or that names an unknown pack, gives null.
        StickerPack pack = MATCHER.match(uri) == STICKERS_ASSET ? StickerBook.getStickerPackById(segments.get(1)) : null;
        if (pack == null) {
            return null;
        }
        String fileName = segments.get(2);
        // The tray is checked first, and a sticker with the same file name overrides it because
        // the loop keeps the last match.
        Uri file = fileName.equals(pack.getTrayImageUri().getLastPathSegment()) ? pack.getTrayImageUri() : null;
        for (Sticker sticker : pack.getStickers()) {
            if (fileName.equals(sticker.getUri().getLastPathSegment())) {
                file = sticker.getUri();
            }
        }
        if (file == null) {
            return null;
        }
        // Opens the local file by its path, read-only and with unknown length; a missing file
        // raises FileNotFoundException.
        return new AssetFileDescriptor(ParcelFileDescriptor.open(new File(file.getPath()), ParcelFileDescriptor.MODE_READ_ONLY), 0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The provider is read-only, so packs change through StickerBook and DataArchiver rather
        // than through this provider.
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
