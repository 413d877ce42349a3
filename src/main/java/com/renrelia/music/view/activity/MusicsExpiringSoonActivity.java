/*
 * Shows the list that the presenter's musicsExpiringSoon call returns for the current user, with
 * pull-to-refresh, paging and taps that open each score in a matching viewer. Loading starts with
 * cvView.refresh in onInitComponent. Cover, pull and load-more triggers all ask the presenter for
 * a page, and its answer arrives in onPresent or onError. Those handlers fill or keep the adapter,
 * stop the refresh animations and set the cover type. Guests get no request, only an emptied list.
 * Row taps post a sticky event carrying the score before starting the target activity.
 */
package com.renrelia.music.view.activity;

import android.text.TextUtils;
import android.view.View;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renrelia.music.R;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.model.local.MusicEvent;
import com.renrelia.music.model.local.OrderDetailEvent;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.business.Music;
import com.renrelia.music.model.response.user.MusicsExpiringSoonResult;
import com.renrelia.music.presenter.user.MusicsExpiringSoonHttpPresenter;
import com.renrelia.music.utils.ErrorUtils;
import com.renrelia.music.view.adapter.MusicsMinePurchasedAdapter;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.SimpleDividerDecoration;
import com.renrelia.music.view.custom.Toolbar;
import com.renrelia.music.view.dialog.xpopup.common.ConfirmDialog;
import com.renrelia.music.view.dialog.xpopup.pay.ThirdShareXpopup;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 即将过期的乐谱
 */
public class MusicsExpiringSoonActivity extends BaseCombinationActivity implements Toolbar.OnToolbarLeftImageClickListener, CoverView.OnRefreshListener, OnRefreshListener, OnRefreshLoadMoreListener, Present<ResponseData>, BaseRecycleAdapter.OnItemClickListener<Music>, BaseRecycleAdapter.OnItemViewClickListener<Music>, BaseRecycleAdapter.OnItemLongClickListener<Music> {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cv_view)
    CoverView cvView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.rcv_recycle_view)
    RecyclerView rcvRecycleView;

    MusicsMinePurchasedAdapter musicsAdapter;

    MusicsExpiringSoonHttpPresenter musicsHttpPresenter;

    @Override
    protected int onLayout() {
        return R.layout.activity_expiring_soon;
    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();
        // Created before any listener is registered so it exists when the first refresh callback
        // needs it.
        musicsHttpPresenter = new MusicsExpiringSoonHttpPresenter(this);

        toolbar.setCenterText("即将过期");
        toolbar.setLeftImage(R.drawable.ic_back_dark);
        toolbar.setOnLeftImageClickListener(this);

        rcvRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rcvRecycleView.addItemDecoration(new SimpleDividerDecoration(getContext(), R.color.color_line_light, R.dimen.dimen_line_1px));
        musicsAdapter = new MusicsMinePurchasedAdapter(getContext());
        rcvRecycleView.setAdapter(musicsAdapter);
        musicsAdapter.setOnItemClickListener(this);
        // The order-details and share views both report to onItemViewClick, which tells them apart
        // by view id.
        musicsAdapter.addOnItemViewClickListener(this, R.id.tv_order_details);
        musicsAdapter.addOnItemViewClickListener(this, R.id.iv_share);
        musicsAdapter.setOnItemLongClickListener(this);

        cvView.setOnRefreshListener(this);

        srlRefresh.setOnRefreshLoadMoreListener(this);
        srlRefresh.setEnableOverScrollDrag(true);

        // Triggers the first load through the cover view rather than the pull-to-refresh layout.
        cvView.refresh();
    }

    @Override
    public void onToolbarLeftImageClick(View view) {
        finish();
    }

    @Override
    public void onCoverViewRefresh(CoverView view) {
        // The guest branch always clears the list, so isEmpty is true and the cover type always
        // ends up 3.
        if (GlobalConfig.isGuest()) {
            musicsAdapter.clear();
            cvView.setCoverType(musicsAdapter.isEmpty() ? 3 : 1);
        } else {
            // Passes true here and false in onLoadMore; onPresent clears the adapter only when its
            // isRefresh argument is true.
            musicsHttpPresenter.musicsExpiringSoon(GlobalConfig.getUserId(), keywords, true);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (GlobalConfig.isGuest()) {
            musicsAdapter.clear();
            // No request is made for a guest, so the pull animation has to be finished here
            // instead of in onPresent or onError.
            srlRefresh.finishRefresh();
            cvView.setCoverType(musicsAdapter.isEmpty() ? 3 : 1);
        } else {
            musicsHttpPresenter.musicsExpiringSoon(GlobalConfig.getUserId(), keywords, true);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (GlobalConfig.isGuest()) {
            // A guest's load-more also empties the list rather than just stopping the loading
            // spinner.
            musicsAdapter.clear();
            srlRefresh.finishLoadMore();
            cvView.setCoverType(musicsAdapter.isEmpty() ? 3 : 1);
        } else {
            musicsHttpPresenter.musicsExpiringSoon(GlobalConfig.getUserId(), keywords, false);
        }
    }

    @Override
    public void onPresent(Presenter presenter, ResponseData data, boolean isRefresh) {
        // Callbacks from any other presenter are ignored by comparing presenter ids.
        if (presenter.getId() == musicsHttpPresenter.getId()) {
            MusicsExpiringSoonResult musicsResult = (MusicsExpiringSoonResult) data.getData();
            if (isRefresh) {
                musicsAdapter.clear();
            }
            // Every record on this list is marked purchased before it reaches the adapter.
            for(Music music : musicsResult.getRecords()){
                music.setPurchased(true);
            }
            musicsAdapter.addData(musicsResult.getRecords());
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
            // isNoMore receives the adapter's total after this page has been appended, and its
            // answer decides whether load-more stays enabled.
            srlRefresh.setNoMoreData(musicsResult.isNoMore(musicsAdapter.getItemCount()));
            cvView.setCoverType(musicsAdapter.isEmpty() ? 3 : 1);
        }
    }

    /**
     * Never reassigned in this class, so every request sends the same keywords value.
     */
    String keywords = "";

    @Override
    public void onError(Presenter presenter, ResponseData data, PresenterException e, boolean isRefresh) {
        if (presenter.getId() == musicsHttpPresenter.getId()) {
            // On failure the adapter keeps whatever it already held, so the cover shows 1 if
            // earlier pages are loaded and 3 otherwise.
            ErrorUtils.showError(e);
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
            cvView.setCoverType(musicsAdapter.isEmpty() ? 3 : 1);
        }
    }

    @Override
    public void onItemClick(int viewId, View view, int position, List<Music> data) {
        if (viewId == musicsAdapter.getId()) {
            Music music = data.get(position);

            // Posted as sticky before the activity starts, so EventBus still holds the event when
            // the next screen subscribes.
            EventBus.getDefault().postSticky(new MusicEvent(music));
            // Type "1" opens the staff viewer when MusicXml is present and the PDF viewer when it
            // is empty. Type "2" opens the audio activity. Any other type posts the event but
            // opens nothing.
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

    /**
     * Holds the last row passed to onItemViewClick; onItemLongClick uses its own local variable of
     * the same name, which is what its dialog lambda captures.
     */
    Music music;

    @Override
    public void onItemViewClick(int viewId, View view, int position, List<Music> data) {
        // Read before checking which child view was clicked, because both branches need the row.
        music = data.get(position);
        // 点击查看订单详情
        if (view.getId() == R.id.tv_order_details) {
            EventBus.getDefault().postSticky(new OrderDetailEvent(music));
            JumpHelper.startActivity(getActivity(), OrderDetailActivity.class);
        }
        // 点击分享
        if (view.getId() == R.id.iv_share) {
            new XPopup.Builder(getContext())
                    .isViewMode(true) // 开启View模式
                    .dismissOnTouchOutside(true)
                    .asCustom(new ThirdShareXpopup(getContext(), music))
                    .show();
        }
    }

    @Override
    public void onItemLongClick(int viewId, View view, int position, List<Music> data) {
        // Only type "1" rows that already have MusicXml respond. They ask for confirmation, then
        // post an event flagged true and open the staff viewer; every other long press does
        // nothing.
        if (viewId == musicsAdapter.getId()) {
            Music music = data.get(position);
            if (StringUtils.equals(music.getType(), "1")) {
                // 判断有谱无谱
                if (!TextUtils.isEmpty(music.getMusicXml())) {
                    // 长按可以重新生成乐谱
                    ConfirmDialog.show(getContext(), "您确定要重新生成乐谱吗？", () -> {
                        // 重新生成为true
                        EventBus.getDefault().postSticky(new MusicEvent(music, true));
                        JumpHelper.startActivity(getActivity(), MusicStaffActivity.class);
                    });
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter together with the activity.
        musicsHttpPresenter.destroy();
    }
}
