/*
 * Holds one pack's text details, its tray image Uri and its list of Sticker objects. DataArchiver
 * builds it from the saved JSON, and StickerContentProvider reads it to answer queries. Getters
 * return the stored values, and getStickers returns the live list, so adding to that list changes
 * the pack.
 */
package com.velmevio.stickerapp.WhatStickers;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

/**
 * A sticker pack as it is handed to WhatsApp: its details, its tray image and its stickers.
 */
public class StickerPack {
    private String identifier;
    private String name;
    private String publisher;
    private Uri trayImageUri;
    private String publisherEmail;
    private String publisherWebsite;
    private String privacyPolicyWebsite;
    private String licenseAgreementWebsite;
    /**
     * Starts empty, so a pack made with the no-argument constructor iterates as zero stickers; the
     * full constructor replaces the list with the caller's.
     */
    private ArrayList<Sticker> stickers = new ArrayList<>();

    /**
     * Leaves every text field and the tray Uri null, while the provider calls getLastPathSegment
     * on the tray Uri of each pack it serves.
     */
    public StickerPack() {
    }

    public StickerPack(String identifier, String name, String publisher, Uri trayImageUri, String publisherEmail,
                       String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite,
                       ArrayList<Sticker> stickers, Context context) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageUri = trayImageUri;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        // Keeps the caller's list itself, so later changes to that list show up in the pack.
        this.stickers = stickers;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public String getPublisher() {
        return publisher;
    }

    public Uri getTrayImageUri() {
        return trayImageUri;
    }

    public String getPublisherEmail() {
        return publisherEmail;
    }

    public String getPublisherWebsite() {
        return publisherWebsite;
    }

    public String getPrivacyPolicyWebsite() {
        return privacyPolicyWebsite;
    }

    public String getLicenseAgreementWebsite() {
        return licenseAgreementWebsite;
    }

    public ArrayList<Sticker> getStickers() {
        return stickers;
    }
}
