package com.lxj.xpopup.interfaces;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Stand-in for XPopup (com.lxj.xpopup): loads one image of the image viewer into its view.
 */
public interface XPopupImageLoader {
    /**
     * @param placeholder shown until the image arrives; null for none
     */
    void loadImage(int position, Object uri, ImageView imageView, Drawable placeholder);
}
