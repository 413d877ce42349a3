/*
 * ButterKnife binding for AnthologyActivity. The constructor resolves eleven required views from
 * the source view and assigns them to the activity's fields, and unbind clears those fields once.
 * No click listeners are installed here.
 */
package com.renrelia.music.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.Toolbar;

import net.csdn.roundview.RoundImageView;

public class AnthologyActivity_ViewBinding implements Unbinder {
  private AnthologyActivity target;

  @UiThread
  public AnthologyActivity_ViewBinding(AnthologyActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnthologyActivity_ViewBinding(AnthologyActivity target, View source) {
    // Kept so that unbind can find the activity whose fields it clears.
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message, so a layout change fails here instead of later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cvView = Utils.findRequiredViewAsType(source, R.id.cv_view, "field 'cvView'", CoverView.class);
    target.nsvScroll = Utils.findRequiredViewAsType(source, R.id.nsv_scroll, "field 'nsvScroll'", NestedScrollView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.tvComposer = Utils.findRequiredViewAsType(source, R.id.tv_composer, "field 'tvComposer'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvEditor = Utils.findRequiredViewAsType(source, R.id.tv_editor, "field 'tvEditor'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.rivCover = Utils.findRequiredViewAsType(source, R.id.riv_cover, "field 'rivCover'", RoundImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.rcvRecycleView = Utils.findRequiredViewAsType(source, R.id.rcv_recycle_view, "field 'rcvRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnthologyActivity target = this.target;
    // Calling unbind twice throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds the views after unbind.
    target.toolbar = null;
    target.cvView = null;
    target.nsvScroll = null;
    target.srlRefresh = null;
    target.tvComposer = null;
    target.tvName = null;
    target.tvEditor = null;
    target.tvCount = null;
    target.rivCover = null;
    target.ivBg = null;
    target.rcvRecycleView = null;
  }
}
