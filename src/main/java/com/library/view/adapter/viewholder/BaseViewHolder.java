package com.library.view.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * ViewHolder基类
 * Binds the subclass's ButterKnife views to itemView inside the constructor, so they can be used
 * right after super(itemView).
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public View getView() {
        return itemView;
    }
}
