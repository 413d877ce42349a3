/*
 * Drives a search screen built around four parts: a suggestion list fed by what is typed, saved
 * history tags, a tip text with a news list, and a two-tab result pager that appears once a search
 * is submitted. Four HTTP presenters report back through onPresent and onError, which tell them
 * apart by comparing presenter ids. Submitting a search posts a sticky keyword event and saves the
 * keyword to history; the history tags are then rebuilt from the list GlobalConfig returns.
 * onInitComponent must run before any callback, because it creates the presenters and adapters the
 * other methods dereference. onDestroyView releases the presenters and drops the sticky keyword
 * event.
 */
package com.renrelia.music.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.common.utils.CollectionUtils;
import com.library.common.utils.DisplayUtils;
import com.library.common.utils.PackageUtils;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.library.view.adapter.BaseRecycleAdapter;
import com.library.view.fragment.BaseDelayDataFragment;
import com.library.view.helper.JumpHelper;
import com.lxj.xpopup.util.KeyboardUtils;
import com.renrelia.music.R;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.model.local.MusicsKeywordsEvent;
import com.renrelia.music.model.local.NewsEvent;
import com.renrelia.music.model.local.Tab;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.business.ArtNewsResult;
import com.renrelia.music.model.response.business.Keywords;
import com.renrelia.music.model.response.common.ArtNews;
import com.renrelia.music.model.response.common.Tip;
import com.renrelia.music.presenter.business.ArtNewsHttpPresenter;
import com.renrelia.music.presenter.business.ArtNewsReadHttpPresenter;
import com.renrelia.music.presenter.business.KeywordsHttpPresenter;
import com.renrelia.music.presenter.common.TipsHttpPresenter;
import com.renrelia.music.utils.DataUtils;
import com.renrelia.music.view.activity.ArtNewsActivity;
import com.renrelia.music.view.activity.NewsDetailActivity;
import com.renrelia.music.view.adapter.ArtNewsAdapter;
import com.renrelia.music.view.adapter.KeywordsAdapter;
import com.renrelia.music.view.adapter.NavigatorCommonAppAdapter;
import com.renrelia.music.view.adapter.SearchHistoriesAdapter;
import com.renrelia.music.view.adapter.ViewPagerAdapter;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.SearchToolbar;
import com.renrelia.music.view.custom.flowlayout.HideFlowLayout;
import com.renrelia.music.view.custom.flowlayout.HideTagFlowLayout;
import com.renrelia.music.view.dialog.xpopup.common.AlertDialog;
import com.renrelia.music.view.dialog.xpopup.common.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the toolbar, adapter and tag listener interfaces itself, so one instance is
 * registered with every widget; callbacks that share an interface are told apart by adapter or
 * presenter id.
 */
public class HomeSearchFragment extends BaseDelayDataFragment implements SearchToolbar.OnSearchListener,
        SearchToolbar.OnLeftImageClickListener,
        BaseRecycleAdapter.OnItemClickListener,
        SearchToolbar.OnRightTextClickListener,
        SearchHistoriesAdapter.OnTagViewLongClickListener,
        SearchHistoriesAdapter.OnTagViewClickListener,
        Present<ResponseData> {


    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.toolbar)
    SearchToolbar searchToolbar;
    @BindView(R.id.rcv_keywords)
    RecyclerView rcvKeywords;
    @BindView(R.id.tfl_histories)
    HideTagFlowLayout tflHistories;
    @BindView(R.id.cv_histories_view)
    CoverView cvHistoriesView;
    @BindView(R.id.rcv_art_news)
    RecyclerView rcvArtNews;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.rl_staffs)
    RelativeLayout rlStaffs;
    @BindView(R.id.mi_nav)
    MagicIndicator miTab;
    @BindView(R.id.vp_result)
    ViewPager vpResult;

    /**
     * Assigned in onInitComponent, except searchHistoriesAdapter, which resetHistories replaces on
     * every history change; all stay null until then.
     */
    KeywordsAdapter keywordsAdapter;
    SearchHistoriesAdapter searchHistoriesAdapter;
    ArtNewsAdapter artNewsAdapter;
    KeywordsHttpPresenter keywordsHttpPresenter;
    ArtNewsHttpPresenter artNewsHttpPresenter;
    TipsHttpPresenter tipsHttpPresenter;
    ArtNewsReadHttpPresenter artNewsReadHttpPresenter;
    NavigatorCommonAppAdapter navigatorCommonAppAdapter;

    /**
     * 被添加到Activity时调用
     *
     * @param context 上下文
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * 初始化组件
     */
    @Override
    protected void onInitComponent() {
        // Builds every presenter and adapter the callbacks rely on and wires the result pager. It
        // hides the suggestion list and result area so the screen opens on history, tips and news,
        // then starts the tips and news requests and focuses the input with the keyboard shown.
        super.onInitComponent();

        // 完成HttpPresenter创建
        this.keywordsHttpPresenter = new KeywordsHttpPresenter(this);
        this.artNewsHttpPresenter = new ArtNewsHttpPresenter(this);
        this.tipsHttpPresenter = new TipsHttpPresenter(this);
        this.artNewsReadHttpPresenter = new ArtNewsReadHttpPresenter(this);

        // 设置ActionBar相关监听
        searchToolbar.setRightText("搜索");
        searchToolbar.setLeftImage(R.drawable.ic_back_dark);
        searchToolbar.setOnLeftImageClickListener(this);
        searchToolbar.setOnRightTextClickListener(this);
        searchToolbar.setOnSearchListener(this);

        // 获取搜索历史
        resetHistories(GlobalConfig.getSearchHistories());

        // 创建搜索关键字联想适配器
        rcvKeywords.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Suggestions start hidden below; onPresent shows them only when the returned list is
        // non-empty.
        keywordsAdapter = new KeywordsAdapter(getActivity());
        keywordsAdapter.setOnItemClickListener(this);
        rcvKeywords.setAdapter(keywordsAdapter);

        // 创建艺术资讯适配器
        rcvArtNews.setItemAnimator(null);
        rcvArtNews.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        artNewsAdapter = new ArtNewsAdapter(getContext());
        artNewsAdapter.setOnItemClickListener(this);
        rcvArtNews.setAdapter(artNewsAdapter);

        // The tab strip and the pager are both built from tabTitles, so tab i maps to page i.
        CommonNavigator mCommonNavigatorType = new CommonNavigator(getActivity());
        navigatorCommonAppAdapter = new NavigatorCommonAppAdapter(vpResult);
        navigatorCommonAppAdapter.setIndicatorColorRes(R.color.color_view_indicator_search);
        List<Tab> mNavList = new ArrayList<>();
        for (String tabTitle : tabTitles) {
            Tab tab = new Tab();
            tab.setName(tabTitle);
            tab.setTextColorResSel(R.color.color_text_primary_light);
            tab.setTextColorResNor(R.color.color_text_details_normal);
            // The size is passed in pixels, converted from 15 dp for the device density.
            tab.setTextSize(DisplayUtils.dip2px(getContext(), 15f));
            mNavList.add(tab);
        }
        mCommonNavigatorType.setAdapter(navigatorCommonAppAdapter);
        mCommonNavigatorType.setAdjustMode(false);
        miTab.setNavigator(mCommonNavigatorType);
        navigatorCommonAppAdapter.clearAddData(mNavList);

        // Indexes bundleValues with tabTitles' indices, so adding a title without a matching
        // bundle value throws ArrayIndexOutOfBoundsException.
        fragments = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            String bundleValue = bundleValues[i];
            MusicsResultFragment fragment = new MusicsResultFragment();
            Bundle bundle = new Bundle();
            // With the arrays as shown, the first page gets "1" and the second "2" as its type.
            bundle.putString("BUNDLE_KEY_MUSIC_TYPE", bundleValue);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        vpResult.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), fragments));
        // The limit equals the page count (2 here), so both result pages stay alive while
        // switching tabs.
        vpResult.setOffscreenPageLimit(fragments.size());
        // Links the indicator and the pager so that swiping and tapping a tab keep each other in
        // step.
        ViewPagerHelper.bind(miTab, vpResult);

        // Lets the tip text scroll inside its view when it is taller than the view.
        tvTip.setMovementMethod(ScrollingMovementMethod.getInstance());

        rcvKeywords.setVisibility(View.GONE);
        rlStaffs.setVisibility(View.GONE);

        // 进行数据加载
        tipsHttpPresenter.tips();
        // Both results arrive in onPresent, which fills the tip text and the news list.
        artNewsHttpPresenter.artNewsTwo();

        searchToolbar.getEtCenter().requestFocus();
        KeyboardUtils.showSoftInput(searchToolbar.getEtCenter());
    }

    /**
     * 从历史中恢复UI相关控制
     */
    @Override
    protected void onRestoreComponent() {
        // Reapplies focus and keyboard and fetches tips and news again, relying on the presenters
        // created in onInitComponent.
        super.onRestoreComponent();
        searchToolbar.getEtCenter().requestFocus();
        KeyboardUtils.showSoftInput(searchToolbar.getEtCenter());
        tipsHttpPresenter.tips();
        artNewsHttpPresenter.artNewsTwo();
    }

    /**
     * 在Presenter响应数据完成后调用
     *
     * @param presenter Presenter
     * @param data      ResponseData
     * @param isRefresh 是否为刷新（或第一次加载数据）
     */
    @Override
    public void onPresent(Presenter presenter, ResponseData data, boolean isRefresh) {
        // Routes the response by comparing the sender's id with each presenter's id.
        // data.getData() is cast to the type that presenter returns, so a mismatched payload
        // throws ClassCastException.
        int presenterId = presenter.getId();
        if (presenterId == keywordsHttpPresenter.getId()) {
            List<Keywords> keywordses = (List<Keywords>) data.getData();
            // Replaces all suggestions at once; for example, a request returning zero matches
            // empties the adapter and the next line hides the list.
            keywordsAdapter.clearAddData(keywordses);
            rcvKeywords.setVisibility(keywordsAdapter.isEmpty() ? View.GONE : View.VISIBLE);
        }
        if (presenterId == artNewsHttpPresenter.getId()) {
            ArtNewsResult artNewsResult = (ArtNewsResult) data.getData();
            // A refresh or first load replaces the list; later pages are appended after the
            // existing items.
            if (isRefresh) {
                artNewsAdapter.clear();
            }
            artNewsAdapter.addData(artNewsResult.getRecords());
        }
        if (presenterId == tipsHttpPresenter.getId()) {
            List<Tip> tips = (List<Tip>) data.getData();
            // Only the first tip is shown, and its content is parsed as HTML; an empty list leaves
            // the previous text in place.
            if (CollectionUtils.isNotEmpty(tips)) {
                Spanned spanResult = Html.fromHtml(tips.get(0).getContent());
                tvTip.setText(spanResult);
            }
        }
        if (presenterId == artNewsReadHttpPresenter.getId()) {
        }
    }


    /**
     * 当错误时调用
     *
     * @param presenter Presenter
     * @param data      ResponseData
     * @param error     异常
     * @param isRefresh 是否是刷新（或第一次加载数据）
     */
    @Override
    public void onError(Presenter presenter, ResponseData data, PresenterException error, boolean isRefresh) {
        // After a failed suggestion request, visibility follows whatever suggestions the adapter
        // still holds from the last success.
        if (presenter.getId() == keywordsHttpPresenter.getId()) {
            rcvKeywords.setVisibility(keywordsAdapter.isEmpty() ? View.GONE : View.VISIBLE);
        }
        if (presenter.getId() == artNewsHttpPresenter.getId()) {
        }
        if (presenter.getId() == tipsHttpPresenter.getId()) {
        }
        if (presenter.getId() == artNewsReadHttpPresenter.getId()) {
        }
    }

    /**
     * 延时加载数据
     */
    @Override
    protected void onDelayData() {
    }

    /**
     * 单击控件
     */
    @OnClick({
            R.id.tv_history_clear,
            R.id.rl_app,
            R.id.rl_news})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_history_clear:
                // The history is cleared only after the user confirms; the tags are then rebuilt
                // from the list GlobalConfig returns.
                ConfirmDialog.show(getContext(), "确定要清空搜索历史吗?", () -> {
                    resetHistories(GlobalConfig.removeAllSearchHistories());
                });
                break;
            case R.id.rl_app:
                // Launches the external app by its fixed package name if it is installed,
                // otherwise shows an alert instead.
                if (PackageUtils.isInstalled(getContext(), "com.yzsrx.jzs")) {
                    PackageUtils.launchApp(getContext(), "com.yzsrx.jzs");
                } else {
                    AlertDialog.show(getContext(), "您还未安装国际声乐APP", "确定");
                }
                break;
            case R.id.rl_news:
                // The keyboard is hidden before leaving so it does not stay open over the next
                // screen.
                KeyboardUtils.hideSoftInput(v);
                JumpHelper.startActivity(getActivity(), ArtNewsActivity.class);
                break;
        }
    }

    /**
     * Parallel arrays read by index in onInitComponent; both must keep the same length and order.
     */
    String[] tabTitles = {"正谱", "伴奏"};
    String[] bundleValues = {"1", "2"};
    List<Fragment> fragments;

    /**
     * 控件单击
     *
     * @param adapterId   适配器id
     * @param view        点击的View
     * @param position    位置
     * @param EssayTypees 数据列表
     */
    @Override
    public void onItemClick(int adapterId, View view, int position, List EssayTypees) {
        // Fills the toolbar with the chosen suggestion and runs the toolbar's search with it.
        if (adapterId == keywordsAdapter.getId()) {
            Keywords keywords = (Keywords) EssayTypees.get(position);
            searchToolbar.setKeyword(keywords.getKeyword());
            searchToolbar.search();
        }

        if (adapterId == artNewsAdapter.getId()) {
            KeyboardUtils.hideSoftInput(view);
            ArtNews artNews = (ArtNews) EssayTypees.get(position);
            // The read request's response is ignored by onPresent.
            artNewsReadHttpPresenter.artNewsRead(artNews.getId());
            // The event is sticky, so it stays held by EventBus and is delivered to the detail
            // screen when that screen registers after starting.
            EventBus.getDefault().postSticky(new NewsEvent(DataUtils.toNews(artNews)));
            JumpHelper.startActivity(getActivity(), NewsDetailActivity.class);
        }
    }

    /**
     * 输入框输入变换
     *
     * @param view  点击的View
     * @param value 搜索相关值
     */
    @Override
    public void onEditTextInput(View view, String value) {
        // Empty input hides suggestions without a request; any other change sends one keywords
        // request per call.
        if (TextUtils.isEmpty(value)) {
            rcvKeywords.setVisibility(View.GONE);
        } else {
            keywordsHttpPresenter.keywords(value);
        }
    }

    /**
     * 搜索键单击
     *
     * @param view  点击的View
     * @param value 搜索相关值
     */
    @Override
    public void onSearchKeyClick(View view, String value) {
        // 发送搜索关键字
        EventBus.getDefault().postSticky(new MusicsKeywordsEvent(value));

        // 重新显示搜索结果界面
        rcvKeywords.setVisibility(View.GONE);
        // Showing the result area is what onBackPressed later checks to decide whether to consume
        // the back key. The keyword event above is sticky, so result pages that register later
        // still receive the latest keyword.
        rlStaffs.setVisibility(View.VISIBLE);
        // Saves the keyword and rebuilds the tags from the updated list.
        resetHistories(GlobalConfig.addSearchHistories(value));
    }

    /**
     * 进行长按
     *
     * @param view          点击的view
     * @param position      操作位置
     * @param flowLayout 标签流式布局
     */
    @Override
    public void onTagViewLongClick(View view,
                                   int position,
                                   HideFlowLayout flowLayout) {
        // Nothing is deleted unless the user confirms. getItem(position) is evaluated at confirm
        // time, against whichever adapter is current then.
        ConfirmDialog.show(getContext(), "确定要删除该条搜索记录吗?", () -> {
            // 进行数据删除操作
            resetHistories(GlobalConfig.removeSearchHistories(searchHistoriesAdapter.getItem(position)));
        });
    }

    /**
     * 单击标签
     *
     * @param view          点击的view
     * @param position      操作位置
     * @param flowLayout 标签流式布局
     */
    @Override
    public void onTagViewClick(View view, int position, HideFlowLayout flowLayout) {
        // Re-saves the tapped history entry before searching with it, so the tags are rebuilt
        // first.
        String value = searchHistoriesAdapter.getItem(position);
        resetHistories(GlobalConfig.addSearchHistories(value));
        searchToolbar.setKeyword(value);
        searchToolbar.search();
    }

    /**
     * 标题栏搜索键输入框左侧按钮单击方法
     *
     * @param view 点击的view
     */
    @Override
    public void onLeftImageClick(View view) {
        // Returns the left toolbar image's click to the host's back handling.
        performBackKey();
    }

    /**
     * 标题栏搜索键输入框右侧按钮单击方法
     *
     * @param view 点击的view
     */
    @Override
    public void onRightTextClick(View view) {
        // The right text acts as a second trigger for the same toolbar search.
        searchToolbar.search();
    }

    /**
     * Returns true when back was consumed by collapsing the results back to the history view, and
     * false so the caller handles it otherwise. The null check covers calls after unbind has
     * cleared the view fields.
     */
    public boolean onBackPressed() {
        if (rlStaffs != null && rlStaffs.getVisibility() == View.VISIBLE) {
            searchToolbar.setKeyword("");

            keywordsAdapter.clear();
            rlStaffs.setVisibility(View.GONE);
            rcvKeywords.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Fragment视图将被销毁
     */
    @Override
    public void onDestroyView() {
        // Removing the sticky keyword event keeps a later search screen from receiving this
        // screen's last keyword.
        super.onDestroyView();
        tipsHttpPresenter.destroy();
        keywordsHttpPresenter.destroy();
        artNewsHttpPresenter.destroy();
        artNewsReadHttpPresenter.destroy();
        EventBus.getDefault().removeStickyEvent(MusicsKeywordsEvent.class);
    }

    /**
     * 重置历史数据
     *
     * @param histories 历史数据
     */
    private void resetHistories(List<String> histories) {
        // A new adapter is built on every call, so both listeners must be registered again here.
        // histories must not be null; an empty list selects cover type 3, any other list type 1.
        searchHistoriesAdapter = new SearchHistoriesAdapter(histories);
        searchHistoriesAdapter.setOnTagViewLongClickListener(this);
        searchHistoriesAdapter.setOnTagViewClickListener(this);
        tflHistories.setAdapter(searchHistoriesAdapter);
        cvHistoriesView.setCanRefresh(false);
        cvHistoriesView.setCoverType(histories.isEmpty() ? 3 : 1);
    }

    /**
     * 获取布局资源
     *
     * @return 布局资源
     */
    @Override
    protected int onLayout() {
        // Layout whose views are bound to the fields above by id.
        return R.layout.fragment_home_search;
    }
}
