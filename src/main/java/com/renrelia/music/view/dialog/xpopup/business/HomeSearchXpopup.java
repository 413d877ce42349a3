/*
 * Full-screen search popup for the home screen. Before a search it shows search history tags,
 * keyword suggestions, recently viewed music, the latest music list, a tip, and a requirements
 * panel and a news panel that take turns; after a search it reveals a three-tab result pager.
 * onCreate wires the adapters, presenters and tabs once, onShow fires the network requests and
 * starts a timer, and onDismiss destroys the presenters, resets the expanded state and disposes
 * the timer. Every presenter reports back through onPresent or onError, and every list click
 * arrives through shared callbacks, so both are routed by comparing presenter or adapter ids.
 * Opening a detail screen posts a sticky EventBus event that carries the item before starting the
 * activity.
 */
package com.renrelia.music.view.dialog.xpopup.business;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.common.utils.CollectionUtils;
import com.library.common.utils.DisplayUtils;
import com.library.common.utils.PackageUtils;
import com.library.common.utils.StringUtils;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.library.view.adapter.BaseRecycleAdapter;
import com.library.view.helper.JumpHelper;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.KeyboardUtils;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.lxj.xpopup.util.XPopupUtils;
import com.renrelia.music.R;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.model.local.MusicEvent;
import com.renrelia.music.model.local.MusicHistoryEvent;
import com.renrelia.music.model.local.MusicsKeywordsEvent;
import com.renrelia.music.model.local.NewsEvent;
import com.renrelia.music.model.local.SearchResultCountEvent;
import com.renrelia.music.model.local.Tab;
import com.renrelia.music.model.local.ToRequirementEvent;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.business.ArtNewsResult;
import com.renrelia.music.model.response.business.Keywords;
import com.renrelia.music.model.response.business.Music;
import com.renrelia.music.model.response.business.MusicsResult;
import com.renrelia.music.model.response.business.Requirement;
import com.renrelia.music.model.response.business.RequirementsResult;
import com.renrelia.music.model.response.common.ArtNews;
import com.renrelia.music.model.response.common.Tip;
import com.renrelia.music.presenter.business.ArtNewsHttpPresenter;
import com.renrelia.music.presenter.business.ArtNewsReadHttpPresenter;
import com.renrelia.music.presenter.business.KeywordsHttpPresenter;
import com.renrelia.music.presenter.business.MusicsLatestHttpPresenter;
import com.renrelia.music.presenter.business.RequirementsAllHttpPresenter;
import com.renrelia.music.presenter.common.TipsHttpPresenter;
import com.renrelia.music.utils.DataUtils;
import com.renrelia.music.view.activity.AnthologyActivity;
import com.renrelia.music.view.activity.ArtNewsActivity;
import com.renrelia.music.view.activity.MusicAudioActivity;
import com.renrelia.music.view.activity.MusicHistoryActivity;
import com.renrelia.music.view.activity.MusicPdfActivity;
import com.renrelia.music.view.activity.MusicStaffActivity;
import com.renrelia.music.view.activity.NewsDetailActivity;
import com.renrelia.music.view.activity.RequirementsAllActivity;
import com.renrelia.music.view.adapter.ArtNewsAdapter;
import com.renrelia.music.view.adapter.KeywordsAdapter;
import com.renrelia.music.view.adapter.MusicHistoryAdapter;
import com.renrelia.music.view.adapter.MusicsAdapter;
import com.renrelia.music.view.adapter.NavigatorCommonAppAdapter;
import com.renrelia.music.view.adapter.RequirementsSimpleAdapter;
import com.renrelia.music.view.adapter.SearchHistoriesAdapter;
import com.renrelia.music.view.adapter.ViewPagerAdapter;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.SearchToolbar;
import com.renrelia.music.view.custom.SimpleDividerDecoration;
import com.renrelia.music.view.custom.flowlayout.HideFlowLayout;
import com.renrelia.music.view.custom.flowlayout.HideTagFlowLayout;
import com.renrelia.music.view.dialog.xpopup.base.BaseFullScreenPopupView;
import com.renrelia.music.view.dialog.xpopup.common.AlertDialog;
import com.renrelia.music.view.dialog.xpopup.common.ConfirmDialog;
import com.renrelia.music.view.fragment.MusicsResultFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance is the listener for the toolbar, every RecyclerView adapter, the history tag layout
 * and all six presenters. Each callback therefore first checks which adapter or presenter id it
 * came from.
 */
public class HomeSearchXpopup extends BaseFullScreenPopupView implements SearchToolbar.OnSearchListener,
        SearchToolbar.OnLeftImageClickListener, BaseRecycleAdapter.OnItemClickListener,
        BaseRecycleAdapter.OnItemViewClickListener, BaseRecycleAdapter.OnItemLongClickListener, SearchToolbar.OnRightTextClickListener,
        SearchHistoriesAdapter.OnTagViewLongClickListener, SearchHistoriesAdapter.OnTagViewClickListener, Present<ResponseData> {

    @BindView(R.id.iv_to_top)
    ImageView ivToTop;
    @BindView(R.id.toolbar)
    SearchToolbar searchToolbar;
    @BindView(R.id.cv_histories_view)
    CoverView cvHistoriesView;
    @BindView(R.id.tfl_histories)
    HideTagFlowLayout tflHistories;
    @BindView(R.id.iv_more_history)
    ImageView ivMoreHistory;
    @BindView(R.id.rcv_keywords)
    RecyclerView rcvKeywords;
    @BindView(R.id.nsv_scroll)
    NestedScrollView nsvScroll;
    @BindView(R.id.cv_history_music_view)
    CoverView cvHistoryMusicView;
    @BindView(R.id.rcv_history_music)
    RecyclerView rcvHistoryMusic;
    @BindView(R.id.rcv_art_news)
    RecyclerView rcvArtNews;
    @BindView(R.id.rcv_latest)
    RecyclerView rcvLatest;
    /**
     * Its visibility is the popup's mode flag: VISIBLE after a search, GONE on the home content.
     * onLeftImageClick reads it to decide between leaving results and closing the popup.
     */
    @BindView(R.id.rl_staffs)
    RelativeLayout rlStaffs;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.mi_nav)
    MagicIndicator miTab;
    @BindView(R.id.vp_result)
    ViewPager vpResult;
    @BindView(R.id.rcv_requirements)
    RecyclerView rcvRequirements;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    /**
     * llRequirements and llArtNews are never shown together; the timer started in onShow swaps
     * them.
     */
    @BindView(R.id.ll_requirements)
    LinearLayout llRequirements;
    @BindView(R.id.ll_art_news)
    LinearLayout llArtNews;
    @BindView(R.id.ll_head)
    LinearLayout llHead;

    /**
     * Parallel with bundleValues by index, so tab i's fragment gets bundleValues[i] as its music
     * type: the second tab gets "3" and the third gets "2". onEvenBus also indexes these titles by
     * tab position, so both arrays must stay the same length as the three result counts.
     */
    String[] tabTitles = {"正谱", "合集", "伴奏"};
    String[] bundleValues = {"1", "3", "2"};
    /**
     * Tab models built in onCreate; onEvenBus rewrites their names with result counts and then
     * notifies the navigator adapter.
     */
    List<Tab> tabs = new ArrayList<>();
    /**
     * Filled once in onCreate. Its size sets the pager's offscreen limit, and its class names are
     * reported by getInternalFragmentNames.
     */
    List<Fragment> fragments = new ArrayList<>();

    KeywordsAdapter keywordsAdapter;
    MusicHistoryAdapter musicHistoryAdapter;
    ArtNewsAdapter artNewsAdapter;
    MusicsAdapter musicsAdapter;
    RequirementsSimpleAdapter requirementsSimpleAdapter;
    NavigatorCommonAppAdapter navigatorCommonAppAdapter;

    /**
     * Every presenter is built with this popup as its Present callback, so their ids are what
     * onPresent and onError compare against.
     */
    KeywordsHttpPresenter keywordsHttpPresenter;
    RequirementsAllHttpPresenter requirementsAllHttpPresenter;
    ArtNewsHttpPresenter artNewsHttpPresenter;
    MusicsLatestHttpPresenter musicsLatestHttpPresenter;
    TipsHttpPresenter tipsHttpPresenter;
    ArtNewsReadHttpPresenter artNewsReadHttpPresenter;
    /**
     * Replaced on every resetHistories call. Tag click positions are always looked up in the
     * current instance, which matches the list last handed to the tag layout.
     */
    SearchHistoriesAdapter searchHistoriesAdapter;

    FragmentManager fragmentManager;
    /**
     * Subscription of the panel-alternation timer; created in onShow and disposed in onDismiss.
     */
    Disposable disposable;

    /**
     * The FragmentManager is kept only to build the ViewPagerAdapter for the result fragments in
     * onCreate.
     */
    public HomeSearchXpopup(Context context, FragmentManager fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
    }

    /**
     * One-time setup. Presenters are created here, but no request is made until onShow, so every
     * view and adapter below exists before the first response can arrive.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        keywordsHttpPresenter = new KeywordsHttpPresenter(this);
        requirementsAllHttpPresenter = new RequirementsAllHttpPresenter(this);
        artNewsHttpPresenter = new ArtNewsHttpPresenter(this);
        tipsHttpPresenter = new TipsHttpPresenter(this);
        artNewsReadHttpPresenter = new ArtNewsReadHttpPresenter(this);
        musicsLatestHttpPresenter = new MusicsLatestHttpPresenter(this);
        searchToolbar.setRightText("搜索");
        searchToolbar.setLeftImage(R.drawable.ic_back_dark);
        searchToolbar.setOnLeftImageClickListener(this);
        searchToolbar.setOnRightTextClickListener(this);
        searchToolbar.setOnSearchListener(this);

        // History tags start collapsed to one line; iv_more_history expands them and onDismiss
        // collapses them again.
        tflHistories.setMaxLines(1);
        resetHistories(GlobalConfig.getSearchHistories());

        rcvKeywords.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        keywordsAdapter = new KeywordsAdapter(getActivity());
        keywordsAdapter.setOnItemClickListener(this);
        rcvKeywords.setAdapter(keywordsAdapter);
        // Any scroll of the page hides the soft keyboard, so the input does not cover content
        // while browsing.
        nsvScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX,
                                                                                       oldScrollY) -> KeyboardUtils.hideSoftInput(v));
        // Nested scrolling is turned off on the inner lists so the outer NestedScrollView scrolls
        // the whole page as one unit.
        rcvHistoryMusic.setNestedScrollingEnabled(false);
        // Recently viewed music is laid out four items per row.
        rcvHistoryMusic.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rcvHistoryMusic.setItemAnimator(null);
        musicHistoryAdapter = new MusicHistoryAdapter(getActivity());
        musicHistoryAdapter.setOnItemClickListener(this);
        musicHistoryAdapter.setOnItemLongClickListener(this);
        rcvHistoryMusic.setAdapter(musicHistoryAdapter);

        rcvArtNews.setItemAnimator(null);
        rcvArtNews.setNestedScrollingEnabled(false);
        rcvArtNews.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        artNewsAdapter = new ArtNewsAdapter(getContext());
        artNewsAdapter.setOnItemClickListener(this);
        // A tap on tv_to_details goes to onItemViewClick, which does the same as a tap on the row.
        artNewsAdapter.addOnItemViewClickListener(this, R.id.tv_to_details);
        rcvArtNews.setAdapter(artNewsAdapter);

        rcvRequirements.setItemAnimator(null);
        rcvRequirements.setNestedScrollingEnabled(false);
        rcvRequirements.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        requirementsSimpleAdapter = new RequirementsSimpleAdapter(getContext());
        requirementsSimpleAdapter.setOnItemClickListener(this);
        rcvRequirements.setAdapter(requirementsSimpleAdapter);

        rcvLatest.setItemAnimator(null);
        rcvLatest.setNestedScrollingEnabled(false);
        rcvLatest.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rcvLatest.addItemDecoration(new SimpleDividerDecoration(getContext(), R.color.color_line_deep,
                R.dimen.dimen_line_1px));
        musicsAdapter = new MusicsAdapter(getContext());
        musicsAdapter.setOnItemClickListener(this);
        musicsAdapter.setOnItemLongClickListener(this);
        // Each of these six child ids is matched by the switch in onItemViewClick; an id added
        // here without a case there does nothing.
        musicsAdapter.addOnItemViewClickListener(this, R.id.riv_cover);
        musicsAdapter.addOnItemViewClickListener(this, R.id.iv_more_staff);
        musicsAdapter.addOnItemViewClickListener(this, R.id.iv_more_anthology);
        musicsAdapter.addOnItemViewClickListener(this, R.id.iv_more_audio);
        musicsAdapter.addOnItemViewClickListener(this, R.id.tv_detail_staff);
        musicsAdapter.addOnItemViewClickListener(this, R.id.tv_detail_anthology);
        rcvLatest.setAdapter(musicsAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        navigatorCommonAppAdapter = new NavigatorCommonAppAdapter(vpResult);
        navigatorCommonAppAdapter.setIndicatorColorRes(R.color.color_view_indicator_search);
        for (String tabTitle : tabTitles) {
            Tab tab = new Tab();
            tab.setName(tabTitle);
            tab.setTextColorResSel(R.color.color_text_primary_light);
            tab.setTextColorResNor(R.color.color_text_details_normal);
            // 15dp converted to pixels for the current screen density.
            tab.setTextSize(DisplayUtils.dip2px(getContext(), 15.0F));
            tabs.add(tab);
        }

        commonNavigator.setAdapter(navigatorCommonAppAdapter);
        // Adjust mode makes the three tabs share the indicator width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        miTab.setNavigator(commonNavigator);


        navigatorCommonAppAdapter.clearAddData(tabs);
        // Builds one MusicsResultFragment per title. For example, i = 1 gives the second tab a
        // bundle whose BUNDLE_KEY_MUSIC_TYPE is "3".
        for (int i = 0; i < tabTitles.length; i++) {
            String musicTypes = bundleValues[i];
            MusicsResultFragment fragment = new MusicsResultFragment();
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_MUSIC_TYPE", musicTypes);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        vpResult.setAdapter(new ViewPagerAdapter(fragmentManager, fragments));
        // The limit equals the fragment count (3), so all result pages stay alive when the user
        // switches tabs.
        vpResult.setOffscreenPageLimit(fragments.size());
        // Links indicator and pager so that swiping and tapping tabs keep each other in step.
        ViewPagerHelper.bind(miTab, vpResult);

        // Lets a long tip scroll inside its TextView.
        tvTip.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Start in home mode: suggestions and results are hidden until the user types or searches.
        rcvKeywords.setVisibility(GONE);
        rlStaffs.setVisibility(GONE);
    }

    /**
     * The checks are independent ifs on the presenter id. For the paged lists, a true emptyData
     * clears the adapter before the new records are appended; otherwise the records are added
     * after the existing ones.
     */
    @Override
    public void onPresent(Presenter presenter, ResponseData data, boolean emptyData) {
        int presenterId = presenter.getId();
        if (presenterId == keywordsHttpPresenter.getId()) {
            List<Keywords> keywords = (List<Keywords>) data.getData();
            // Suggestions are always fully replaced, and the list is shown only when the response
            // left it non-empty.
            keywordsAdapter.clearAddData(keywords);
            rcvKeywords.setVisibility(keywordsAdapter.isEmpty() ? GONE : VISIBLE);
        }
        if (presenterId == requirementsAllHttpPresenter.getId()) {
            List<Requirement> content = ((RequirementsResult) data.getData()).getRecords();
            if (emptyData)
                requirementsSimpleAdapter.clear();
            requirementsSimpleAdapter.addData(content);
        }
        if (presenterId == artNewsHttpPresenter.getId()) {
            ArtNewsResult artNewsResult = (ArtNewsResult) data.getData();
            if (emptyData)
                artNewsAdapter.clear();
            artNewsAdapter.addData(artNewsResult.getRecords());
        }
        if (presenterId == musicsLatestHttpPresenter.getId()) {
            MusicsResult musicsResult = ((MusicsResult) data.getData());
            if (emptyData)
                musicsAdapter.clear();
            musicsAdapter.addData(musicsResult.getRecords());
        }
        if (presenterId == tipsHttpPresenter.getId()) {
            List<Tip> tips = (List<Tip>) data.getData();
            if (CollectionUtils.isNotEmpty(tips)) {
                // Only the first tip is used; its content is parsed as HTML so the markup is shown
                // as styled text.
                Spanned spanned = Html.fromHtml(tips.get(0).getContent());
                tvTip.setText(spanned);
            }

        }
        if (presenterId == artNewsReadHttpPresenter.getId()) {
        }

    }

    /**
     * Only a failed keyword request changes the UI: the suggestion list stays visible if it still
     * holds earlier results and is hidden if it is empty. Failures from the other presenters leave
     * their views as they were.
     */
    @Override
    public void onError(Presenter presenter, ResponseData data, PresenterException exception, boolean emptyData) {
        int presenterId = presenter.getId();
        if (presenterId == keywordsHttpPresenter.getId()) {
            rcvKeywords.setVisibility(keywordsAdapter.isEmpty() ? GONE : VISIBLE);
        }
        if (presenterId == requirementsAllHttpPresenter.getId()) {
        }
        if (presenterId == artNewsHttpPresenter.getId()) {
        }
        if (presenterId == musicsLatestHttpPresenter.getId()) {
        }
        if (presenterId == tipsHttpPresenter.getId()) {
        }
        if (presenterId == artNewsReadHttpPresenter.getId()) {
        }

    }

    /**
     * Handles the fixed buttons bound by ButterKnife; the ids listed here must match the cases
     * below.
     */
    @OnClick({R.id.iv_to_top, R.id.iv_more_history, R.id.rl_news, R.id.rl_requirements, R.id.rl_app, R.id.tv_history_music_more,
            R.id.tv_history_clear})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_to_top:
                nsvScroll.smoothScrollTo(0, 0);
                break;
            case R.id.iv_more_history:
                // Removing the line cap shows every history tag, and the expand arrow is hidden
                // because it has no further use until onDismiss restores both.
                tflHistories.setMaxLines(Integer.MAX_VALUE);
                ivMoreHistory.setVisibility(GONE);
                break;
            case R.id.tv_history_music_more:
                JumpHelper.startActivity(getActivity(), MusicHistoryActivity.class);
                break;
            case R.id.tv_history_clear:
                // Only after confirmation is the stored history cleared; removeAllSearchHistories
                // returns the remaining list, which rebuilds the tag adapter and switches the
                // cover to its empty type.
                ConfirmDialog.show(getContext(), "确定要清空搜索历史吗?",
                        () -> resetHistories(GlobalConfig.removeAllSearchHistories()));
                break;
            case R.id.rl_app:
                // The external app is launched only if its package is installed; otherwise an
                // alert is shown instead.
                if (PackageUtils.isInstalled(getContext(), "com.yzsrx.jzs")) {
                    PackageUtils.launchApp(getContext(), "com.yzsrx.jzs");
                } else {
                    AlertDialog.show(getContext(), "您还未安装国际声乐APP", "确定");
                }
                break;
            case R.id.rl_news:
                KeyboardUtils.hideSoftInput(view);
                JumpHelper.startActivity(getActivity(), ArtNewsActivity.class);
                break;
            case R.id.rl_requirements:
                KeyboardUtils.hideSoftInput(view);
                // An empty keyword is posted as a sticky event before the requirements screen
                // opens. Because postSticky keeps only the latest event of a class, this replaces
                // any earlier search keyword.
                EventBus.getDefault().postSticky(new MusicsKeywordsEvent(""));
                JumpHelper.startActivity(getActivity(), RequirementsAllActivity.class);
                break;
        }
    }

    /**
     * For music items, the item is posted as a sticky MusicEvent before the activity starts, so
     * the new screen can pick it up on subscribing. Type "1" opens the PDF screen when MusicXml is
     * null or empty and the staff screen otherwise; type "2" opens audio. History items have no
     * type "3" branch.
     */
    @Override
    public void onItemClick(int adapterId, View view, int position, List data) {
        if (adapterId == musicHistoryAdapter.getId()) {
            Music music = (Music) data.get(position);
            EventBus.getDefault().postSticky(new MusicEvent(music));
            if (StringUtils.equals(music.getType(), "1")) {
                if (TextUtils.isEmpty(music.getMusicXml())) {
                    JumpHelper.startActivity(getActivity(), MusicPdfActivity.class);
                } else {
                    JumpHelper.startActivity(getActivity(), MusicStaffActivity.class);
                }
            }
            if (StringUtils.equals(music.getType(), "2")) {
                JumpHelper.startActivity(getActivity(), MusicAudioActivity.class);
            }
        }
        if (adapterId == keywordsAdapter.getId()) {
            Keywords keywords = (Keywords) data.get(position);
            // A suggestion tap fills the toolbar with that keyword and then runs the toolbar's
            // search.
            searchToolbar.setKeyword(keywords.getKeyword());
            searchToolbar.search();
        }
        if (adapterId == artNewsAdapter.getId()) {
            KeyboardUtils.hideSoftInput(view);
            ArtNews artNews = (ArtNews) data.get(position);
            // The item is reported as read; onPresent takes no action on that response.
            artNewsReadHttpPresenter.artNewsRead(artNews.getId());
            EventBus.getDefault().postSticky(new NewsEvent(DataUtils.toNews(artNews)));
            JumpHelper.startActivity(getActivity(), NewsDetailActivity.class);
        }
        if (adapterId == requirementsSimpleAdapter.getId()) {
            KeyboardUtils.hideSoftInput(view);
            // A requirement row opens the full requirements list without passing which row was
            // tapped.
            JumpHelper.startActivity(getActivity(), RequirementsAllActivity.class);
        }
        // Same routing as history items, plus type "3", which opens the anthology screen.
        if (adapterId == musicsAdapter.getId()) {
            Music music = (Music) data.get(position);
            EventBus.getDefault().postSticky(new MusicEvent(music));
            if (StringUtils.equals(music.getType(), "1")) {
                if (TextUtils.isEmpty(music.getMusicXml())) {
                    JumpHelper.startActivity(getActivity(), MusicPdfActivity.class);
                } else {
                    JumpHelper.startActivity(getActivity(), MusicStaffActivity.class);
                }
            }
            if (StringUtils.equals(music.getType(), "2")) {
                JumpHelper.startActivity(getActivity(), MusicAudioActivity.class);
            }
            if (StringUtils.equals(music.getType(), "3")) {
                JumpHelper.startActivity(getActivity(), AnthologyActivity.class);
            }
        }
    }

    /**
     * Clicks on child views inside a row. For news items it repeats the row-click behaviour; for
     * music items it branches on which child was tapped.
     */
    @Override
    public void onItemViewClick(int adapterId, View view, int position, List data) {
        if (adapterId == artNewsAdapter.getId()) {
            KeyboardUtils.hideSoftInput(view);
            ArtNews artNews = (ArtNews) data.get(position);
            artNewsReadHttpPresenter.artNewsRead(artNews.getId());
            EventBus.getDefault().postSticky(new NewsEvent(DataUtils.toNews(artNews)));
            JumpHelper.startActivity(getActivity(), NewsDetailActivity.class);
        }
        if (adapterId == musicsAdapter.getId()) {
            Music music = (Music) data.get(position);
            switch (view.getId()) {
                case R.id.iv_more_anthology:
                    // Each "more" icon opens its own bottom popup for the tapped music, with a
                    // navigation bar colour that matches the page background.
                    new XPopup.Builder(view.getContext())
                            .navigationBarColor(getColorRes(R.color.color_page_bg_content))
                            .isLightNavigationBar(true)
                            .asCustom(new AnthologyMoreXpopup(view.getContext(), music))
                            .show();
                    break;
                case R.id.iv_more_audio:
                    new XPopup.Builder(view.getContext())
                            .navigationBarColor(getColorRes(R.color.color_page_bg_content))
                            .isLightNavigationBar(true)
                            .asCustom(new AccompanyMoreXpopup(view.getContext(), music))
                            .show();
                    break;
                case R.id.iv_more_staff:
                    new XPopup.Builder(view.getContext())
                            .navigationBarColor(getColorRes(R.color.color_page_bg_content))
                            .isLightNavigationBar(true)
                            .asCustom(new StaffMoreXpopup(view.getContext(), music))
                            .show();
                    break;
                case R.id.riv_cover:
                    // The cover opens a full-screen image viewer only when the music has a preview
                    // URL; otherwise the tap does nothing.
                    if (!TextUtils.isEmpty(music.getPreview())) {
                        new XPopup.Builder(getContext())
                                .isLightStatusBar(false)
                                .navigationBarColor(getColorRes(R.color.color_preview_bg_dark_alpha))
                                .isLightNavigationBar(true)
                                .asImageViewer((ImageView) view, music.getPreview(), new SmartGlideImageLoader())
                                .setBgColor(getColorRes(R.color.color_preview_bg_dark_alpha))
                                .isShowSaveButton(false)
                                .isShowPlaceholder(true)
                                .show();

                    }
                    break;
                case R.id.tv_detail_staff:
                case R.id.tv_detail_anthology:
                    new XPopup.Builder(view.getContext())
                            .isLightStatusBar(false)
                            .navigationBarColor(getColorRes(R.color.color_page_bg_content))
                            .isLightNavigationBar(true)
                            .popupHeight((int) (XPopupUtils.getScreenHeight(view.getContext()) * 0.8f))
                            .enableDrag(false)
                            .asCustom(new MusicDetailXpopup(view.getContext(), music))
                            .show();
                    break;

            }

        }
    }

    /**
     * Long press on a latest-music item offers regeneration only for type "1" items that have
     * MusicXml; the MusicEvent carries an extra true flag before the staff screen opens. Long
     * press on a history item offers deletion.
     */
    @Override
    public void onItemLongClick(int adapterId, View view, int position, List data) {
        if (adapterId == musicsAdapter.getId()) {
            Music music = (Music) data.get(position);
            if (StringUtils.equals(music.getType(), "1") && !TextUtils.isEmpty(music.getMusicXml())) {
                ConfirmDialog.show(getContext(), "您确定要重新生成乐谱吗？", () -> {
                    EventBus.getDefault().postSticky(new MusicEvent(music, true));
                    JumpHelper.startActivity(getActivity(), MusicStaffActivity.class);
                });
            }
        }
        if (adapterId == musicHistoryAdapter.getId()) {
            Music music = (Music) data.get(position);
            ConfirmDialog.show(getContext(), "确定要删除该条浏览记录吗?", () -> {
                // The record is removed from storage, then the grid is reloaded from storage so
                // both stay in step.
                GlobalConfig.removeMusicHistories(music);
                resetMusicHistory();
            });
        }
    }

    /**
     * Called as the text changes. Empty input hides suggestions without making a request; any
     * other input requests suggestions, which onPresent shows.
     */
    @Override
    public void onEditTextInput(View view, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            rcvKeywords.setVisibility(GONE);
        } else {
            keywordsHttpPresenter.keywords(keyword);
        }
    }

    /**
     * Switches to results mode: the keyword is posted as a sticky MusicsKeywordsEvent, suggestions
     * are hidden, and the results block is shown. The keyword is added to history, and the
     * returned list rebuilds the tags.
     */
    @Override
    public void onSearchKeyClick(View view, String keyword) {
        EventBus.getDefault().postSticky(new MusicsKeywordsEvent(keyword));
        rcvKeywords.setVisibility(GONE);
        rlStaffs.setVisibility(VISIBLE);
        resetHistories(GlobalConfig.addSearchHistories(keyword));
    }

    @Override
    public void onTagViewLongClick(View view, int position, HideFlowLayout parent) {
        // The tag to delete is read from the adapter when the dialog is confirmed, and the updated
        // list from removeSearchHistories rebuilds the tags.
        ConfirmDialog.show(getContext(), "确定要删除该条搜索记录吗?", () ->
                resetHistories(GlobalConfig.removeSearchHistories(searchHistoriesAdapter.getItem(position))));
    }

    @Override
    public void onTagViewClick(View view, int position, HideFlowLayout parent) {
        // Tapping a tag records it in history again, rebuilding the tags, then puts it in the
        // toolbar and runs the search.
        String searchHistories = searchHistoriesAdapter.getItem(position);
        resetHistories(GlobalConfig.addSearchHistories(searchHistories));
        searchToolbar.setKeyword(searchHistories);
        searchToolbar.search();
    }

    /**
     * Back works in two steps: in results mode it clears the input and returns to the home
     * content; only from the home content does it close the popup.
     */
    @Override
    public void onLeftImageClick(View view) {
        if (rlStaffs.getVisibility() == VISIBLE) {
            searchToolbar.clear();
            rlStaffs.setVisibility(GONE);
            rcvKeywords.setVisibility(GONE);
        } else {
            dismiss();
        }
    }

    @Override
    public void onRightTextClick(View view) {
        searchToolbar.search();
    }

    /**
     * Routes the system back key through the same two-step logic and returns true so the base
     * popup does not handle it as well.
     */
    @Override
    protected boolean onBackPressed() {
        onLeftImageClick(searchToolbar.getIvLeft());
        return true;
    }

    /**
     * Runs on every show, so each opening reloads the tip, the two panels, the latest music (for
     * the current user id) and the local view history. It then focuses the search field with the
     * keyboard.
     */
    @Override
    protected void onShow() {
        super.onShow();
        tipsHttpPresenter.tips();
        requirementsAllHttpPresenter.requirementsTwo();
        artNewsHttpPresenter.artNewsTwo();
        musicsLatestHttpPresenter.musics(GlobalConfig.getUserId(), true);
        resetMusicHistory();
        KeyboardUtils.showSoftInput(searchToolbar);
        // Alternate between the requirements and the art news panel every 5 seconds
        disposable = Observable.interval(0, 5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    // The interval emits 0 at once and then 1, 2, … every 5 seconds. Even counts
                    // show requirements and odd counts show news, so requirements appear first at
                    // 0 s, news at 5 s, and requirements again at 10 s.
                    if (count % 2 == 0) {
                        llArtNews.setVisibility(GONE);
                        llRequirements.setVisibility(VISIBLE);
                    } else {
                        llArtNews.setVisibility(VISIBLE);
                        llRequirements.setVisibility(GONE);
                    }
                });
    }

    /**
     * Tear-down for one showing. The presenters are destroyed, the history tags are collapsed back
     * to one line with the expand arrow restored, and the keyboard is dismissed.
     */
    @Override
    protected void onDismiss() {
        keywordsHttpPresenter.destroy();
        tipsHttpPresenter.destroy();
        requirementsAllHttpPresenter.destroy();
        artNewsHttpPresenter.destroy();
        artNewsReadHttpPresenter.destroy();
        musicsLatestHttpPresenter.destroy();
        super.onDismiss();
        ivMoreHistory.setVisibility(VISIBLE);
        tflHistories.setMaxLines(1);
        dismissOrHideSoftInput();
        // Removes the sticky keyword so a later subscriber does not receive this session's search
        // term.
        EventBus.getDefault().removeStickyEvent(MusicsKeywordsEvent.class);
        // Stops the alternation timer started in onShow.
        disposable.dispose();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_search_home;
    }

    @Override
    protected List<String> getInternalFragmentNames() {
        List<String> list = new ArrayList<>();
        for (Fragment fragment : fragments) {
            list.add(fragment.getClass().getSimpleName());
        }
        return list;

    }

    /**
     * Rebuilds the history tags from the given list. A new adapter is made and its listeners are
     * registered again each time. The cover type is 3 for an empty list and 1 otherwise, with
     * pull-to-refresh disabled.
     */
    private void resetHistories(List<String> histories) {
        searchHistoriesAdapter = new SearchHistoriesAdapter(histories);
        searchHistoriesAdapter.setOnTagViewLongClickListener(this);
        searchHistoriesAdapter.setOnTagViewClickListener(this);
        tflHistories.setAdapter(searchHistoriesAdapter);
        cvHistoriesView.setCanRefresh(false);
        cvHistoriesView.setCoverType(histories.isEmpty() ? 3 : 1);
    }

    /**
     * Reloads view history from GlobalConfig into the grid and sets the cover type to 3 when the
     * list is empty and 1 otherwise.
     */
    private void resetMusicHistory() {
        List<Music> histories = GlobalConfig.getMusicHistories();
        musicHistoryAdapter.clearAddData(histories);
        cvHistoryMusicView.setCanRefresh(false);
        cvHistoryMusicView.setCoverType(musicHistoryAdapter.isEmpty() ? 3 : 1);
    }

    @Override
    public void onEvenBus(Object o) {
        // The base class handles the event first; then each event type below is checked
        // independently.
        super.onEvenBus(o);
        if (o instanceof MusicHistoryEvent) {
            Music music = ((MusicHistoryEvent) o).getMusic();
            // Another screen reports a viewed item; it is stored and the grid is refreshed at
            // once.
            GlobalConfig.addMusicHistories(music);
            resetMusicHistory();
        }
        if (o instanceof SearchResultCountEvent) {
            SearchResultCountEvent resultCountEvent = ((SearchResultCountEvent) o);
            // Counts are ordered to match the tabs. For example, a music count of "12" renames the
            // first tab to its title followed by " (12)". The loop runs over tabs.size(), so it
            // relies on exactly three tabs.
            String[] counts = new String[]{resultCountEvent.getMusicNum(), resultCountEvent.getAnthologyNum(), resultCountEvent.getAccountNum()};
            for (int i = 0; i < tabs.size(); i++) {
                tabs.get(i).setName(tabTitles[i] + " (" + counts[i] + ")");
            }
            navigatorCommonAppAdapter.notifyDataSetChanged();
        }
        if (o instanceof ToRequirementEvent) {
            // This event closes the whole popup.
            dismiss();
        }

    }

}
