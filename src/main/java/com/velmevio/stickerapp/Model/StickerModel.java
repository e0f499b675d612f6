package com.velmevio.stickerapp.Model;

import java.io.Serializable;

/**
 * One sticker of a pack as the server lists it; its name is the URL of its image.
 */
public class StickerModel implements Serializable {
    private String st_id;
    private String st_sub_cat_id;
    private String st_sticker_nameURL;

    public void setSt_id(String st_id) {
        this.st_id = st_id;
    }

    public void setSt_sub_cat_id(String st_sub_cat_id) {
        this.st_sub_cat_id = st_sub_cat_id;
    }

    public String getSt_sticker_nameURL() {
        return st_sticker_nameURL;
    }

    public void setSt_sticker_nameURL(String st_sticker_nameURL) {
        this.st_sticker_nameURL = st_sticker_nameURL;
    }
}
