/*
 * Wraps one inflated item view for RecyclerView and holds no other state.
 */
package com.renrelia.music.view.custom.photospanel;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemHolder extends RecyclerView.ViewHolder {

    public ItemHolder(@NonNull View itemView) {
        super(itemView);
    }
}
