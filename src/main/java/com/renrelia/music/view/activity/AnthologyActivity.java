/*
 * Shows one anthology: a header built from a Music passed in as a sticky MusicEvent, and the list
 * of its pieces loaded by MusicsByAnthologyHttpPresenter. The first load starts through the cover
 * view and later ones come from pull-to-refresh. Both issue the same request, and onPresent and
 * onError route results by presenter id into the adapter, the refresh indicators and the cover
 * state. Tapping a piece re-posts it as a sticky event and opens a staff, PDF or audio screen by
 * type, while its cover, more-icons and detail label open popups. Scrolling fades the toolbar from
 * transparent to the primary colour.
 */
package com.renrelia.music.view.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.library.common.utils.ObjectUtils;
import com.library.common.utils.StringUtils;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.library.view.adapter.BaseRecycleAdapter;
import com.library.view.helper.JumpHelper;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.lxj.xpopup.util.XPopupUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renrelia.music.R;
import com.renrelia.music.model.local.MusicEvent;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.business.Music;
import com.renrelia.music.presenter.business.MusicsByAnthologyHttpPresenter;
import com.renrelia.music.utils.ErrorUtils;
import com.renrelia.music.view.adapter.MusicsAdapter;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.SimpleDividerDecoration;
import com.renrelia.music.view.custom.Toolbar;
import com.renrelia.music.view.dialog.xpopup.business.AccompanyMoreXpopup;
import com.renrelia.music.view.dialog.xpopup.business.MusicDetailXpopup;
import com.renrelia.music.view.dialog.xpopup.business.StaffMoreXpopup;

import java.util.List;

import net.csdn.roundview.RoundImageView;
import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * 详情文集界面
 */
public class AnthologyActivity extends BaseCombinationActivity implements CoverView.OnRefreshListener, OnRefreshListener, Present<ResponseData>, BaseRecycleAdapter.OnItemClickListener, BaseRecycleAdapter.OnItemViewClickListener, Toolbar.OnToolbarLeftImageClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cv_view)
    CoverView cvView;
    @BindView(R.id.nsv_scroll)
    NestedScrollView nsvScroll;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.tv_composer)
    TextView tvComposer;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_editor)
    TextView tvEditor;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.riv_cover)
    RoundImageView rivCover;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.rcv_recycle_view)
    RecyclerView rcvRecycleView;

    /**
     * 音乐
     */
    Music music;
    /**
     * 根据文集查询音乐网络请求处理器
     */
    MusicsByAnthologyHttpPresenter musicsByAnthologyHttpPresenter;
    /**
     * 音乐适配器
     */
    MusicsAdapter musicsAdapter;

    /**
     * Gives the toolbar title-bar padding and sets a light navigation bar with dark icons.
     */
    @Override
    protected void onInitStatusBar() {
        // 设置状态栏
        ImmersionBar.with(this)
                .statusBarView(null)
                .titleBar(toolbar)
                .navigationBarColor(R.color.color_page_bg_content)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();
        // Precondition: a sticky MusicEvent must be posted before this screen starts. It is
        // consumed here, and without it getMusic fails with a NullPointerException.
        this.music = EventBus.getDefault().removeStickyEvent(MusicEvent.class).getMusic();
        this.musicsByAnthologyHttpPresenter = new MusicsByAnthologyHttpPresenter(this);
        toolbar.setCenterTextColor(getColorRes(R.color.color_text_toolbar_primary_light));
        toolbar.setLeftImage(R.drawable.ic_back_dark);
        toolbar.setOnLeftImageClickListener(this);
        // With the item animator removed, clearing and re-adding items on refresh updates the list
        // without change animations.
        rcvRecycleView.setItemAnimator(null);
        rcvRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rcvRecycleView.addItemDecoration(new SimpleDividerDecoration(getContext(), R.color.color_line_deep, R.dimen.dimen_line_1px));
        // The adapter's id is what onItemClick and onItemViewClick compare against to recognise
        // its clicks.
        this.musicsAdapter = new MusicsAdapter(getContext());
        rcvRecycleView.setAdapter(musicsAdapter);
        musicsAdapter.setOnItemClickListener(this);
        // Each sub-view id registered here needs a matching case in onItemViewClick, otherwise the
        // tap is ignored.
        musicsAdapter.addOnItemViewClickListener(this, R.id.riv_cover);
        musicsAdapter.addOnItemViewClickListener(this, R.id.iv_more_staff);
        musicsAdapter.addOnItemViewClickListener(this, R.id.iv_more_audio);
        musicsAdapter.addOnItemViewClickListener(this, R.id.tv_detail_staff);
        cvView.setOnRefreshListener(this);
        srlRefresh.setOnRefreshListener(this);
        // Load-more is off, and every refresh re-requests the list by the music id.
        srlRefresh.setEnableLoadMore(false);
        srlRefresh.setEnableOverScrollDrag(true);
        Glide.with(this).load(music.getInsidePreview()).into(rivCover);
        tvComposer.setText(music.getComposer());
        tvName.setText(music.getName());
        // A missing editor is shown as a dash rather than an empty field.
        tvEditor.setText(ObjectUtils.isNull(music.getEditor()) ? "-" : music.getEditor());
        // The end colour is read once, outside the listener, and reused on every scroll event.
        int endColor = getColorRes(R.color.colorPrimary);
        // 随滚动渐变标题栏背景色
        nsvScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Progress is scroll distance divided by the header height minus the toolbar height,
            // capped at 1. E.g. header 600, toolbar 150 and scrollY 225 give 0.5, a half-blended
            // colour, and scrollY 450 or more gives solid colorPrimary.
            float scrollProgress = Math.min(scrollY / ((float) ivBg.getHeight() - toolbar.getHeight()), 1f);
            int currentColor = (int) ArgbEvaluatorHolder.eval(scrollProgress, Color.TRANSPARENT, endColor);
            toolbar.setBackgroundColor(currentColor);
        });
        // Starts the first load through the cover view, for which this activity is registered as
        // the refresh listener.
        cvView.refresh();
    }

    @Override
    public void onCoverViewRefresh(CoverView coverView) {
        // The anthology is identified by the id of the Music received at startup.
        musicsByAnthologyHttpPresenter.musicsByAnthology(music.getId());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        musicsByAnthologyHttpPresenter.musicsByAnthology(music.getId());
    }

    @Override
    public void onPresent(Presenter presenter, ResponseData data, boolean firstPage) {
        // Results from other presenters are ignored; only this request's id is handled.
        if (presenter.getId() == musicsByAnthologyHttpPresenter.getId()) {
            List<Music> music = (List<Music>) data.getData();
            // The count reflects this response only, e.g. 12 items show as (12).
            tvCount.setText(String.format("(%s)", music.size()));
            // A first-page response replaces the list instead of appending to it, so repeated
            // refreshes do not duplicate items.
            if (firstPage) {
                musicsAdapter.clear();
            }
            musicsAdapter.addData(music);
            // Both indicators are finished, whichever of them started the request.
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
            // The cover state follows whether the adapter ended up empty (3) or holds items (1).
            cvView.setCoverType(musicsAdapter.isEmpty() ? 3 : 1);
        }
    }

    @Override
    public void onError(Presenter presenter, ResponseData data, PresenterException e, boolean firstPage) {
        if (presenter.getId() == musicsByAnthologyHttpPresenter.getId()) {
            // On failure the adapter keeps its previous items, so the cover still shows the list
            // if an earlier load succeeded.
            ErrorUtils.showError(e);
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
            cvView.setCoverType(musicsAdapter.isEmpty() ? 3 : 1);
        }
    }

    @Override
    public void onItemClick(int adapterId, View view, int position, List datas) {
        // The clicked Music comes from the adapter's data list at the clicked position.
        Music music = (Music) datas.get(position);
        if (adapterId == musicsAdapter.getId()) {
            // Posted as sticky so the opened screen can read this piece after it starts.
            EventBus.getDefault().postSticky(new MusicEvent(music));
            // Type 1 opens the staff screen when MusicXml is present and the PDF screen otherwise;
            // type 2 opens the audio player.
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
    }

    @Override
    public void onItemViewClick(int adapterId, View v, int position, List datas) {
        if (adapterId == musicsAdapter.getId()) {
            Music music = (Music) datas.get(position);
            switch (v.getId()) {
                case R.id.riv_cover: {
                    // The image viewer opens only if a preview URL exists, and it uses the tapped
                    // cover as its source view.
                    if (!TextUtils.isEmpty(music.getPreview())) {
                        new XPopup.Builder(getContext())
                                .isLightStatusBar(false)
                                .navigationBarColor(getColorRes(R.color.color_preview_bg_dark_alpha))
                                .isLightNavigationBar(true)
                                .asImageViewer((ImageView) v, music.getPreview(), new SmartGlideImageLoader())
                                .setBgColor(getColorRes(R.color.color_preview_bg_dark_alpha))
                                .isShowSaveButton(false)
                                .isShowPlaceholder(true)
                                .show();
                    }
                }
                break;

                // Staff and accompaniment items each get their own more-options popup, built with
                // the tapped piece.
                case R.id.iv_more_staff: {
                    new XPopup.Builder(v.getContext())
                            .navigationBarColor(getColorRes(R.color.color_page_bg_content))
                            .isLightNavigationBar(true)
                            .asCustom(new StaffMoreXpopup(v.getContext(), music))
                            .show();
                }
                break;

                case R.id.iv_more_audio: {
                    new XPopup.Builder(v.getContext())
                            .navigationBarColor(getColorRes(R.color.color_page_bg_content))
                            .isLightNavigationBar(true)
                            .asCustom(new AccompanyMoreXpopup(v.getContext(), music))
                            .show();
                }
                break;

                case R.id.tv_detail_staff: {
                    // The detail popup is fixed at 80% of screen height with dragging off, e.g. a
                    // 2000 px screen gives 1600 px.
                    new XPopup.Builder(v.getContext())
                            .isLightStatusBar(false)
                            .navigationBarColor(getColorRes(R.color.color_page_bg_content))
                            .isLightNavigationBar(true)
                            .popupHeight((int) (XPopupUtils.getScreenHeight(v.getContext()) * 0.8f))
                            .enableDrag(false)
                            .asCustom(new MusicDetailXpopup(v.getContext(), music))
                            .show();
                }
                break;
            }
        }
    }

    @Override
    public void onToolbarLeftImageClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed along with the screen that owns it.
        musicsByAnthologyHttpPresenter.destroy();
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_anthology;
    }
}
