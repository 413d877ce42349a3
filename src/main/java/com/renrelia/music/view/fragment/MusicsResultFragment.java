/*
 * Shows a paged list of music search results for one music type, fetched through
 * MusicsHttpPresenter with the user id, the type and the current keywords. Loading starts from the
 * cover view or the pull-to-refresh layout. A reload replaces the adapter's rows, a load-more
 * appends to them, and each successful response also posts result counts on the EventBus. Keywords
 * come first from a sticky MusicsKeywordsEvent and later from live events; while the fragment is
 * hidden, the isNewKeywords flag defers a new search until onVisible. Row taps open a screen
 * chosen by the music's type, and taps on child views open popups.
 */
package com.renrelia.music.view.fragment;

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
import com.library.view.fragment.BaseDelayDataFragment;
import com.library.view.helper.JumpHelper;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.KeyboardUtils;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.lxj.xpopup.util.XPopupUtils;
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
import com.renrelia.music.model.local.MusicsKeywordsEvent;
import com.renrelia.music.model.local.SearchResultCountEvent;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.business.Music;
import com.renrelia.music.model.response.business.MusicsResult;
import com.renrelia.music.model.response.business.MusicsWithSizeResult;
import com.renrelia.music.presenter.business.MusicsHttpPresenter;
import com.renrelia.music.utils.ErrorUtils;
import com.renrelia.music.view.activity.AnthologyActivity;
import com.renrelia.music.view.activity.MusicAudioActivity;
import com.renrelia.music.view.activity.MusicPdfActivity;
import com.renrelia.music.view.activity.MusicStaffActivity;
import com.renrelia.music.view.adapter.MusicsAdapter;
import com.renrelia.music.view.custom.SearchCoverView;
import com.renrelia.music.view.custom.SimpleDividerDecoration;
import com.renrelia.music.view.dialog.xpopup.business.AccompanyMoreXpopup;
import com.renrelia.music.view.dialog.xpopup.business.AnthologyMoreXpopup;
import com.renrelia.music.view.dialog.xpopup.business.MusicDetailXpopup;
import com.renrelia.music.view.dialog.xpopup.business.StaffMoreXpopup;
import com.renrelia.music.view.dialog.xpopup.common.ConfirmDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment is the listener for its own presenter, adapter and refresh widgets; each callback
 * first compares the presenter or adapter id, so callbacks from any other source are ignored.
 */
public class MusicsResultFragment extends BaseDelayDataFragment implements
        SearchCoverView.OnRefreshListener, OnRefreshListener, OnRefreshLoadMoreListener,
        Present<ResponseData>,
        BaseRecycleAdapter.OnItemClickListener<Music>,
        BaseRecycleAdapter.OnItemViewClickListener<Music>,
        BaseRecycleAdapter.OnItemLongClickListener<Music> {

    /**
     * Argument key for the music type string that is sent with every list request.
     */
    public static final String BUNDLE_KEY_MUSIC_TYPE = "BUNDLE_KEY_MUSIC_TYPE";

    @BindView(R.id.cv_view)
    SearchCoverView cvView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.rcv_recycle_view)
    RecyclerView rcvRecycleView;

    String musicType;
    String keywords;
    MusicsAdapter musicsAdapter;
    MusicsHttpPresenter musicsHttpPresenter;

    /**
     * Set when keywords change while the fragment is not visible, so onVisible can run the pending
     * refresh once and then clear it.
     */
    boolean isNewKeywords = false;

    @Override
    protected void onInitComponent() {
        super.onInitComponent();
        musicType = getStringArgument(BUNDLE_KEY_MUSIC_TYPE);

        // Reading the sticky event lets a fragment created after the search was posted still start
        // with the current keywords; if there is no such event, keywords stays null.
        MusicsKeywordsEvent musicsKeywordsEvent = EventBus.getDefault().getStickyEvent(MusicsKeywordsEvent.class);
        if(musicsKeywordsEvent!=null){
            keywords = musicsKeywordsEvent.getKeywords();
        }

        musicsHttpPresenter = new MusicsHttpPresenter(this);

        rcvRecycleView.setItemAnimator(null);
        rcvRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rcvRecycleView.addItemDecoration(new SimpleDividerDecoration(getContext(), R.color.color_line_deep, R.dimen.dimen_line_1px));

        rcvRecycleView.setAdapter(musicsAdapter = new MusicsAdapter(getContext()));
        musicsAdapter.setOnItemClickListener(this);
        musicsAdapter.setOnItemLongClickListener(this);
        // Only the child view ids registered here reach onItemViewClick, where view.getId() picks
        // the popup to show.
        musicsAdapter.addOnItemViewClickListener(this, R.id.riv_cover);
        musicsAdapter.addOnItemViewClickListener(this, R.id.iv_more_staff);
        musicsAdapter.addOnItemViewClickListener(this, R.id.iv_more_anthology);
        musicsAdapter.addOnItemViewClickListener(this, R.id.iv_more_audio);
        musicsAdapter.addOnItemViewClickListener(this, R.id.tv_detail_staff);
        musicsAdapter.addOnItemViewClickListener(this, R.id.tv_detail_anthology);

        cvView.setOnRefreshListener(this);
        srlRefresh.setOnRefreshLoadMoreListener(this);
        srlRefresh.setEnableOverScrollDrag(true);
    }

    @Override
    protected void onDelayData() {
        // Starts the search through the cover view rather than by calling the presenter directly.
        cvView.refresh();
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_musics_result;
    }

    @Override
    public void onCoverViewRefresh(SearchCoverView searchCoverView) {
        // All three request methods pass true for a reload and false for the next page; onPresent
        // receives this as isRefresh and clears the list only when it is true.
        musicsHttpPresenter.musics(GlobalConfig.getUserId(),musicType, keywords, true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        musicsHttpPresenter.musics(GlobalConfig.getUserId(),musicType, keywords, true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        musicsHttpPresenter.musics(GlobalConfig.getUserId(),musicType, keywords, false);
    }

    @Override
    public void onPresent(Presenter presenter, ResponseData data, boolean isRefresh) {
        // Only responses from this fragment's own presenter are handled; the cast below assumes
        // that presenter's payload is a MusicsWithSizeResult.
        if (presenter.getId() == musicsHttpPresenter.getId()) {
            MusicsWithSizeResult musicsWithSizeResult = (MusicsWithSizeResult) data.getData();
            MusicsResult musicsResult = musicsWithSizeResult.getMusicsResult();
            // The totals for all, music, collected and account results are posted on every page,
            // not only the first one.
            EventBus.getDefault().post(new SearchResultCountEvent(
                    musicsWithSizeResult.getAll(),
                    musicsWithSizeResult.getMusicNum(),
                    musicsWithSizeResult.getCollectCount(),
                    musicsWithSizeResult.getAccountNum()));

            if (isRefresh) {
                musicsAdapter.clear();
            }
            musicsAdapter.addData(musicsResult.getRecords());

            // Both finish calls run whatever kind of request this was, so neither the refresh
            // header nor the load-more footer keeps spinning.
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
            // The result decides the no-more state from the adapter's total item count, taken
            // after the new records were added.
            srlRefresh.setNoMoreData(musicsResult.isNoMore(musicsAdapter.getItemCount()));

            // Cover type 3 is used when the list is empty after the update, and 1 when it has
            // rows.
            cvView.setCoverType(musicsAdapter.isEmpty() ? 3 : 1);
        }
    }

    @Override
    public void onError(Presenter presenter, ResponseData data, PresenterException e, boolean isRefresh) {
        if (presenter.getId() == musicsHttpPresenter.getId()) {
            ErrorUtils.showError(e);

            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();

            // On failure the existing rows and the no-more state are kept, and the cover type
            // follows the same empty-or-not rule as on success.
            cvView.setCoverType(musicsAdapter.isEmpty() ? 3 : 1);
        }
    }

    @Override
    public void onItemClick(int id, View view, int index, List<Music> data) {
        // The soft keyboard is hidden on every row tap, before the adapter id check.
        KeyboardUtils.hideSoftInput(view);

        if (id == musicsAdapter.getId()) {
            Music music = data.get(index);
            // The chosen music is posted as a sticky event before any activity starts, so the
            // opened screen can read it; it is posted even when the type matches none of the cases
            // below.
            EventBus.getDefault().postSticky(new MusicEvent(music));
            // Type "1" opens MusicPdfActivity when the music has no XML and MusicStaffActivity
            // when it has XML; "2" opens MusicAudioActivity, "3" opens AnthologyActivity, and any
            // other type opens nothing.
            if (StringUtils.equals(music.getType(),"1")){
                if(TextUtils.isEmpty(music.getMusicXml())){
                    JumpHelper.startActivity(getActivity(), MusicPdfActivity.class);
                }else{
                    JumpHelper.startActivity(getActivity(), MusicStaffActivity.class);
                }
            }
            if (StringUtils.equals(music.getType(),"2")){
                JumpHelper.startActivity(getActivity(), MusicAudioActivity.class);
            }
            if (StringUtils.equals(music.getType(),"3")){
                JumpHelper.startActivity(getActivity(), AnthologyActivity.class);
            }
        }
    }

    @Override
    public void onItemViewClick(int id, View view, int index, List<Music> data) {
        Music music = data.get(index);

        if (id == musicsAdapter.getId()) {
            switch (view.getId()) {
                case R.id.riv_cover: {
                    // The image viewer opens only when a preview URL exists; without one, a cover
                    // tap does nothing.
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
                }
                break;
                case R.id.iv_more_staff: {
                    new XPopup.Builder(view.getContext())
                            .navigationBarColor(getColorRes(R.color.color_page_bg_content))
                            .isLightNavigationBar(true)
                            .asCustom(new StaffMoreXpopup(view.getContext(),music))
                            .show();
                }
                break;
                case R.id.iv_more_anthology: {
                    new XPopup.Builder(view.getContext())
                            .navigationBarColor(getColorRes(R.color.color_page_bg_content))
                            .isLightNavigationBar(true)
                            .asCustom(new AnthologyMoreXpopup(view.getContext(),music))
                            .show();
                }
                break;
                case R.id.iv_more_audio: {
                    new XPopup.Builder(view.getContext())
                            .navigationBarColor(getColorRes(R.color.color_page_bg_content))
                            .isLightNavigationBar(true)
                            .asCustom(new AccompanyMoreXpopup(view.getContext(),music))
                            .show();
                }
                break;
                // Both detail ids share one popup whose height is 80% of the screen, truncated to
                // int, with dragging turned off; for example, a 2000 px tall screen gives a 1600
                // px popup.
                case R.id.tv_detail_staff:
                case R.id.tv_detail_anthology: {
                    new XPopup.Builder(view.getContext())
                            .isLightStatusBar(false)
                            .navigationBarColor(getColorRes(R.color.color_page_bg_content))
                            .isLightNavigationBar(true)
                            .popupHeight((int) (XPopupUtils.getScreenHeight(view.getContext()) * 0.8f))
                            .enableDrag(false)
                            .asCustom(new MusicDetailXpopup(view.getContext(),music))
                            .show();
                }
                break;

            }

        }
    }

    @Override
    public void onItemLongClick(int id, View view, int index, List<Music> list) {
        if (id == musicsAdapter.getId()) {
            Music music = list.get(index);
            // A long press acts only on type "1" items that already have XML. After confirmation,
            // the sticky event carries true as a second argument, and then MusicStaffActivity
            // starts.
            if (StringUtils.equals(music.getType(),"1")&&!TextUtils.isEmpty(music.getMusicXml())){
                ConfirmDialog.show(getContext(),"您确定要重新生成乐谱吗？",()->{
                    EventBus.getDefault().postSticky(new MusicEvent(music,true));
                    JumpHelper.startActivity(getActivity(), MusicStaffActivity.class);
                });
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Runs the refresh deferred by onEvenBus only after the first delayed load has happened;
        // clearing the flag first makes it run just once.
        if (isDelayLoaded()&&isNewKeywords){
            isNewKeywords = false;
            cvView.refresh();
        }
    }

    @Override
    public void onEvenBus(Object event) {
        // New keywords empty the list at once. A visible fragment refreshes right away, while a
        // hidden one shows cover type 2 and leaves isNewKeywords set for onVisible.
        if (event instanceof MusicsKeywordsEvent) {
            keywords = ((MusicsKeywordsEvent) event).getKeywords();
            isNewKeywords = true;
            musicsAdapter.clear();

            if (isVisible){
                isNewKeywords = false;
                cvView.refresh();
            }else {
                cvView.setCoverType(2);
            }

        }

        if (event instanceof MusicCollectChangedEvent) {
            Music music = ((MusicCollectChangedEvent) event).getMusic();
            // Collect and purchase changes hand the updated music to the adapter's replace()
            // instead of reloading the whole list.
            musicsAdapter.replace(music);
        }

        if (event instanceof MusicPurchaseChangedEvent) {
            Music music = ((MusicPurchaseChangedEvent) event).getMusic();
            musicsAdapter.replace(music);
        }

        if (event instanceof LoginEvent) {
            // Login and logout rerun the search with the same keywords by feeding a new keywords
            // event back through this method, so the list reloads under the current user id.
            onEvenBus(new MusicsKeywordsEvent(keywords));
        }

        if (event instanceof LogoutEvent) {
            onEvenBus(new MusicsKeywordsEvent(keywords));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is destroyed together with the view, because its callbacks touch the views
        // bound to this fragment.
        musicsHttpPresenter.destroy();
    }

}
