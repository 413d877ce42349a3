/*
 * Connects HomeSearchFragment to its inflated layout. The constructor looks up each required view
 * by id, assigns it to the matching fragment field, and routes clicks on the history-clear, app
 * and news views to onViewClick through debouncing listeners. It keeps the fragment and the three
 * click views so unbind can null the fields and detach the listeners. unbind may run only once.
 */
package com.renrelia.music.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class HomeSearchFragment_ViewBinding implements Unbinder {
  private HomeSearchFragment target;

  /**
   * Kept only so that unbind can detach these click listeners.
   */
  private View historyClearView;

  private View appView;

  private View newsView;

  public HomeSearchFragment_ViewBinding(final HomeSearchFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has the wrong type; the quoted text names the field in that
    // message.
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.searchToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'searchToolbar'", SearchToolbar.class);
    target.rcvKeywords = Utils.findRequiredViewAsType(source, R.id.rcv_keywords, "field 'rcvKeywords'", RecyclerView.class);
    target.tflHistories = Utils.findRequiredViewAsType(source, R.id.tfl_histories, "field 'tflHistories'", HideTagFlowLayout.class);
    target.cvHistoriesView = Utils.findRequiredViewAsType(source, R.id.cv_histories_view, "field 'cvHistoriesView'", CoverView.class);
    target.rcvArtNews = Utils.findRequiredViewAsType(source, R.id.rcv_art_news, "field 'rcvArtNews'", RecyclerView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.rlStaffs = Utils.findRequiredViewAsType(source, R.id.rl_staffs, "field 'rlStaffs'", RelativeLayout.class);
    target.miTab = Utils.findRequiredViewAsType(source, R.id.mi_nav, "field 'miTab'", MagicIndicator.class);
    target.vpResult = Utils.findRequiredViewAsType(source, R.id.vp_result, "field 'vpResult'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_history_clear, "method 'onViewClick'");
    historyClearView = view;
    // The debouncing listener filters out rapid repeated clicks before they reach onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_app, "method 'onViewClick'");
    appView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_news, "method 'onViewClick'");
    newsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeSearchFragment target = this.target;
    // target is cleared first, so a second unbind throws IllegalStateException instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHead = null;
    target.llContent = null;
    target.searchToolbar = null;
    target.rcvKeywords = null;
    target.tflHistories = null;
    target.cvHistoriesView = null;
    target.rcvArtNews = null;
    target.tvTip = null;
    target.rlStaffs = null;
    target.miTab = null;
    target.vpResult = null;

    // Detaching the listeners stops the views from holding the fragment through the anonymous
    // click handlers.
    historyClearView.setOnClickListener(null);
    historyClearView = null;
    appView.setOnClickListener(null);
    appView = null;
    newsView.setOnClickListener(null);
    newsView = null;
  }
}
