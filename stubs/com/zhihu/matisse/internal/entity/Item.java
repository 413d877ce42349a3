package com.zhihu.matisse.internal.entity;

import android.net.Uri;

/**
 * Stand-in for Matisse (com.zhihu.matisse.internal.entity.Item): one picked file, as the filters see it.
 * size is in bytes and duration in milliseconds (0 for a picture).
 */
public class Item {

    public final Uri uri;
    public final String mimeType;
    public final long size;
    public final long duration;

    public Item(Uri uri, String mimeType, long size, long duration) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
    }
}
