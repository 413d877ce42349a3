/*
 * Drives a screen that lists art news items under an image banner, with pull-to-refresh and
 * paging. Three presenters report to one onPresent callback, which tells their responses apart by
 * presenter id: a news page fills the adapter, a banner list fills the carousel, and a read
 * acknowledgement marks one item as read. The cover view and the refresh layout each start a full
 * reload of news and banners, while loading more asks only for further news. Tapping a banner, a
 * row or a row's details button marks that entry read, posts it as a sticky event and opens the
 * detail screen.
 */
package com.renrelia.music.view.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.common.utils.PackageUtils;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.library.view.adapter.BaseRecycleAdapter;
import com.library.view.helper.JumpHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renrelia.music.R;
import com.renrelia.music.model.local.NewsEvent;
import com.renrelia.music.model.request.business.ArtNewsReadParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.business.ArtNewsResult;
import com.renrelia.music.model.response.common.ArtNews;
import com.renrelia.music.model.response.common.Banner;
import com.renrelia.music.presenter.business.ArtNewsHttpPresenter;
import com.renrelia.music.presenter.business.ArtNewsReadHttpPresenter;
import com.renrelia.music.presenter.common.BannersHttpPresenter;
import com.renrelia.music.utils.DataUtils;
import com.renrelia.music.utils.ErrorUtils;
import com.renrelia.music.view.adapter.ArtNewsAdapter;
import com.renrelia.music.view.adapter.BannerImageAdapter;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.ScrollBanner;
import com.renrelia.music.view.custom.Toolbar;
import com.renrelia.music.view.dialog.xpopup.common.AlertDialog;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ArtNewsActivity extends BaseCombinationActivity implements CoverView.OnRefreshListener, OnRefreshListener, OnRefreshLoadMoreListener, Present<ResponseData>, BaseRecycleAdapter.OnItemClickListener, OnBannerListener<Banner>, BaseRecycleAdapter.OnItemViewClickListener, Toolbar.OnToolbarLeftImageClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.cv_view)
    CoverView cvView;

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    @BindView(R.id.rcv_recycle_view)
    RecyclerView rcvRecycleView;

    ArtNewsAdapter artNewsAdapter;

    ArtNewsHttpPresenter artNewsHttpPresenter;
    ArtNewsReadHttpPresenter artNewsReadHttpPresenter;

    @BindView(R.id.sb_banner_img)
    ScrollBanner<Banner, BannerImageAdapter> banner;

    BannersHttpPresenter bannersHttpPresenter;

    @Override
    protected int onLayout() {
        return R.layout.activity_art_news;
    }

    @Override
    protected void onInitStatusBar() {
        super.onInitStatusBar();
    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();
        // Each presenter takes this activity as its Present callback, so all results arrive in
        // onPresent and onError; all three are released in onDestroy.
        artNewsHttpPresenter = new ArtNewsHttpPresenter(this);
        bannersHttpPresenter = new BannersHttpPresenter(this);
        artNewsReadHttpPresenter = new ArtNewsReadHttpPresenter(this);
        toolbar.setCenterText("艺术资讯");
        toolbar.setCenterTextColor(getColorRes(R.color.color_text_toolbar_primary_light));
        toolbar.setLeftImage(R.drawable.ic_back_dark);
        toolbar.setOnLeftImageClickListener(this);
        BannerImageAdapter bannerImageAdapter = new BannerImageAdapter();
        banner.setAdapter(bannerImageAdapter)
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(getContext()));
        bannerImageAdapter.setOnBannerListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rcvRecycleView.setLayoutManager(linearLayoutManager);
        artNewsAdapter = new ArtNewsAdapter(getContext());
        rcvRecycleView.setAdapter(artNewsAdapter);
        artNewsAdapter.setOnItemClickListener(this);
        // Taps on the details button inside a row go to onItemViewClick, which opens the same
        // screen as a tap on the whole row.
        artNewsAdapter.addOnItemViewClickListener(this, R.id.tv_to_details);
        cvView.setOnRefreshListener(this);
        srlRefresh.setOnRefreshLoadMoreListener(this);
        srlRefresh.setEnableOverScrollDrag(true);
        // Starts the first load through onCoverViewRefresh, so news and banners are fetched as
        // soon as components are set up.
        cvView.refresh();
    }

    @Override
    public void onCoverViewRefresh(CoverView coverView) {
        // Passing true, unlike the false in onLoadMore, asks for a reload; banners are fetched
        // again alongside it.
        artNewsHttpPresenter.artNews(true);
        bannersHttpPresenter.banners();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        artNewsHttpPresenter.artNews(true);
        bannersHttpPresenter.banners();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        artNewsHttpPresenter.artNews(false);
    }

    @Override
    public void onPresent(Presenter presenter, ResponseData responseData, boolean isRefresh) {
        // Results from all three presenters arrive here, and each branch matches one presenter id,
        // so only the branch of the presenter that answered runs.
        int presenterId = presenter.getId();
        if (presenterId == artNewsHttpPresenter.getId()) {
            ArtNewsResult artNewsResult = (ArtNewsResult) responseData.getData();
            if (isRefresh) {
                // On a refresh the old rows are dropped before the new ones are added, so a reload
                // replaces the list; a load-more keeps them and appends.
                artNewsAdapter.clear();
            }
            artNewsAdapter.addData(artNewsResult.getRecords());
            // Both finish calls are made because this single handler must end whichever gesture,
            // refresh or load-more, started the request.
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
            // isNoMore receives the adapter's total count after the new records were added; for
            // example, 20 rows once a second page of 10 arrives.
            srlRefresh.setNoMoreData(artNewsResult.isNoMore(artNewsAdapter.getItemCount()));
            // The cover becomes type 3 only when the banner and the news list are both empty, and
            // type 1 otherwise; it is recomputed after each response because either one may arrive
            // first.
            cvView.setCoverType(banner.getAdapter().getRealCount() == 0 && artNewsAdapter.isEmpty() ? 3 : 1);
        }
        if (presenterId == bannersHttpPresenter.getId()) {
            List<Banner> banners = (List<Banner>) responseData.getData();
            // Data is set before start() so the carousel runs on the new banners.
            banner.setDatas(banners);
            banner.start();
            cvView.setCoverType(banner.getAdapter().getRealCount() == 0 && artNewsAdapter.isEmpty() ? 3 : 1);
        }
        if (presenterId == artNewsReadHttpPresenter.getId()) {
            // The read response carries its request parameters, and the item id taken from them
            // marks that row as read in the adapter.
            ArtNewsReadParams artNewsReadParams = (ArtNewsReadParams) responseData.getParams();
            artNewsAdapter.read(artNewsReadParams.getArtInfoId());
        }
    }

    @Override
    public void onError(Presenter presenter, ResponseData responseData, PresenterException e, boolean isRefresh) {
        // A failed news load still ends the refresh and load-more gestures and recomputes the
        // cover; failures from the banner and read presenters change nothing here.
        if (presenter.getId() == artNewsHttpPresenter.getId()) {
            ErrorUtils.showError(e);
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
            cvView.setCoverType(banner.getAdapter().getRealCount() == 0 && artNewsAdapter.isEmpty() ? 3 : 1);
        }
        if (presenter.getId() == bannersHttpPresenter.getId()) {
        }
        if (presenter.getId() == artNewsReadHttpPresenter.getId()) {
        }
    }

    @Override
    public void OnBannerClick(Banner data, int position) {
        // The entry is marked read, converted by DataUtils.toNews and posted as a sticky NewsEvent
        // before NewsDetailActivity starts; EventBus keeps a sticky event, so a subscriber that
        // registers in the new screen still receives it.
        artNewsReadHttpPresenter.artNewsRead(data.getId());
        EventBus.getDefault().postSticky(new NewsEvent(DataUtils.toNews(data)));
        JumpHelper.startActivity(getActivity(), NewsDetailActivity.class);
    }

    @Override
    public void onItemClick(int id, View view, int position, List entity) {
        // Only clicks from the news adapter are handled; entity is that adapter's list, so
        // position picks out the tapped ArtNews.
        if (id == artNewsAdapter.getId()) {
            ArtNews artNews = (ArtNews) entity.get(position);
            artNewsReadHttpPresenter.artNewsRead(artNews.getId());
            EventBus.getDefault().postSticky(new NewsEvent(DataUtils.toNews(artNews)));
            JumpHelper.startActivity(getActivity(), NewsDetailActivity.class);
        }
    }

    @Override
    public void onItemViewClick(int id, View view, int position, List entity) {
        if (id == artNewsAdapter.getId()) {
            ArtNews artNews = (ArtNews) entity.get(position);
            artNewsReadHttpPresenter.artNewsRead(artNews.getId());
            EventBus.getDefault().postSticky(new NewsEvent(DataUtils.toNews(artNews)));
            JumpHelper.startActivity(getActivity(), NewsDetailActivity.class);
        }
    }

    @Override
    public void onToolbarLeftImageClick(View view) {
        finish();
    }

    @OnClick({R.id.rl_app})
    void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_app) {
            if (PackageUtils.isInstalled(getContext(), "com.yzsrx.jzs")) {
                PackageUtils.launchApp(getContext(), "com.yzsrx.jzs");
            } else {
                AlertDialog.show(getContext(), "您还未安装国际声乐APP", "确定");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Each of the three presenters created in onInitComponent is destroyed here.
        super.onDestroy();
        artNewsHttpPresenter.destroy();
        bannersHttpPresenter.destroy();
        artNewsReadHttpPresenter.destroy();
    }

}
