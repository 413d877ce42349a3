/*
 * Builds pill-shaped tab titles for a MagicIndicator CommonNavigator bound to a ViewPager, with
 * each title a RoundTextView centered inside a CommonPagerTitleView. The adapter also listens for
 * selection changes and recolors the pill background, red when selected and deep gray when
 * deselected. It finds the pill by using the tab index as a position in roundTextViews. That
 * lookup relies on getTitleView having run for the tabs in index order since the last
 * clearAddData, so that list position equals tab index. No indicator is drawn, because
 * getIndicator returns null.
 */
package com.renrelia.music.view.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.library.common.utils.DisplayUtils;
import com.renrelia.music.R;
import com.renrelia.music.model.local.Tab;

import java.util.ArrayList;
import java.util.List;

import net.csdn.roundview.RoundTextView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class NavigatorSetMealsAppAdapter extends CommonNavigatorAdapter implements CommonPagerTitleView.OnPagerTitleChangeListener {

    List<Tab> menus;

    ViewPager viewPager;

    /**
     * Pills in creation order, read by onSelected and onDeselected by tab index and exposed
     * through getRoundTextViews.
     */
    List<RoundTextView> roundTextViews = new ArrayList<>();

    public NavigatorSetMealsAppAdapter(ViewPager viewPager) {
        this.viewPager = viewPager;
        roundTextViews.clear();
    }

    public void clearAddData(List<Tab> menus) {
        this.menus = menus;
        // Emptied before the rebuild so the new pills start again at position 0, which keeps the
        // index lookups in onSelected and onDeselected aligned with the tabs.
        roundTextViews.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return menus == null ? 0 : menus.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        RoundTextView roundTextView = new RoundTextView(context);
        // The radius dimension is read in pixels and converted to dp before it is handed to
        // setRadius.
        roundTextView.setRadius(DisplayUtils.px2dip(context, context.getResources().getDimension(R.dimen.dimen_radius_nav)));
        roundTextView.setText(menus.get(index).getName());
        roundTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, menus.get(index).getTextSize());
        roundTextView.setTextColor(context.getResources().getColor(menus.get(index).getTextColorResNor()));
        // 12dp of horizontal padding and 2dp of vertical padding, converted to pixels because
        // setPadding takes pixels.
        int tLR = DisplayUtils.dip2px(context, 12);
        int tTB = DisplayUtils.dip2px(context, 2);
        roundTextView.setPadding(tLR, tTB, tLR, tTB);
        // Each pill starts red. onSelected and onDeselected recolor it once selection callbacks
        // arrive.
        roundTextView.setBackgroundResource(R.color.colorRed);
        roundTextViews.add(roundTextView);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // WRAP_CONTENT with CENTER keeps the pill at the size of its text, in the middle of the
        // title cell, instead of filling the cell.
        params.gravity = Gravity.CENTER;
        commonPagerTitleView.setContentView(roundTextView, params);

        commonPagerTitleView.setOnClickListener(v -> {
            if (viewPager != null) {
                viewPager.setCurrentItem(index);
            }
        });

        // The adapter itself receives the selection callbacks for every title, which is why it
        // keeps references to the pills.
        commonPagerTitleView.setOnPagerTitleChangeListener(this);

        return commonPagerTitleView;
    }

    public List<RoundTextView> getRoundTextViews() {
        return roundTextViews;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // The color is resolved through the pager's Context, so viewPager must be non-null once
        // selection events start.
        roundTextViews.get(index).setBackgroundColor(viewPager.getContext().getResources().getColor(R.color.colorRed));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        roundTextViews.get(index).setBackgroundColor(viewPager.getContext().getResources().getColor(R.color.colorGrayDeep));
    }

    /**
     * Swipe progress is ignored, so colors switch only on a full select or deselect, with no fade
     * in between.
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }
}
