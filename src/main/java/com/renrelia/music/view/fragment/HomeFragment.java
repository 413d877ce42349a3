/*
 * Home screen fragment that shows one home image with an optional detail button and a fading
 * search bar. The image record lives in GlobalConfig's AppImage: loadHomeImage draws whatever is
 * stored there. A fresh copy is fetched through HomeImageHttpPresenter on cover-view refresh or
 * pull-to-refresh, then saved and redrawn in onPresent, and a HomeImageNeedRefreshEvent can also
 * replace it. Tapping the image toggles the search bar, tapping the search bar opens a reusable
 * search popup, and the detail button opens the news detail screen.
 */
package com.renrelia.music.view.fragment;

import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.library.common.utils.StringUtils;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.library.nineoldandroids.animation.ValueAnimator;
import com.library.view.fragment.BaseDelayDataFragment;
import com.library.view.helper.JumpHelper;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renrelia.music.R;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.model.local.AppImage;
import com.renrelia.music.model.local.HomeImageNeedRefreshEvent;
import com.renrelia.music.model.local.NewsEvent;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.common.HomeImage;
import com.renrelia.music.presenter.common.HomeImageHttpPresenter;
import com.renrelia.music.utils.DataUtils;
import com.renrelia.music.view.activity.NewsDetailActivity;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.listeners.FadeInAnimateUpdateListener;
import com.renrelia.music.view.custom.listeners.FadeOutAnimateUpdateListener;
import com.renrelia.music.view.dialog.xpopup.business.HomeSearchXpopup;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as listener for the cover view, the pull-to-refresh layout and the home-image presenter.
 */
public class HomeFragment extends BaseDelayDataFragment implements CoverView.OnRefreshListener, OnRefreshListener, Present<ResponseData> {

    @BindView(R.id.rl_search_input_layout)
    RelativeLayout rlSearchInputLayout;
    @BindView(R.id.cv_view)
    CoverView cvView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.iv_home_holder)
    ImageView ivHomeHolder;
    @BindView(R.id.tv_home_detail)
    TextView tvHomeDetail;

    /**
     * Created on the first search tap and kept for reuse, since the popup is built with
     * isDestroyOnDismiss(false).
     */
    HomeSearchXpopup homeSearchXpopup;
    HomeImageHttpPresenter homeImageHttpPresenter;

    @Override
    protected int onLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();
        homeImageHttpPresenter = new HomeImageHttpPresenter(this);
        cvView.setOnRefreshListener(this);
        srlRefresh.setOnRefreshListener(this);
        srlRefresh.setEnableOverScrollDrag(true);
        srlRefresh.setEnableLoadMore(false);
        // Shows the stored image at once, before any network result.
        loadHomeImage();
    }

    @Override
    protected void onDelayData() {
        // The deferred load goes through the cover view's refresh.
        cvView.refresh();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape fits the whole image and portrait crops it to fill; any other orientation
        // value leaves the scale type unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ivHome.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ivHome.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    @Override
    public void onCoverViewRefresh(CoverView view) {
        cvView.setCoverType(1);
        // Both refresh sources call the same presenter, and its result is handled in onPresent.
        homeImageHttpPresenter.homeImage();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        homeImageHttpPresenter.homeImage();
    }

    @Override
    public void onPresent(Presenter presenter, ResponseData responseData, boolean fromCache) {
        if (presenter.getId() == homeImageHttpPresenter.getId()) {
            // Either refresh source may have started the request, so the pull indicator and the
            // cover view are reset together.
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
            cvView.setCoverType(1);
            // Reapplies the scale type for the current orientation, as a rotation would.
            onConfigurationChanged(getResources().getConfiguration());
            HomeImage homeImage = (HomeImage) responseData.getData();
            // The fetched image replaces the stored one and is saved before the redraw, so
            // loadHomeImage reads the new value.
            AppImage appImage = GlobalConfig.getAppImage();
            appImage.setHomeImage(homeImage);
            GlobalConfig.saveAppImage(appImage);
            loadHomeImage();
        }
    }

    @Override
    public void onError(Presenter presenter, ResponseData responseData, PresenterException exception, boolean fromCache) {
        // On error only the indicators reset, and the stored image stays on screen.
        if (presenter.getId() == homeImageHttpPresenter.getId()) {
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
            cvView.setCoverType(1);
        }
    }

    @OnClick({R.id.rl_search_input, R.id.iv_home, R.id.tv_home_detail})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_search_input:
                // While the search bar is fully hidden, a tap on its area acts like a tap on the
                // image, which fades the bar back in.
                if (rlSearchInputLayout.getAlpha() == 0) {
                    onViewClick(ivHome);
                    return;
                }
                // A popup that is already showing is not shown twice.
                if (homeSearchXpopup != null && homeSearchXpopup.isShow()) return;
                if (homeSearchXpopup == null) {
                    homeSearchXpopup = new HomeSearchXpopup(view.getContext(), getParentFragmentManager());
                }
                // The popup ignores outside touches and the back key; onBackPressed reports it as
                // showing instead.
                new XPopup.Builder(view.getContext())
                        .isViewMode(true)
                        .hasShadowBg(true)
                        .moveUpToKeyboard(false)
                        .isTouchThrough(false)
                        .dismissOnTouchOutside(false)
                        .autoOpenSoftInput(false)
                        .isDestroyOnDismiss(false)
                        .dismissOnBackPressed(false)
                        .asCustom(homeSearchXpopup)
                        .show();
                break;

            case R.id.iv_home:
                // Alpha is compared exactly: 1 starts a 200 ms fade-out and 0 a 200 ms fade-in,
                // while a tap mid-fade, with alpha in between, starts nothing.
                if (rlSearchInputLayout.getAlpha() == 1) {
                    ValueAnimator hide = ValueAnimator.ofFloat(1, 0).setDuration(200);
                    hide.addUpdateListener(new FadeOutAnimateUpdateListener(rlSearchInputLayout));
                    hide.start();
                }
                if (rlSearchInputLayout.getAlpha() == 0) {
                    ValueAnimator show = ValueAnimator.ofFloat(0, 1).setDuration(200);
                    show.addUpdateListener(new FadeInAnimateUpdateListener(rlSearchInputLayout));
                    show.start();
                }
                break;

            case R.id.tv_home_detail:
                // Nothing happens when no image is stored.
                HomeImage homeImage = GlobalConfig.getAppImage().getHomeImage();
                if (homeImage != null) {
                    NewsEvent newsEvent = new NewsEvent(DataUtils.toNews(homeImage));
                    // Posted sticky so NewsDetailActivity can read the news after it starts and
                    // subscribes.
                    EventBus.getDefault().postSticky(newsEvent);
                    JumpHelper.startActivity(getActivity(), NewsDetailActivity.class);
                }
                break;
        }
    }

    @Override
    public void onEvenBus(Object event) {
        super.onEvenBus(event);
        if(event instanceof HomeImageNeedRefreshEvent){
            HomeImage newHomeImage = ((HomeImageNeedRefreshEvent) event).getHomeImage();
            AppImage appImage = GlobalConfig.getAppImage();
            // Saves and redraws only when nothing is stored or the img value differs; an event
            // carrying the same img changes nothing.
            if(appImage.getHomeImage() == null || !StringUtils.equals(newHomeImage.getImg(),appImage.getHomeImage().getImg())){
                appImage.setHomeImage(newHomeImage);
                GlobalConfig.saveAppImage(appImage);
                loadHomeImage();
            }
        }
    }

    /**
     * Returns true while the search popup is showing, because the popup does not close itself on
     * back presses.
     */
    public boolean onBackPressed() {
        return homeSearchXpopup != null && homeSearchXpopup.isShow();
    }

    private void loadHomeImage() {
        HomeImage homeImage = GlobalConfig.getAppImage().getHomeImage();
        // A 400 ms cross-fade with the current drawable as placeholder keeps the old image visible
        // until the new one is ready.
        DrawableCrossFadeFactory drawableCrossFadeFactory = new DrawableCrossFadeFactory.Builder(400).setCrossFadeEnabled(true).build();
        if (homeImage != null) {
            Glide
                    .with(HomeFragment.this)
                    .load(homeImage.getImg())
                    .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory).crossFade())
                    .apply(new RequestOptions().placeholder(ivHome.getDrawable()))
                    .into(ivHome);
        }

        // With no stored image, the image, the holder and the detail button are all hidden.
        ivHome.setVisibility(homeImage == null ? View.GONE : View.VISIBLE);
        ivHomeHolder.setVisibility(homeImage == null ? View.GONE : View.VISIBLE);
        // The detail button appears only when getDetailButton is exactly "1"; "0" or null hides
        // it.
        tvHomeDetail.setVisibility(homeImage == null || !"1".equals(homeImage.getDetailButton()) ? View.GONE : View.VISIBLE);
    }
}
