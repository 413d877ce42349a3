/*
 * Supplies the tab titles and the underline indicator for a MagicIndicator CommonNavigator tied to
 * a ViewPager. Each Tab provides its text, a pixel text size, and normal and selected color
 * resources, and tapping a title moves the pager to that index. Title views are collected in
 * titleViews as the navigator builds them. clearAddData swaps the tab list, empties that
 * collection and asks for a rebuild. indicatorColorRes starts at 0 and is resolved as a color
 * resource in getIndicator, so setIndicatorColorRes has to be called before the indicator is
 * built.
 */
package com.renrelia.music.view.adapter;

import android.content.Context;
import android.util.TypedValue;

import androidx.viewpager.widget.ViewPager;

import com.library.common.utils.ResourceUtils;
import com.renrelia.music.model.local.Tab;
import com.renrelia.music.view.custom.magicnav.ColorTransitionBoldPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class NavigatorCommonAppAdapter extends CommonNavigatorAdapter {

    List<Tab> menus;

    ViewPager viewPager;

    int indicatorColorRes;

    /**
     * getTitleView appends to this list each time it runs, so the order follows the order in which
     * the navigator asks for titles.
     */
    List<ColorTransitionBoldPagerTitleView> titleViews = new ArrayList<>();

    public NavigatorCommonAppAdapter(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void clearAddData(List<Tab> menus) {
        this.menus = menus;
        // Cleared before notifyDataSetChanged so the rebuilt navigator's new title views are not
        // appended after the old ones.
        titleViews.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs, so the navigator can query the adapter before
        // clearAddData is first called.
        return menus == null ? 0 : menus.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionBoldPagerTitleView colorTransitionPagerTitleView = new ColorTransitionBoldPagerTitleView(context);
        colorTransitionPagerTitleView.setText(menus.get(index).getName());
        // COMPLEX_UNIT_PX treats getTextSize as raw pixels, not sp.
        colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, menus.get(index).getTextSize());
        colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(menus.get(index).getTextColorResNor()));
        colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(menus.get(index).getTextColorResSel()));
        colorTransitionPagerTitleView.setBackground(ResourceUtils.getAndroidDrawable(context, android.R.attr.selectableItemBackground));

        // index is captured per view, so each title selects its own page. A null pager makes the
        // tap do nothing.
        colorTransitionPagerTitleView.setOnClickListener(v -> {
            if (viewPager != null) {
                viewPager.setCurrentItem(index);
            }
        });

        titleViews.add(colorTransitionPagerTitleView);

        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_MATCH_EDGE makes the line span the full width of the title view.
        indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
        indicator.setRoundRadius(5);
        // 底部导航线条颜色
        indicator.setColors(context.getResources().getColor(indicatorColorRes));
        return indicator;
    }

    public List<ColorTransitionBoldPagerTitleView> getTitleViews() {
        return titleViews;
    }

    public void setIndicatorColorRes(int colorRes) {
        indicatorColorRes = colorRes;
    }
}
