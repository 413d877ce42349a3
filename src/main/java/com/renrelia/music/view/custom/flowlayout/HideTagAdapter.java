package com.renrelia.music.view.custom.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the tag views of a HideTagFlowLayout, one per item of its list.
 */
public abstract class HideTagAdapter<T> {

    private final List<T> datas;

    /**
     * Null gives no tags. The list is kept, not copied.
     */
    public HideTagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /**
     * The view of the tag at position; parent is the layout it goes into.
     */
    public abstract View getView(HideFlowLayout parent, int position, T t);
}
