/*
 * Connects NewsDetailActivity's annotated fields to its layout views. The constructor looks up
 * each view by id under a root view and assigns it to the matching field, and unbind sets all
 * those fields back to null.
 */
package com.renrelia.music.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.IWebViewX5;
import com.renrelia.music.view.custom.Toolbar;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  /**
   * Without an explicit root, the whole window's decor view is searched, so any view in the
   * activity's layout can be found.
   */
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType fails with an exception naming the field if the id is
    // missing or the view has another type, so the layout must contain every one of these ids.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tvDateTime'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.cvView = Utils.findRequiredViewAsType(source, R.id.cv_view, "field 'cvView'", CoverView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.iwvWeb = Utils.findRequiredViewAsType(source, R.id.iwv_web, "field 'iwvWeb'", IWebViewX5.class);
    target.ivAnchor = Utils.findRequiredViewAsType(source, R.id.iv_anchor, "field 'ivAnchor'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsDetailActivity target = this.target;
    // Unbinding works only once. The target is cleared on the next line, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Code that runs after unbind sees these fields as null. The activity's null checks on iwvWeb
    // and srlRefresh cover that case.
    target.toolbar = null;
    target.rlTop = null;
    target.tvDateTime = null;
    target.tvCount = null;
    target.cvView = null;
    target.srlRefresh = null;
    target.iwvWeb = null;
    target.ivAnchor = null;
  }
}
