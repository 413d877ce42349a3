/*
 * Holds a row's round icon and platform label for a list adapter; the matching ViewBinding class
 * sets the annotated fields when the holder is built.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.library.view.adapter.viewholder.BaseViewHolder;
import com.renrelia.music.R;

import net.csdn.roundview.RoundImageView;

public class ThirdPlatformViewHolder extends BaseViewHolder {
    @BindView(R.id.riv_icon)
    public RoundImageView rivIcon;
    @BindView(R.id.tv_platform)
    public TextView tvPlatform;

    public ThirdPlatformViewHolder(View itemView) {
        super(itemView);
    }
}
