/*
 * Supplies icon-plus-text tab titles for a MagicIndicator CommonNavigator linked to a ViewPager.
 * Each Tab gives the name, a pixel text size, normal and selected text colors, and a
 * selected-state drawable, and tapping a title selects the matching page. clearAddData replaces
 * the tabs, empties the collected title views and triggers a rebuild. After that, getTitleViews
 * exposes the views built so far. getIndicator returns null, so no indicator line is supplied.
 */
package com.renrelia.music.view.adapter;

import android.content.Context;
import android.util.TypedValue;

import androidx.viewpager.widget.ViewPager;

import com.library.common.utils.ResourceUtils;
import com.renrelia.music.model.local.Tab;
import com.renrelia.music.view.custom.magicnav.IconTextPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class NavigatorIconTextAdapter extends CommonNavigatorAdapter {

    List<Tab> menus;

    ViewPager viewPager;

    /**
     * getTitleView appends each title view here in creation order, and clearAddData empties the
     * list so it holds only the current tabs.
     */
    List<IconTextPagerTitleView> titleViews = new ArrayList<>();

    public NavigatorIconTextAdapter(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void clearAddData(List<Tab> menus) {
        this.menus = menus;
        titleViews.clear();
        // Runs after the list swap and clear so the rebuild reads the new menus and starts with an
        // empty titleViews.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null menus reports zero tabs instead of throwing.
        return menus == null ? 0 : menus.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        IconTextPagerTitleView iconTextPagerTitleView = new IconTextPagerTitleView(context);
        iconTextPagerTitleView.setText(menus.get(index).getName());
        // The size is applied in pixels, so Tab's text size must already be converted from dp or
        // sp.
        iconTextPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, menus.get(index).getTextSize());
        iconTextPagerTitleView.setNormalColor(context.getResources().getColor(menus.get(index).getTextColorResNor()));
        iconTextPagerTitleView.setSelectedColor(context.getResources().getColor(menus.get(index).getTextColorResSel()));
        // Only the selected-state drawable resource is passed as the icon, and no normal-state
        // icon is set here.
        iconTextPagerTitleView.setIconRes(menus.get(index).getDrawableResSel());
        iconTextPagerTitleView.setBackground(ResourceUtils.getAndroidDrawable(context, android.R.attr.selectableItemBackground));

        // Each listener captures its own index. The null check lets a tap do nothing when no pager
        // was given.
        iconTextPagerTitleView.setOnClickListener(v -> {
            if (viewPager != null) {
                viewPager.setCurrentItem(index);
            }
        });

        titleViews.add(iconTextPagerTitleView);

        return iconTextPagerTitleView;
    }

    public List<IconTextPagerTitleView> getTitleViews() {
        return titleViews;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null leaves the navigator with no indicator view under the titles.
        return null;
    }
}
