/*
 * Plain Serializable bean for one pack entry: setters store each value unchecked and getters
 * return it unchanged. Every scalar field, including the size, counts and timestamps, is held as
 * the text given and never parsed here. StickerModel is Serializable too, so the whole object with
 * its nested sticker list can go into an Intent extra in one piece. No serialVersionUID is
 * declared, so Java derives one from the class shape, and adding or removing fields changes it.
 */
package com.velmevio.stickerapp.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One sticker pack of a category as the server lists it. Travels as the "stickersmodel" extra.
 */
public class StikerPackDetailModel implements Serializable {
    /**
     * Held as text, with no numeric parsing or checking on set.
     */
    private String std_id;
    /**
     * The category this pack belongs to, kept exactly as the setter received it.
     */
    private String std_category_id;
    private String std_sticker_pack_name;
    /**
     * Address of the pack's zip archive, stored as given; its URL syntax is not checked.
     */
    private String std_sticker_pack_zipURL;
    /**
     * Kept as a string in whatever unit and format were supplied, and not converted to a number.
     */
    private String std_sticker_pack_zip_size;
    private String std_tray_image_fileURL;
    /**
     * Publisher and the contact and policy addresses that follow are each stored as supplied; a
     * null stays null.
     */
    private String std_sticker_publisher;
    private String std_publisher_email;
    private String std_publisher_website;
    private String std_privacy_policy_website;
    private String std_license_agreement_website;
    private String std_ios_appstore_link;
    private String std_android_playstore_link;
    /**
     * These two values are text, so a caller doing arithmetic must parse them first, and parsing
     * may throw NumberFormatException.
     */
    private String std_like_pack;
    private String std_download_pack;
    /**
     * Timestamps stay raw strings; no date parsing or time zone handling happens here.
     */
    private String std_created_at;
    private String std_updated_at;
    private String std_deleted_at;
    /**
     * Must hold only Serializable elements for the model to serialize, and StickerModel qualifies;
     * the field is null until set.
     */
    private ArrayList<StickerModel> std_stickerModelArrayList;

    public String getStd_id() {
        return std_id;
    }

    public void setStd_id(String std_id) {
        this.std_id = std_id;
    }

    public void setStd_category_id(String std_category_id) {
        this.std_category_id = std_category_id;
    }

    public String getStd_sticker_pack_name() {
        return std_sticker_pack_name;
    }

    public void setStd_sticker_pack_name(String std_sticker_pack_name) {
        this.std_sticker_pack_name = std_sticker_pack_name;
    }

    public String getStd_sticker_pack_zipURL() {
        return std_sticker_pack_zipURL;
    }

    public void setStd_sticker_pack_zipURL(String std_sticker_pack_zipURL) {
        this.std_sticker_pack_zipURL = std_sticker_pack_zipURL;
    }

    public String getStd_sticker_pack_zip_size() {
        return std_sticker_pack_zip_size;
    }

    public void setStd_sticker_pack_zip_size(String std_sticker_pack_zip_size) {
        this.std_sticker_pack_zip_size = std_sticker_pack_zip_size;
    }

    public String getStd_tray_image_fileURL() {
        return std_tray_image_fileURL;
    }

    public void setStd_tray_image_fileURL(String std_tray_image_fileURL) {
        this.std_tray_image_fileURL = std_tray_image_fileURL;
    }

    public String getStd_sticker_publisher() {
        return std_sticker_publisher;
    }

    public void setStd_sticker_publisher(String std_sticker_publisher) {
        this.std_sticker_publisher = std_sticker_publisher;
    }

    public String getStd_publisher_email() {
        return std_publisher_email;
    }

    public void setStd_publisher_email(String std_publisher_email) {
        this.std_publisher_email = std_publisher_email;
    }

    public String getStd_publisher_website() {
        return std_publisher_website;
    }

    public void setStd_publisher_website(String std_publisher_website) {
        this.std_publisher_website = std_publisher_website;
    }

    public String getStd_privacy_policy_website() {
        return std_privacy_policy_website;
    }

    public void setStd_privacy_policy_website(String std_privacy_policy_website) {
        this.std_privacy_policy_website = std_privacy_policy_website;
    }

    public String getStd_license_agreement_website() {
        return std_license_agreement_website;
    }

    public void setStd_license_agreement_website(String std_license_agreement_website) {
        this.std_license_agreement_website = std_license_agreement_website;
    }

    public void setStd_ios_appstore_link(String std_ios_appstore_link) {
        this.std_ios_appstore_link = std_ios_appstore_link;
    }

    public void setStd_android_playstore_link(String std_android_playstore_link) {
        this.std_android_playstore_link = std_android_playstore_link;
    }

    public void setStd_like_pack(String std_like_pack) {
        this.std_like_pack = std_like_pack;
    }

    public void setStd_download_pack(String std_download_pack) {
        this.std_download_pack = std_download_pack;
    }

    public void setStd_created_at(String std_created_at) {
        this.std_created_at = std_created_at;
    }

    public void setStd_updated_at(String std_updated_at) {
        this.std_updated_at = std_updated_at;
    }

    public void setStd_deleted_at(String std_deleted_at) {
        this.std_deleted_at = std_deleted_at;
    }

    /**
     * Returns the stored list itself, so adding or removing stickers through it changes this
     * model.
     */
    public ArrayList<StickerModel> getStd_stickerModelArrayList() {
        return std_stickerModelArrayList;
    }

    /**
     * Keeps the given list without copying it, so later changes the caller makes show up here.
     */
    public void setStd_stickerModelArrayList(ArrayList<StickerModel> std_stickerModelArrayList) {
        this.std_stickerModelArrayList = std_stickerModelArrayList;
    }
}
