/*
 * Fills IWebViewActivity's four view fields from a root view, by default the activity's decor
 * view, and nulls them in unbind. No clicks are bound here; the activity registers its own
 * listeners in onInitComponent.
 */
package com.renrelia.music.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.IWebViewX5;
import com.renrelia.music.view.custom.Toolbar;

public class IWebViewActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it to mark the binding as cleared.
   */
  private IWebViewActivity target;

  public IWebViewActivity_ViewBinding(IWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IWebViewActivity_ViewBinding(IWebViewActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.iwvWeb = Utils.findRequiredViewAsType(source, R.id.iwv_web, "field 'iwvWeb'", IWebViewX5.class);
    target.ivAnchor = Utils.findRequiredViewAsType(source, R.id.iv_anchor, "field 'ivAnchor'", ImageView.class);
  }

  @Override
  public void unbind() {
    IWebViewActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's null checks on srlRefresh and iwvWeb keep late callbacks from
    // failing.
    target.toolbar = null;
    target.srlRefresh = null;
    target.iwvWeb = null;
    target.ivAnchor = null;
  }
}
