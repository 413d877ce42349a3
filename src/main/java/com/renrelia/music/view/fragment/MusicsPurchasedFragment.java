/*
 * Shows the signed-in user's purchased musics of one type, filtered by a keyword, with
 * pull-to-refresh and paging. The first load waits until onDelayData asks the cover view to
 * refresh. The cover refresh, pull refresh and load-more all either clear the list for guests or
 * request a page from MusicsPurchasedHttpPresenter. The page or error comes back in onPresent or
 * onError, which fill the adapter, stop the refresh indicators and set the cover type. Keyword
 * changes that arrive while the fragment is hidden are parked in isNewKeywords and applied in
 * onVisible.
 */
package com.renrelia.music.view.fragment;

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
import com.library.view.fragment.BaseDelayDataFragment;
import com.library.view.helper.JumpHelper;
import com.lxj.xpopup.XPopup;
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
import com.renrelia.music.model.local.OrderDetailEvent;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.business.Music;
import com.renrelia.music.model.response.user.MusicsPurchasedResult;
import com.renrelia.music.presenter.user.MusicsPurchasedHttpPresenter;
import com.renrelia.music.utils.ErrorUtils;
import com.renrelia.music.view.activity.MusicAudioActivity;
import com.renrelia.music.view.activity.MusicPdfActivity;
import com.renrelia.music.view.activity.MusicStaffActivity;
import com.renrelia.music.view.activity.OrderDetailActivity;
import com.renrelia.music.view.adapter.MusicsMinePurchasedAdapter;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.SimpleDividerDecoration;
import com.renrelia.music.view.dialog.xpopup.common.ConfirmDialog;
import com.renrelia.music.view.dialog.xpopup.pay.ThirdShareXpopup;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MusicsPurchasedFragment extends BaseDelayDataFragment
    implements CoverView.OnRefreshListener, OnRefreshListener,
    OnRefreshLoadMoreListener, Present<ResponseData>,
    BaseRecycleAdapter.OnItemClickListener<Music>, BaseRecycleAdapter.OnItemViewClickListener<Music>,
    BaseRecycleAdapter.OnItemLongClickListener<Music> {
  /**
   * Argument key whose value becomes musicType; that value is sent with every request and compared
   * against purchase-change events.
   */
  public final static String BUNDLE_KEY_MUSICS_MINE_TYPE = "BUNDLE_KEY_MUSIC_MINE_TYPE";

  @BindView(R.id.cv_view)
  CoverView cvView;
  @BindView(R.id.srl_refresh)
  SmartRefreshLayout srlRefresh;
  @BindView(R.id.rcv_recycle_view)
  RecyclerView rcvRecycleView;
  String musicType;
  String keywords = "";
  /**
   * True only while a keyword change is waiting for the fragment to become visible; each refresh
   * that consumes it resets it.
   */
  boolean isNewKeywords = false;
  /**
   * Last row whose order-details or share view was tapped, reassigned on every such tap.
   */
  Music music;

  MusicsPurchasedHttpPresenter musicsHttpPresenter;
  MusicsMinePurchasedAdapter musicsAdapter;

  @Override
  protected void onInitComponent() {
    super.onInitComponent();
    musicType = getStringArgument(BUNDLE_KEY_MUSICS_MINE_TYPE);
    // Reading the sticky event lets keywords entered before this fragment existed apply to its
    // very first request.
    MusicsMineKeywordsEvent event = EventBus.getDefault().getStickyEvent(MusicsMineKeywordsEvent.class);
    if (event != null) {
      keywords = event.getKeywords();
    }
    musicsHttpPresenter = new MusicsPurchasedHttpPresenter(this);
    // With no item animator, clearing and refilling the list on refresh happens without change
    // animations.
    rcvRecycleView.setItemAnimator(null);
    rcvRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    rcvRecycleView.addItemDecoration(new SimpleDividerDecoration(getContext(), R.color.color_line_light,
        R.dimen.dimen_line_1px));
    musicsAdapter = new MusicsMinePurchasedAdapter(getContext());
    rcvRecycleView.setAdapter(musicsAdapter);

    musicsAdapter.setOnItemClickListener(this);
    // Only these two child view ids are routed to onItemViewClick; taps elsewhere in a row go to
    // onItemClick.
    musicsAdapter.addOnItemViewClickListener(this, R.id.tv_order_details);
    musicsAdapter.addOnItemViewClickListener(this, R.id.iv_share);
    musicsAdapter.setOnItemLongClickListener(this);
    cvView.setOnRefreshListener(this);
    srlRefresh.setOnRefreshLoadMoreListener(this);
    srlRefresh.setEnableOverScrollDrag(true);
  }

  @Override
  protected void onDelayData() {
    // The first load goes through the cover view, whose refresh listener was set to this
    // fragment's onCoverViewRefresh during init.
    cvView.refresh();
  }

  @Override
  public void onCoverViewRefresh(CoverView coverView) {
    // Guests send no request; the list is cleared and the cover type follows from whether the
    // adapter is empty (3 when empty, 1 otherwise).
    if (GlobalConfig.isGuest()) {
      musicsAdapter.clear();
      cvView.setCoverType(musicsAdapter.isEmpty() ? 3 : 1);
    } else {
      // Passing true marks a fresh load, so onPresent clears the old rows before adding the new
      // page.
      musicsHttpPresenter.musicsPurchased(
          GlobalConfig.getUserId(), musicType, keywords, true
      );
    }
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    if (GlobalConfig.isGuest()) {
      musicsAdapter.clear();
      cvView.setCoverType(musicsAdapter.isEmpty() ? 3 : 1);
      // No response will arrive for guests, so the pull indicator has to be stopped here.
      srlRefresh.finishRefresh();
    } else {
      musicsHttpPresenter.musicsPurchased(
          GlobalConfig.getUserId(), musicType, keywords, true
      );
    }
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    if (GlobalConfig.isGuest()) {
      musicsAdapter.clear();
      cvView.setCoverType(musicsAdapter.isEmpty() ? 3 : 1);
      srlRefresh.finishLoadMore();
    } else {
      // Passing false makes onPresent keep the current rows and append the new page after them.
      musicsHttpPresenter.musicsPurchased(
          GlobalConfig.getUserId(), musicType, keywords, false
      );
    }
  }

  @Override
  public void onPresent(Presenter presenter, ResponseData response, boolean isPullDownToRefresh) {
    // Responses from any other presenter are ignored.
    if (presenter.getId() == musicsHttpPresenter.getId()) {
      MusicsPurchasedResult result = (MusicsPurchasedResult) response.getData();
      if (isPullDownToRefresh) {
        musicsAdapter.clear();
      }
      for (Music music : result.getRecords()) {
        music.setPurchased(true);
      }
      // Every record is flagged purchased first, so the adapter receives them already marked.
      musicsAdapter.addData(result.getRecords());
      // Both indicators are finished because the same callback answers both refresh and load-more
      // requests.
      srlRefresh.finishRefresh();
      srlRefresh.finishLoadMore();
      // The item count taken after the append lets the result decide whether everything is loaded,
      // and that decision turns load-more off or back on.
      srlRefresh.setNoMoreData(result.isNoMore(musicsAdapter.getItemCount()));
      cvView.setCoverType(musicsAdapter.isEmpty() ? 3 : 1);
    }
  }

  @Override
  public void onError(Presenter presenter, ResponseData response, PresenterException e, boolean isPullDownToRefresh) {
    // An error keeps the rows already shown, so the cover type is 3 only if nothing had been
    // loaded before.
    if (presenter.getId() == musicsHttpPresenter.getId()) {
      ErrorUtils.showError(e);
      srlRefresh.finishRefresh();
      srlRefresh.finishLoadMore();
      cvView.setCoverType(musicsAdapter.isEmpty() ? 3 : 1);
    }
  }

  @Override
  public void onItemClick(int adapterId, View view, int position, List<Music> bean) {
    if (adapterId == musicsAdapter.getId()) {
      Music music = bean.get(position);
      // The sticky event carries the chosen music to the activity that is opened next. For a music
      // of any type other than "1" or "2", the event is posted but no screen opens.
      EventBus.getDefault().postSticky(new MusicEvent(music));
      // Type "1" opens the staff screen when musicXml is present and the PDF screen otherwise. For
      // example, a type "1" music with an empty musicXml opens MusicPdfActivity.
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
  public void onItemViewClick(int adapterId, View view, int position, List<Music> bean) {
    // Unlike the other click handlers, this one does not check the adapter id and stores the
    // tapped row in the music field.
    music = bean.get(position);
    if (view.getId() == R.id.tv_order_details) {
      EventBus.getDefault().postSticky(new OrderDetailEvent(music));
      JumpHelper.startActivity(getActivity(), OrderDetailActivity.class);
    }

    if (view.getId() == R.id.iv_share) {
      new XPopup.Builder(getContext()).isViewMode(true).dismissOnTouchOutside(true)
          .asCustom(new ThirdShareXpopup(getContext(), music)).show();
    }
  }

  @Override
  public void onItemLongClick(int adapterId, View view, int position, List<Music> bean) {
    if (adapterId == musicsAdapter.getId()) {
      Music music = bean.get(position);
      // 五线谱 有musicXML()才可以重新生成
      if (StringUtils.equals(music.getType(), "1") && !TextUtils.isEmpty(music.getMusicXml())) {
        // The music is reposted with the extra true flag only after the user confirms, and then
        // the staff screen opens.
        ConfirmDialog.show(getContext(), "您确定要重新生成乐谱吗？", () -> {
          EventBus.getDefault().postSticky(new MusicEvent(music, true));
          // 跳转
          JumpHelper.startActivity(getActivity(), MusicStaffActivity.class);
        });
      }
    }
  }

  @Override
  protected void onVisible() {
    super.onVisible();
    // Before the delayed load has run there is nothing to refresh, because onDelayData will load
    // with the current keywords anyway.
    if (isDelayLoaded()) {
      //延迟加载后
      if (isNewKeywords) {
        isNewKeywords = false;
        cvView.refresh();
      }
    }
  }

  @Override
  public void onEvenBus(Object object) {
    if (object instanceof MusicsMineKeywordsEvent) {
      MusicsMineKeywordsEvent event = ((MusicsMineKeywordsEvent) object);
      keywords = event.getKeywords();
      isNewKeywords = true;
      // When the fragment is visible, the keyword change is applied at once and the pending flag
      // is cleared again.
      if (isVisible) {
        //如果当前界面展示，直接刷新
        isNewKeywords = false;
        cvView.refresh();
      } else {
        //如果没有展示，等展示时再刷新
        cvView.setCoverType(2);
      }
    }

    if (object instanceof MusicCollectChangedEvent) {
      Music newMusic = ((MusicCollectChangedEvent) object).getMusic();
      // The changed music replaces its row in place, without a reload.
      musicsAdapter.replace(newMusic);
    }

    if (object instanceof MusicPurchaseChangedEvent) {
      Music newMusic = ((MusicPurchaseChangedEvent) object).getMusic();
      // Only a purchase of this fragment's own type reloads the list, through the refresh layout's
      // automatic pull refresh.
      if (StringUtils.equals(musicType, newMusic.getType())){
        srlRefresh.autoRefresh();
      }
    }

    // Logout clears the rows only after the first load, and the cover type then follows the
    // emptied adapter.
    if (object instanceof LogoutEvent && isDelayLoaded()) {
      musicsAdapter.clear();
      cvView.setCoverType(musicsAdapter.isEmpty() ? 3 : 1);
    }

    if (object instanceof LoginEvent && isDelayLoaded()) {
      cvView.refresh();
    }
  }

  @Override
  protected int onLayout() {
    return R.layout.fragment_musics_purchased;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The presenter is released together with the views it updates.
    musicsHttpPresenter.destroy();
  }
}
