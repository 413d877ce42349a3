package com.zhihu.matisse.internal.entity;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Matisse (com.zhihu.matisse.internal.entity.SelectionSpec): the settings of the picker
 * last opened. Matisse.obtainPathResult reads them back when its result arrives.
 */
public final class SelectionSpec {

    private static SelectionSpec sInstance = new SelectionSpec();

    /** The application context of the screen that opened the picker. */
    public Context context;
    public Set<MimeType> mimeTypeSet;
    public final List<Filter> filters = new ArrayList<>();
    public int maxSelectable = 1;
    public boolean showSingleMediaType;
    public boolean capture;
    public boolean countable;
    public int orientation;
    public float thumbnailScale = 0.5f;
    public int themeId;
    public ImageEngine imageEngine;

    private SelectionSpec() {
    }

    public static SelectionSpec getInstance() {
        return sInstance;
    }

    public static SelectionSpec getCleanInstance() {
        sInstance = new SelectionSpec();
        return sInstance;
    }
}
