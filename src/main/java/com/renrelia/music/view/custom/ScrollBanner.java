package com.renrelia.music.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.adapter.BannerAdapter;

/**
 * The app's banner, placed in its layouts by this name. Paging, looping, indicators and the touch
 * hand-off to a scrolling parent all come from the library's Banner.
 */
public class ScrollBanner<T, BA extends BannerAdapter<T, ?>> extends com.youth.banner.Banner<T, BA> {

    public ScrollBanner(Context context) {
        super(context);
    }

    public ScrollBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
