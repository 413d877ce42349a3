/*
 * Shows the signed-in user's collected music as a paged list filtered by a keyword. A first load,
 * a pull-to-refresh or a load-more all call the collected-list presenter, and its pages arrive in
 * onPresent. Keywords come from a sticky MusicsMineKeywordsEvent, which is read once at init and
 * then through onEvenBus; while the page is hidden, the refresh waits in isNewKeywords until
 * onVisible. Tapping the collection icon asks for confirmation and calls musicScatter. The tapped
 * item is kept in the music field so that onPresent can mark it "0" and post
 * MusicCollectChangedEvent, which this fragment turns into removing the row. Guests get an emptied
 * list and no request.
 */
package com.renrelia.music.view.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.library.common.utils.StringUtils;
import com.library.common.utils.Toaster;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.library.view.adapter.BaseRecycleAdapter;
import com.library.view.fragment.BaseDelayDataFragment;
import com.library.view.helper.JumpHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renrelia.music.R;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.model.local.LoginEvent;
import com.renrelia.music.model.local.LogoutEvent;
import com.renrelia.music.model.local.MusicCollectChangedEvent;
import com.renrelia.music.model.local.MusicEvent;
import com.renrelia.music.model.local.MusicPurchaseChangedEvent;
import com.renrelia.music.model.local.MusicsMineKeywordsEvent;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.business.Music;
import com.renrelia.music.model.response.business.MusicsResult;
import com.renrelia.music.presenter.business.MusicCollectHttpPresenter;
import com.renrelia.music.presenter.business.MusicsCollectedHttpPresenter;
import com.renrelia.music.utils.ErrorUtils;
import com.renrelia.music.view.activity.AnthologyActivity;
import com.renrelia.music.view.activity.MusicAudioActivity;
import com.renrelia.music.view.activity.MusicPdfActivity;
import com.renrelia.music.view.activity.MusicStaffActivity;
import com.renrelia.music.view.adapter.MusicsMineCollectionAdapter;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.SimpleDividerDecoration;
import com.renrelia.music.view.dialog.xpopup.common.ConfirmDialog;
import com.renrelia.music.view.dialog.xpopup.common.LoadingDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MusicsCollectionFragment extends BaseDelayDataFragment
        implements CoverView.OnRefreshListener, OnRefreshListener,
        OnRefreshLoadMoreListener, Present<ResponseData>,
        BaseRecycleAdapter.OnItemClickListener<Music>,
        BaseRecycleAdapter.OnItemLongClickListener<Music>,
        BaseRecycleAdapter.OnItemViewClickListener<Music> {

    /**
     * The three views are assigned by MusicsCollectionFragment_ViewBinding, so they are null until
     * that binding runs and again after unbind.
     */
    @BindView(R.id.cv_view)
    CoverView cvView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.rcv_recycle_view)
    RecyclerView rcvRecycleView;

    /**
     * Both presenters report to this fragment through the same onPresent and onError, which tell
     * them apart by comparing presenter ids.
     */
    MusicsCollectedHttpPresenter musicsCollectedHttpPresenter;
    MusicCollectHttpPresenter musicCollectHttpPresenter;

    MusicsMineCollectionAdapter musicsAdapter;

    /**
     * Sent with every list request, so an empty string lists all collected items without
     * filtering.
     */
    String keywords = "";
    /**
     * Set when a keyword arrives while the page is hidden, and cleared once the deferred refresh
     * runs.
     */
    boolean isNewKeywords = false;

    /**
     * The item whose uncollect request is in flight. It is set in the confirm callback and read in
     * onPresent after the request succeeds.
     */
    Music music;

    @Override
    protected int onLayout() {
        return R.layout.fragment_musics_collection;
    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();

        // Reading the sticky event lets a keyword typed before this fragment existed apply to its
        // first load.
        MusicsMineKeywordsEvent event = EventBus.getDefault()
                .getStickyEvent(MusicsMineKeywordsEvent.class);
        if(event != null){
            keywords = event.getKeywords();
        }

        musicsCollectedHttpPresenter = new MusicsCollectedHttpPresenter(this);
        musicCollectHttpPresenter = new MusicCollectHttpPresenter(this);

        // With no item animator, addData, remove and replace show up in the list without
        // animation.
        rcvRecycleView.setItemAnimator(null);
        rcvRecycleView.setLayoutManager(new LinearLayoutManager(getContext()
                , LinearLayoutManager.VERTICAL, false));
        rcvRecycleView.addItemDecoration(new SimpleDividerDecoration(getContext()
                , R.color.color_line_light, R.dimen.dimen_line_1px));
        musicsAdapter = new MusicsMineCollectionAdapter(getContext());
        rcvRecycleView.setAdapter(musicsAdapter);

        musicsAdapter.setOnItemClickListener(this);
        // Clicks on the iv_collection child go to onItemViewClick, not onItemClick.
        musicsAdapter.addOnItemViewClickListener(this, R.id.iv_collection);
        musicsAdapter.setOnItemLongClickListener(this);

        cvView.setOnRefreshListener(this);
        srlRefresh.setOnRefreshLoadMoreListener(this);
        srlRefresh.setEnableOverScrollDrag(true);
    }

    @Override
    protected void onDelayData() {
        // The first load goes through the cover view, which reports to onCoverViewRefresh as
        // registered in onInitComponent.
        cvView.refresh();
    }

    @Override
    public void onCoverViewRefresh(CoverView coverView) {
        // Guests make no request: the list is cleared, so the ternary always yields cover type 3
        // here.
        if(GlobalConfig.isGuest()){
            musicsAdapter.clear();
            cvView.setCoverType(musicsAdapter.isEmpty()? 3 : 1);
            return;
        }
        // The last argument is true here and in onRefresh, but false in onLoadMore, which
        // continues from the rows already loaded.
        musicsCollectedHttpPresenter.staffs(GlobalConfig.getUserId(), keywords, true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if(GlobalConfig.isGuest()){
            musicsAdapter.clear();
            cvView.setCoverType(musicsAdapter.isEmpty()? 3 : 1);
            return;
        }
        musicsCollectedHttpPresenter.staffs(GlobalConfig.getUserId(), keywords, true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if(GlobalConfig.isGuest()){
            musicsAdapter.clear();
            cvView.setCoverType(musicsAdapter.isEmpty()? 3 : 1);
            return;
        }
        musicsCollectedHttpPresenter.staffs(GlobalConfig.getUserId(), keywords, false);
    }

    @Override
    public void onPresent(Presenter presenter, ResponseData data, boolean isReset) {
        int id = presenter.getId();
        if(id == musicsCollectedHttpPresenter.getId()){
            // Only the collected-list response is cast to MusicsResult; the uncollect response is
            // handled further down.
            MusicsResult musics = (MusicsResult) data.getData();
            // A reset drops the rows already shown before its first page is added.
            if(isReset){
                musicsAdapter.clear();
            }
            // Every row returned by the collected-list call is marked favorite "1", the value that
            // onEvenBus and the uncollect path rely on.
            for (Music music : musics.getRecords()) {
                music.setFavorite("1");
            }
            musicsAdapter.addData(musics.getRecords());
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
            // isNoMore receives the adapter's total row count after this page is added, not the
            // size of this page alone.
            srlRefresh.setNoMoreData(musics.isNoMore(musicsAdapter.getItemCount()));
            // Cover type 3 is used when the list is empty and 1 otherwise; the same rule follows
            // every change to the list below.
            cvView.setCoverType(musicsAdapter.isEmpty()? 3 : 1);
        }

        // The uncollect succeeded for the item stored in the music field by the confirm callback.
        if(id == musicCollectHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            music.setFavorite("0");
            Toaster.shortToast("已取消收藏");
            // The event carries favorite "0", so this fragment's own onEvenBus removes the row,
            // and other listeners get the same update.
            EventBus.getDefault().post(new MusicCollectChangedEvent(music));
        }
    }

    @Override
    public void onError(Presenter presenter, ResponseData data, PresenterException e, boolean isReset) {
        int id = presenter.getId();
        // A failed list request stops both refresh states and keeps any rows already shown, so the
        // cover depends only on whether the adapter is empty.
        if(id == musicsCollectedHttpPresenter.getId()){
            ErrorUtils.showError(e);
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
            cvView.setCoverType(musicsAdapter.isEmpty()? 3 : 1);
        }

        // A failed uncollect leaves the item listed and only closes the loading dialog.
        if(id == musicCollectHttpPresenter.getId()){
            ErrorUtils.showError(e);
            LoadingDialog.dismiss();
        }
    }

    @Override
    public void onItemClick(int adapterId, View view, int position, List<Music> data) {
        if(adapterId == musicsAdapter.getId()){
            Music music = data.get(position);
            // The sticky MusicEvent is posted before any activity starts, so the opened screen can
            // read the chosen item. Type "1" opens the PDF screen when there is no music XML and
            // the staff screen otherwise; "2" opens audio and "3" opens the anthology. Any other
            // type posts the event but opens nothing.
            EventBus.getDefault().postSticky(new MusicEvent(music));
            if(StringUtils.equals(music.getType(), "1")){
                if(TextUtils.isEmpty(music.getMusicXml())){
                    JumpHelper.startActivity(getActivity(), MusicPdfActivity.class);
                } else {
                    JumpHelper.startActivity(getActivity(), MusicStaffActivity.class);
                }
            }
            if(StringUtils.equals(music.getType(), "2")){
                JumpHelper.startActivity(getActivity(), MusicAudioActivity.class);
            }
            if(StringUtils.equals(music.getType(), "3")){
                JumpHelper.startActivity(getActivity(), AnthologyActivity.class);
            }
        }
    }

    @Override
    public void onItemViewClick(int adapterId, View view, int position, List<Music> data) {
        // The row is read from data only after confirmation, inside the callback.
        ConfirmDialog.show(getContext(), "确定要取消收藏吗？", () -> {
                music = data.get(position);
                LoadingDialog.show(getContext());
                musicCollectHttpPresenter.musicScatter(GlobalConfig.getUserId(), music.getId());
        });
    }

    @Override
    public void onItemLongClick(int adapterId, View view, int position, List<Music> data) {
        if(adapterId == musicsAdapter.getId()){
            Music music = data.get(position);
            if(StringUtils.equals(music.getType(), "1")){    //仅创作（编辑xml）的歌谱才能重新生成乐谱
                if(!TextUtils.isEmpty(music.getMusicXml())){
                    // The second MusicEvent argument is true only on this path, unlike the plain
                    // tap in onItemClick.
                    ConfirmDialog.show(getContext(), "您确定要重新生成乐谱吗？", ()->{
                        EventBus.getDefault().postSticky(new MusicEvent(music, true));
                        JumpHelper.startActivity(getActivity(), MusicStaffActivity.class);
                    });
                }
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if(isDelayLoaded()){    //已经延时加载过了
            // A keyword event that came in while the page was hidden is applied here, once the
            // page has been delay-loaded.
            if(isNewKeywords) {
                isNewKeywords = false;
                cvView.refresh();
            }
        }
    }

    @Override
    public void onEvenBus(Object event) {
        if(event instanceof MusicsMineKeywordsEvent){
            // The new keyword is stored before either branch runs, so the next refresh or
            // load-more always uses it.
            keywords = ((MusicsMineKeywordsEvent) event).getKeywords();
            isNewKeywords = true;
            if(isVisible){
                isNewKeywords = false;
                cvView.refresh();
            } else {
                // While hidden, the list is not reloaded; cover type 2 is set and the refresh
                // waits for onVisible.
                cvView.setCoverType(2);
            }
        }

        if(event instanceof MusicCollectChangedEvent){
            Music music = ((MusicCollectChangedEvent) event).getMusic();
            // Favorite "1" inserts the item at the top and "0" removes it; any other value changes
            // only the cover type.
            if("1".equals(music.getFavorite())){
                musicsAdapter.addData(0, music);
            }
            if("0".equals(music.getFavorite())){
                musicsAdapter.remove(music);
            }
            cvView.setCoverType(musicsAdapter.isEmpty()? 3 : 1);
        }

        if(event instanceof MusicPurchaseChangedEvent){
            Music music = ((MusicPurchaseChangedEvent) event).getMusic();
            // A purchase change replaces the matching row in place without reloading.
            musicsAdapter.replace(music);
        }

        // Logout and login are ignored until the first delayed load has run, because onDelayData
        // performs that load itself.
        if(event instanceof LogoutEvent && isDelayLoaded()){
            LogoutEvent le = (LogoutEvent) event;
            musicsAdapter.clear();
            cvView.setCoverType(musicsAdapter.isEmpty()? 3 : 1);
        }

        if(event instanceof LoginEvent && isDelayLoaded()){
            cvView.refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the list presenter is destroyed here when the view goes away.
        musicsCollectedHttpPresenter.destroy();
    }
}
