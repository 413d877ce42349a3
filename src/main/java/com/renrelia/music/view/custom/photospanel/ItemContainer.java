/*
 * Supplies the adapter's views: inflate builds one per view type, and load fills it for an item
 * and position.
 */
package com.renrelia.music.view.custom.photospanel;

import android.view.View;
import android.view.ViewGroup;

public interface ItemContainer<T extends Item> {
    View inflate(ViewGroup parent, int viewType);

    void load(View itemView, T item, int position, boolean displayOnly);
}
