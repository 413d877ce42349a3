/*
 * Wires a HomeSearchXpopup to its layout. The two-argument constructor looks up each required view
 * in the source view, casts it, stores it in a popup field, and attaches click listeners that all
 * forward to the popup's single onViewClick. The binding keeps the popup and the seven clickable
 * views so that unbind can later clear the popup's fields and detach those listeners. The
 * constructor must run after the layout is inflated, and unbind may be called only once per
 * binding.
 */
package com.renrelia.music.view.dialog.xpopup.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrelia.music.R;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.SearchToolbar;
import com.renrelia.music.view.custom.flowlayout.HideTagFlowLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Implements Butter Knife's Unbinder, so the popup's owner can release every bound view through
 * one unbind call.
 */
public class HomeSearchXpopup_ViewBinding implements Unbinder {
  private HomeSearchXpopup target;

  /**
   * Each clickable view is kept here, including the five that have no matching field on the popup,
   * so unbind can still remove its listener.
   */
  private View ivMoreHistoryView;

  private View ivToTopView;

  private View tvHistoryClearView;

  private View tvHistoryMusicMoreView;

  private View rlAppView;

  private View rlNewsView;

  private View rlRequirementsView;

  /**
   * Uses the popup itself as the root to search, which fits when the popup view already holds the
   * inflated layout.
   */
  @UiThread
  public HomeSearchXpopup_ViewBinding(HomeSearchXpopup target) {
    this(target, target);
  }

  /**
   * Every lookup is required. If an id is absent from source, or the view is not of the expected
   * class, the library throws IllegalStateException with the quoted description in its message, so
   * the layout and the field types must stay in step.
   */
  @UiThread
  public HomeSearchXpopup_ViewBinding(final HomeSearchXpopup target, View source) {
    this.target = target;

    // view is reused as a scratch slot for each clickable view between its lookup, its cast and
    // its listener setup.
    View view;
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.nsvScroll = Utils.findRequiredViewAsType(source, R.id.nsv_scroll, "field 'nsvScroll'", NestedScrollView.class);
    target.searchToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'searchToolbar'", SearchToolbar.class);
    target.rcvKeywords = Utils.findRequiredViewAsType(source, R.id.rcv_keywords, "field 'rcvKeywords'", RecyclerView.class);
    target.tflHistories = Utils.findRequiredViewAsType(source, R.id.tfl_histories, "field 'tflHistories'", HideTagFlowLayout.class);
    // For a view that is both a field and a click target, the untyped lookup comes first, so the
    // same instance can be cast into the field, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_more_history, "field 'ivMoreHistory' and method 'onViewClick'");
    target.ivMoreHistory = Utils.castView(view, R.id.iv_more_history, "field 'ivMoreHistory'", ImageView.class);
    ivMoreHistoryView = view;
    // The library's debouncing listener ignores taps that come in quick succession and then calls
    // doClick. doClick passes the tapped view on, so onViewClick can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.cvHistoryMusicView = Utils.findRequiredViewAsType(source, R.id.cv_history_music_view, "field 'cvHistoryMusicView'", CoverView.class);
    target.rcvHistoryMusic = Utils.findRequiredViewAsType(source, R.id.rcv_history_music, "field 'rcvHistoryMusic'", RecyclerView.class);
    target.cvHistoriesView = Utils.findRequiredViewAsType(source, R.id.cv_histories_view, "field 'cvHistoriesView'", CoverView.class);
    target.llArtNews = Utils.findRequiredViewAsType(source, R.id.ll_art_news, "field 'llArtNews'", LinearLayout.class);
    target.rcvArtNews = Utils.findRequiredViewAsType(source, R.id.rcv_art_news, "field 'rcvArtNews'", RecyclerView.class);
    target.llRequirements = Utils.findRequiredViewAsType(source, R.id.ll_requirements, "field 'llRequirements'", LinearLayout.class);
    target.rcvRequirements = Utils.findRequiredViewAsType(source, R.id.rcv_requirements, "field 'rcvRequirements'", RecyclerView.class);
    target.rcvLatest = Utils.findRequiredViewAsType(source, R.id.rcv_latest, "field 'rcvLatest'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_to_top, "field 'ivToTop' and method 'onViewClick'");
    target.ivToTop = Utils.castView(view, R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
    ivToTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.rlStaffs = Utils.findRequiredViewAsType(source, R.id.rl_staffs, "field 'rlStaffs'", RelativeLayout.class);
    target.miTab = Utils.findRequiredViewAsType(source, R.id.mi_nav, "field 'miTab'", MagicIndicator.class);
    target.vpResult = Utils.findRequiredViewAsType(source, R.id.vp_result, "field 'vpResult'", ViewPager.class);
    // From here on the views are only click targets. The popup has no field for them, so this
    // binding is the only holder of their references.
    view = Utils.findRequiredView(source, R.id.tv_history_clear, "method 'onViewClick'");
    tvHistoryClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history_music_more, "method 'onViewClick'");
    tvHistoryMusicMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_app, "method 'onViewClick'");
    rlAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_news, "method 'onViewClick'");
    rlNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_requirements, "method 'onViewClick'");
    rlRequirementsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Releases the popup's views and detaches all seven click listeners; a second call throws
   * because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeSearchXpopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later call fail at the check above instead of
    // touching the fields again.
    this.target = null;

    target.llHead = null;
    target.rlContent = null;
    target.nsvScroll = null;
    target.searchToolbar = null;
    target.rcvKeywords = null;
    target.tflHistories = null;
    target.ivMoreHistory = null;
    target.cvHistoryMusicView = null;
    target.rcvHistoryMusic = null;
    target.cvHistoriesView = null;
    target.llArtNews = null;
    target.rcvArtNews = null;
    target.llRequirements = null;
    target.rcvRequirements = null;
    target.rcvLatest = null;
    target.ivToTop = null;
    target.tvTip = null;
    target.rlStaffs = null;
    target.miTab = null;
    target.vpResult = null;

    // Each listener is set to null before its reference is dropped, so a view that is still alive
    // no longer calls into the released popup.
    ivMoreHistoryView.setOnClickListener(null);
    ivMoreHistoryView = null;
    ivToTopView.setOnClickListener(null);
    ivToTopView = null;
    tvHistoryClearView.setOnClickListener(null);
    tvHistoryClearView = null;
    tvHistoryMusicMoreView.setOnClickListener(null);
    tvHistoryMusicMoreView = null;
    rlAppView.setOnClickListener(null);
    rlAppView = null;
    rlNewsView.setOnClickListener(null);
    rlNewsView = null;
    rlRequirementsView.setOnClickListener(null);
    rlRequirementsView = null;
  }
}
