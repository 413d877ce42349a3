/*
 * Builds a screen with two tabs of package options and shows the logged-in user's avatar, nickname
 * and id at the top. For each title in tabTitles it makes a Tab for the indicator and a
 * SetMealsFragment, whose argument is taken from bundleValues at the same index. The indicator and
 * the ViewPager are then linked so that a swipe and a tab tap move together.
 */
package com.renrelia.music.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.library.common.utils.DisplayUtils;
import com.renrelia.music.R;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.model.local.Tab;
import com.renrelia.music.view.adapter.NavigatorSetMealsAppAdapter;
import com.renrelia.music.view.adapter.ViewPagerStateAdapter;
import com.renrelia.music.view.custom.Toolbar;
import com.renrelia.music.view.fragment.SetMealsFragment;

import java.util.ArrayList;
import java.util.List;

import net.csdn.roundview.CircleImageView;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class SetMealsActivity extends BaseCombinationActivity
        implements Toolbar.OnToolbarLeftImageClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mi_nav)
    MagicIndicator miTab;

    @BindView(R.id.vp_viewPager)
    ViewPager vpViewPager;
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;

    NavigatorSetMealsAppAdapter navigatorCommonAppAdapter;
    List<Fragment> fragments = new ArrayList<>();
    List<Tab> setMealsTab = new ArrayList<>();

    /**
     * Parallel to bundleValues: entry i is the title shown for the page that gets bundleValues[i],
     * so both arrays must be the same length.
     */
    String[] tabTitles = new String[]{"正谱", "伴奏"};
    String[] bundleValues = new String[]{"1", "2"};

    @Override
    protected void onInitComponent() {
        super.onInitComponent();

        toolbar.setCenterText("购买套餐");
        toolbar.setLeftImage(R.drawable.ic_back_dark);
        toolbar.setOnLeftImageClickListener(this);

        // A placeholder shows until the avatar loads, and centerCrop fills the round image view.
        Glide.with(this)
                .load(GlobalConfig.getUser().getAvatar())
                .centerCrop()
                .placeholder(R.drawable.ic_holder_avatar_circle)
                .into(civAvatar);

        tvNick.setText(String.format("昵称：%s", GlobalConfig.getNickname()));
        tvUserId.setText(String.format("ID：%s", GlobalConfig.getUserCode()));

        //使用适配器模式
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        navigatorCommonAppAdapter = new NavigatorSetMealsAppAdapter(vpViewPager);

        // Both lists are cleared first, so running the setup again does not add duplicate tabs or
        // pages.
        setMealsTab.clear();
        fragments.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            String bundleValue = bundleValues[i];
            Tab tab = new Tab();
            tab.setName(tabTitles[i]);
            // The selected and normal colours are the same, so the current tab is not set apart by
            // text colour.
            tab.setTextColorResSel(R.color.color_text_primary_dark);
            tab.setTextColorResNor(R.color.color_text_primary_dark);
            // The text size is stored in pixels, converted from 13dp for this device's screen
            // density.
            tab.setTextSize(DisplayUtils.dip2px(getContext(), 13f));
            setMealsTab.add(tab);

            Fragment fragment = new SetMealsFragment();
            Bundle bundle = new Bundle();
            // Each fragment reads its page type from this key; the first tab gets "1" and the
            // second "2".
            bundle.putString("BUNDLE_KEY_SET_MEALS_TYPE", bundleValue);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        commonNavigator.setAdapter(navigatorCommonAppAdapter);
        // Adjust mode makes the tabs share the indicator's width.
        commonNavigator.setAdjustMode(true);
        miTab.setNavigator(commonNavigator);
        navigatorCommonAppAdapter.clearAddData(setMealsTab);

        ViewPagerStateAdapter viewPagerStateAdapter = new ViewPagerStateAdapter(getSupportFragmentManager(), fragments);
        vpViewPager.setAdapter(viewPagerStateAdapter);
        // With a limit equal to the page count (2 here), every page stays alive after the first
        // swipe.
        vpViewPager.setOffscreenPageLimit(fragments.size());
        // Binding links both ways, so swiping moves the indicator and tapping a tab changes the
        // page.
        ViewPagerHelper.bind(miTab, vpViewPager);
    }

    @Override
    public void onToolbarLeftImageClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected int onLayout() {
        return R.layout.activity_set_meals;
    }
}
