package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

/**
 * Stand-in for Matisse (com.zhihu.matisse.filter.Filter): checks each picked file of the types it
 * constrains; filter returns why a file is refused, or null to accept it.
 */
public abstract class Filter {

    protected abstract Set<MimeType> constraintTypes();

    public abstract IncapableCause filter(Context context, Item item);

    /**
     * Whether the item is of a type this filter constrains.
     */
    public boolean needFiltering(Context context, Item item) {
        Set<MimeType> types = constraintTypes();
        if (types == null || item.mimeType == null) {
            return false;
        }
        for (MimeType type : types) {
            if (type.toString().equals(item.mimeType)) {
                return true;
            }
        }
        return false;
    }
}
