package com.renrelia.music.model.local;

import com.renrelia.music.view.custom.photospanel.Item;

import java.io.File;

/**
 * A cell of the photos panel: a photo (Item.TYPE.DATA) or the add button (Item.TYPE.INSERT).
 * A photo has one location, set through setUrl; getPath gives it as well when it is a file on the
 * device.
 */
public class ItemPhoto implements Item {
    private int itemType;
    private String url;

    public ItemPhoto(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int itemType() {
        return itemType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The local file path, or null when the photo is not a file on the device.
     */
    public String getPath() {
        return url != null && url.startsWith(File.separator) ? url : null;
    }
}
