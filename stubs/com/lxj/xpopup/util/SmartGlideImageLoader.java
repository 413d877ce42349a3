package com.lxj.xpopup.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

/**
 * Stand-in for XPopup (com.lxj.xpopup): the image viewer's loader, handing on to Glide.
 */
public class SmartGlideImageLoader implements XPopupImageLoader {

    @Override
    public void loadImage(int position, Object uri, ImageView imageView, Drawable placeholder) {
        Glide.with(imageView)
                .load(uri)
                .placeholder(placeholder)
                .error(placeholder)
                .into(imageView);
    }
}
