/*
 * Shows the locally stored music history as a list and opens a screen or popup for the chosen
 * item. onInitComponent wires up the toolbar, the list, the adapter and both refresh sources, then
 * asks the cover view to refresh. The cover view's callback and pull-to-refresh both reload the
 * list from GlobalConfig's histories. Item taps post a sticky MusicEvent on EventBus before
 * starting an activity, so the new screen can read the selected music. Long presses and taps on
 * child views open a confirmation dialog or XPopup popups.
 */
package com.renrelia.music.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renrelia.music.R;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.model.local.MusicEvent;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.business.Music;
import com.renrelia.music.view.adapter.MusicsAdapter;
import com.renrelia.music.view.custom.SearchCoverView;
import com.renrelia.music.view.custom.SimpleDividerDecoration;
import com.renrelia.music.view.custom.Toolbar;
import com.renrelia.music.view.dialog.xpopup.business.AccompanyMoreXpopup;
import com.renrelia.music.view.dialog.xpopup.business.MusicDetailXpopup;
import com.renrelia.music.view.dialog.xpopup.business.StaffMoreXpopup;
import com.renrelia.music.view.dialog.xpopup.common.ConfirmDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MusicHistoryActivity extends BaseCombinationActivity implements SearchCoverView.OnRefreshListener,
        OnRefreshListener, Present<ResponseData>, BaseRecycleAdapter.OnItemClickListener<Music>,
        BaseRecycleAdapter.OnItemViewClickListener<Music>,
        BaseRecycleAdapter.OnItemLongClickListener<Music>, Toolbar.OnToolbarLeftImageClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cv_view)
    SearchCoverView cvView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.rcv_recycle_view)
    RecyclerView rcvRecycleView;

    /**
     * Set in onInitComponent. Every list callback compares its id with adapterId to ignore events
     * from other adapters.
     */
    MusicsAdapter musicsAdapter;

    @Override
    protected void onInitComponent() {
        super.onInitComponent();
        this.toolbar.setCenterText("最近浏览记录");
        this.toolbar.setLeftImage(R.drawable.ic_back_dark);
        this.toolbar.setOnLeftImageClickListener(this);
        // With no item animator, replacing the whole list with clearAddData shows the new rows
        // without animation.
        this.rcvRecycleView.setItemAnimator(null);
        this.rcvRecycleView.setLayoutManager(new LinearLayoutManager(this.getContext(),
                LinearLayoutManager.VERTICAL, false));
        this.rcvRecycleView.addItemDecoration(new SimpleDividerDecoration(this.getContext(),
                R.color.color_line_deep, R.dimen.dimen_line_1px));
        this.rcvRecycleView.setAdapter(musicsAdapter = new MusicsAdapter(this.getContext()));
        this.musicsAdapter.setOnItemClickListener(this);
        this.musicsAdapter.setOnItemLongClickListener(this);
        // Each registered id sends taps on that child view to onItemViewClick, whose switch
        // chooses the action by the same ids.
        this.musicsAdapter.addOnItemViewClickListener(this, R.id.riv_cover);
        this.musicsAdapter.addOnItemViewClickListener(this, R.id.iv_more_staff);
        this.musicsAdapter.addOnItemViewClickListener(this, R.id.iv_more_audio);
        this.musicsAdapter.addOnItemViewClickListener(this, R.id.tv_detail_staff);
        this.cvView.setOnRefreshListener(this);
        // Load-more is off because each refresh loads the whole history at once. Overscroll drag
        // still lets the list be pulled.
        this.srlRefresh.setEnableLoadMore(false);
        this.srlRefresh.setOnRefreshListener(this);
        this.srlRefresh.setEnableOverScrollDrag(true);
        // This activity was registered just above as the cover view's refresh listener, so the
        // first load goes through onCoverViewRefresh.
        this.cvView.refresh();
    }

    @Override
    public void onError(Presenter presenter, ResponseData t, PresenterException e, boolean isCache) {
        switch (presenter.getId()) {
        }
    }

    @Override
    public void onPresent(Presenter presenter, ResponseData t, boolean isCache) {
        switch (presenter.getId()) {
        }
    }

    @Override
    public void onCoverViewRefresh(SearchCoverView coverView) {
        // Replaces the list contents with the current histories and ends any refresh or load-more
        // indicator. It then sets cover type 3 when the list is empty and 1 otherwise, so an empty
        // history gives 3.
        this.musicsAdapter.clearAddData(GlobalConfig.getMusicHistories());
        this.srlRefresh.finishRefresh();
        this.srlRefresh.finishLoadMore();
        this.cvView.setCoverType(this.musicsAdapter.isEmpty() ? 3 : 1);
    }

    /**
     * Runs the same steps as onCoverViewRefresh, here for a pull-to-refresh from the layout.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        this.musicsAdapter.clearAddData(GlobalConfig.getMusicHistories());
        this.srlRefresh.finishRefresh();
        this.srlRefresh.finishLoadMore();
        this.cvView.setCoverType(this.musicsAdapter.isEmpty() ? 3 : 1);
    }

    @Override
    public void onItemClick(int adapterId, View itemView, int position, List<Music> list) {
        // Hides the soft keyboard before another screen may be started.
        KeyboardUtils.hideSoftInput(itemView);
        if (adapterId == this.musicsAdapter.getId()) {
            Music music = list.get(position);
            // The event is posted sticky before the activity starts, so the new screen finds it
            // after it subscribes. It is posted for every type, even when neither branch below
            // starts anything.
            EventBus.getDefault().postSticky(new MusicEvent(music));
            // Type "1" opens the PDF screen when getMusicXml is empty and the staff screen
            // otherwise. Type "2" opens the audio screen, and any other type opens nothing.
            if (StringUtils.equals(music.getType(), "1")) {
                if (TextUtils.isEmpty(music.getMusicXml())) {
                    JumpHelper.startActivity(this.getActivity(), MusicPdfActivity.class);
                } else {
                    JumpHelper.startActivity(this.getActivity(), MusicStaffActivity.class);
                }
            }
            if (StringUtils.equals(music.getType(), "2")) {
                JumpHelper.startActivity(this.getActivity(), MusicAudioActivity.class);
            }
        }
    }

    @Override
    public void onItemViewClick(int adapterId, View itemView, int position, List<Music> list) {
        // The item is read before the adapter id is checked, so position must be valid for list
        // whichever adapter sent the event.
        Music music = list.get(position);
        if (adapterId == this.musicsAdapter.getId()) {
            switch (itemView.getId()) {
                case R.id.riv_cover:
                    // Covers without a preview image ignore the tap. The tapped view is cast to
                    // ImageView and passed as the viewer's source view.
                    if (!TextUtils.isEmpty(music.getPreview())) {
                        new XPopup.Builder(this.getContext())
                                .isLightStatusBar(false)
                                .navigationBarColor(this.getColorRes(R.color.color_preview_bg_dark_alpha))
                                .asImageViewer((ImageView) itemView, music.getPreview(),
                                        new SmartGlideImageLoader())
                                .setBgColor(this.getColorRes(R.color.color_preview_bg_dark_alpha))
                                .isShowSaveButton(false)
                                .isShowPlaceholder(true)
                                .show();
                    }
                    break;
                case R.id.iv_more_audio:
                    new XPopup.Builder(itemView.getContext())
                            .navigationBarColor(this.getColorRes(R.color.color_page_bg_content))
                            .asCustom(new AccompanyMoreXpopup(itemView.getContext(), music))
                            .show();
                    break;
                case R.id.iv_more_staff:
                    new XPopup.Builder(itemView.getContext())
                            .navigationBarColor(this.getColorRes(R.color.color_page_bg_content))
                            .asCustom(new StaffMoreXpopup(itemView.getContext(), music))
                            .show();
                    break;
                case R.id.tv_detail_staff:
                    // The detail popup is 80% of the screen height, truncated to an int. For a
                    // 2000 px screen, 2000 * 0.8f gives 1600 px.
                    new XPopup.Builder(itemView.getContext())
                            .isLightStatusBar(false)
                            .navigationBarColor(this.getColorRes(R.color.color_page_bg_content))
                            .popupHeight((int) (XPopupUtils.getScreenHeight(itemView.getContext()) * 0.8f))
                            .enableDrag(false)
                            .asCustom(new MusicDetailXpopup(itemView.getContext(), music))
                            .show();
                    break;
            }
        }
    }

    @Override
    public void onItemLongClick(int adapterId, View itemView, int position, List<Music> list) {
        // Only type "1" items that have MusicXml offer a regenerate prompt. Confirming posts a
        // sticky MusicEvent built with true and opens the staff screen. Every other long press
        // does nothing.
        if (adapterId == this.musicsAdapter.getId()) {
            Music music = list.get(position);
            if (StringUtils.equals(music.getType(), "1")) {
                if ((!TextUtils.isEmpty(music.getMusicXml()))) {
                    ConfirmDialog.show(this.getContext(), "您确定要重新生成乐谱吗？", () -> {
                                EventBus.getDefault().postSticky(new MusicEvent(music, true));
                                JumpHelper.startActivity(this.getActivity(), MusicStaffActivity.class);
                            }
                    );
                }
            }
        }
    }

    @Override
    public void onToolbarLeftImageClick(View leftImage) {
        this.finish();
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_music_history;
    }
}
