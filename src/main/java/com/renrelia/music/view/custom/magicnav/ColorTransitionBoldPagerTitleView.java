package com.renrelia.music.view.custom.magicnav;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * A tab title whose color blends between the normal and the selected color while the pager
 * scrolls, and whose text is bold while it is the selected tab.
 */
public class ColorTransitionBoldPagerTitleView extends ColorTransitionPagerTitleView {

    public ColorTransitionBoldPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.DEFAULT);
    }
}
