/*
 * Hosts the "my music" page: a toolbar that swaps with a search bar, an expiring-soon badge, and a
 * three-tab ViewPager. The first two tabs are MusicsPurchasedFragment with type "1" and "2", and
 * the last is MusicsCollectionFragment. Search input is posted as a sticky
 * MusicsMineKeywordsEvent, which the child pages pick up either at init or through their event
 * handlers. The badge count comes from MusicsExpiringSoonHttpPresenter at init, unless the user is
 * a guest, and again on login; logout clears it.
 */
package com.renrelia.music.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.library.common.utils.DisplayUtils;
import com.library.common.utils.EditFormUtils;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.library.view.fragment.BaseDelayDataFragment;
import com.library.view.helper.JumpHelper;
import com.lxj.xpopup.util.KeyboardUtils;
import com.renrelia.music.R;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.model.local.LoginEvent;
import com.renrelia.music.model.local.LogoutEvent;
import com.renrelia.music.model.local.MusicsMineKeywordsEvent;
import com.renrelia.music.model.local.Tab;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.user.MusicsExpiringSoonResult;
import com.renrelia.music.presenter.user.MusicsExpiringSoonHttpPresenter;
import com.renrelia.music.view.activity.MusicsExpiringSoonActivity;
import com.renrelia.music.view.adapter.NavigatorIconTextAdapter;
import com.renrelia.music.view.adapter.ViewPagerAdapter;
import com.renrelia.music.view.custom.SearchToolbar;
import com.renrelia.music.view.custom.Toolbar;
import com.renrelia.music.view.custom.badge.SuperBadgeHelper;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;

public class MusicsMineFragment extends BaseDelayDataFragment
        implements Present<ResponseData>, SearchToolbar.OnLeftImageClickListener,
        SearchToolbar.OnRightTextClickListener, SearchToolbar.OnSearchListener,
        Toolbar.OnToolbarRightImageClickListener {
    @BindView(R.id.rl_toolbars)
    RelativeLayout rlToolbars;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.searchbar)
    SearchToolbar searchbar;
    @BindView(R.id.tv_alert)
    TextView tvAlert;
    @BindView(R.id.mi_nav)
    MagicIndicator miTab;
    @BindView(R.id.iv_expiring_soon)
    ImageView ivExpiringSoon;
    @BindView(R.id.vp_viewPager)
    ViewPager vpViewPager;

    /**
     * Used only to fetch the expiring-soon count shown on ivExpiringSoon.
     */
    MusicsExpiringSoonHttpPresenter musicsExpiringSoonSizeHttpPresenter;

    /**
     * tabTitles, bundleValues and drawableSel are parallel arrays indexed by tab. Both loops in
     * onDelayData run to tabTitles.length, so the other two must be at least that long.
     */
    String[] tabTitles = new String[]{"正谱", "伴奏", "收藏"};
    /**
     * A null entry selects MusicsCollectionFragment; a non-null one selects
     * MusicsPurchasedFragment and is passed to it as its type.
     */
    String[] bundleValues = new String[]{"1", "2", null};
    int[] drawableSel = new int[]{
            R.drawable.ic_music_mine_staff,
            R.drawable.ic_music_mine_audio,
            R.drawable.ic_music_mine_collection
    };

    NavigatorIconTextAdapter navigatorIconTextAdapter;
    SuperBadgeHelper expiringBadgeHelper;

    @Override
    protected int onLayout() {
        return R.layout.fragment_music_mine;
    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();
        ImmersionBar.with(this)
                .titleBar(rlToolbars)
                .navigationBarColor(R.color.color_page_bg_content)
                .navigationBarDarkIcon(true)
                .init();

        musicsExpiringSoonSizeHttpPresenter = new MusicsExpiringSoonHttpPresenter(this);

        toolbar.setCenterText("我的乐谱");
        toolbar.setRightImage(R.drawable.ic_input_search_dark);
        toolbar.setOnRightImageClickListener(this);

        searchbar.setRightText("搜索");
        searchbar.getEtCenter().setHint("搜我的乐谱");
        searchbar.setLeftImage(R.drawable.ic_back_dark);
        searchbar.setOnLeftImageClickListener(this);
        searchbar.setOnRightTextClickListener(this);
        searchbar.setOnSearchListener(this);

        // The expiring-soon badge is initialised against the icon view and bound to the helper
        // looked up by this fragment's class name.
        SuperBadgeHelper superBadgeHelper = SuperBadgeHelper.getSBHelper(getClass().getName());
        expiringBadgeHelper = SuperBadgeHelper.init(getActivity(), ivExpiringSoon, MusicsExpiringSoonActivity.class.getName());
        expiringBadgeHelper.getBadge().setTextSize(9);
        expiringBadgeHelper.getBadge().setBadgeMargin(20, 0, 0, 0);
        expiringBadgeHelper.bindView(superBadgeHelper);
        //未登录不请求即将到期的数量
        if(!GlobalConfig.isGuest()){
            musicsExpiringSoonSizeHttpPresenter.musicsExpiringSoonSize(GlobalConfig.getUserId(), true);
        }
    }

    @Override
    protected void onDelayData() {
        tvAlert.setText("歌谱伴奏有效期为两年（自购买日起)．请及时备份到“文件”云盘或电脑里，方便查看和注解");
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        navigatorIconTextAdapter = new NavigatorIconTextAdapter(vpViewPager);
        List<Tab> tabs = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            Tab tab = new Tab();
            tab.setName(tabTitles[i]);
            tab.setTextColorResSel(R.color.color_text_accent_sel);
            tab.setTextColorResNor(R.color.color_text_accent_nor);
            // The same drawable is used for the normal and the selected state, so only the text
            // color changes on selection.
            tab.setDrawableResNor(drawableSel[i]);
            tab.setDrawableResSel(drawableSel[i]);
            // The size is 12sp converted to pixels for the current display.
            tab.setTextSize(DisplayUtils.sp2px(getContext(), 12));
            tabs.add(tab);
        }
        commonNavigator.setAdapter(navigatorIconTextAdapter);
        //均分
        commonNavigator.setAdjustMode(true);
        miTab.setNavigator(commonNavigator);
        // The tab data is filled in after the navigator is attached to miTab.
        navigatorIconTextAdapter.clearAddData(tabs);
        List<Fragment> fragments = new ArrayList<>();

        //创建ViewPager的fragment集合参数
        for (int i = 0; i < tabTitles.length; i++) {
            Bundle bundle = new Bundle();
            String bundleValue = bundleValues[i];
            // The collection tab still receives the bundle key, with a null value.
            Fragment fragment = bundleValue == null
                    ? new MusicsCollectionFragment()
                    : new MusicsPurchasedFragment();
            bundle.putString("BUNDLE_KEY_MUSIC_MINE_TYPE", bundleValue);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        //设置ViewPager
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragments);
        vpViewPager.setAdapter(viewPagerAdapter);
        //设置ViewPager预加载页面数
        vpViewPager.setOffscreenPageLimit(fragments.size());
        //ViewPager与MagicIndicator绑定，在ViewPager滑动的时候，这里也会相应滑动
        ViewPagerHelper.bind(miTab, vpViewPager);
    }

    @Override
    public void onPresent(Presenter presenter, ResponseData data, boolean isCache) {
        int id = presenter.getId();
        if(id == musicsExpiringSoonSizeHttpPresenter.getId()){
            // The badge number is the result's page size. read() runs first, the same call that
            // logout uses on its own to clear the badge.
            int pageSize = ((MusicsExpiringSoonResult) data.getData()).getPageSize();
            expiringBadgeHelper.read();
            expiringBadgeHelper.addNum(pageSize);
        }
    }

    @Override
    public void onError(Presenter presenter, ResponseData data, PresenterException e, boolean isCache) {
        int id = presenter.getId();
        if(id == musicsExpiringSoonSizeHttpPresenter.getId()){

        }
    }

    @OnClick({R.id.iv_expiring_soon})
    void onViewClick(View v){
        switch (v.getId()){
            case R.id.iv_expiring_soon:
                JumpHelper.startActivity(getActivity(), MusicsExpiringSoonActivity.class);
                break;
        }
    }

    @Override
    public void onLeftImageClick(View v) {
        // The keyword is read before the field is cleared. search() runs on the now empty field
        // only when there was a keyword to undo.
        String keyword = EditFormUtils.getValue(searchbar.getEtCenter());
        searchbar.setKeyword("");
        if(!TextUtils.isEmpty(keyword)){
            searchbar.search();
        }
        searchbar.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        KeyboardUtils.hideSoftInput(searchbar.getEtCenter());
    }

    @Override
    public void onToolbarRightImageClick(View v) {
        searchbar.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.GONE);
        KeyboardUtils.showSoftInput(searchbar.getEtCenter());
    }

    @Override
    public void onRightTextClick(View v) {
        String keyword = EditFormUtils.getValue(searchbar.getEtCenter());
        // The keyword event is sticky, so pages created later read it at init; a blank keyword is
        // posted as well.
        EventBus.getDefault().postSticky(new MusicsMineKeywordsEvent(keyword));
        KeyboardUtils.hideSoftInput(searchbar.getEtCenter());
    }

    @Override
    public void onEditTextInput(View v, String keyword) {
        // Each edit posts a fresh keyword event, so the child pages reload as the user types.
        EventBus.getDefault().postSticky(new MusicsMineKeywordsEvent(keyword));
    }

    @Override
    public void onSearchKeyClick(View v, String keyword) {
        EventBus.getDefault().postSticky(new MusicsMineKeywordsEvent(keyword));
        KeyboardUtils.hideSoftInput(searchbar.getEtCenter());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the expiring-soon presenter is created in this fragment, so it is the one destroyed
        // with the view.
        musicsExpiringSoonSizeHttpPresenter.destroy();
    }

    @Override
    public void onEvenBus(Object event) {
        // Logout clears the badge and login fetches the count again. Both wait until the
        // components are initialised.
        if(event instanceof LogoutEvent && expiringBadgeHelper != null){
            expiringBadgeHelper.read();
        }

        if(event instanceof LoginEvent && musicsExpiringSoonSizeHttpPresenter != null){
            musicsExpiringSoonSizeHttpPresenter.musicsExpiringSoonSize(GlobalConfig.getUserId(), true);
        }
    }
}
