/*
 * Fixes the holder type to BaseViewHolder, so one adapter can create holders for several view
 * types.
 */
package com.library.view.adapter;

import android.content.Context;

import com.library.view.adapter.viewholder.BaseViewHolder;

public abstract class BaseMultiItemRecycleAdapter<T> extends BaseRecycleAdapter<T, BaseViewHolder> {

    public BaseMultiItemRecycleAdapter(Context context) {
        super(context);
    }

}
