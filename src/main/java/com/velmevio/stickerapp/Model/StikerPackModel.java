/*
 * Plain Serializable holder of a category's id, name and image URL, so a category can travel in an
 * Intent extra. Setters do no checking, and getters return the stored strings as is.
 */
package com.velmevio.stickerapp.Model;

import java.io.Serializable;

/**
 * One sticker category of the server's category list. Travels as the "stickermodel" extra.
 */
public class StikerPackModel implements Serializable {
    /**
     * The id is held as text, not parsed to a number.
     */
    private String st_id;
    private String st_category_name;
    private String st_imageURL;

    public String getSt_id() {
        return st_id;
    }

    public void setSt_id(String st_id) {
        this.st_id = st_id;
    }

    public String getSt_category_name() {
        return st_category_name;
    }

    public void setSt_category_name(String st_category_name) {
        this.st_category_name = st_category_name;
    }

    public String getSt_imageURL() {
        return st_imageURL;
    }

    public void setSt_imageURL(String st_imageURL) {
        this.st_imageURL = st_imageURL;
    }
}
