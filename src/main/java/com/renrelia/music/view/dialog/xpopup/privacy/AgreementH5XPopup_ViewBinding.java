/*
 * Binds the popup's four annotated view fields to the views found by id under a source view, and
 * clears those fields again on unbind.
 */
package com.renrelia.music.view.dialog.xpopup.privacy;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.IWebViewX5;
import com.renrelia.music.view.custom.Toolbar;

public class AgreementH5XPopup_ViewBinding implements Unbinder {
  private AgreementH5XPopup target;

  public AgreementH5XPopup_ViewBinding(AgreementH5XPopup target) {
    // Uses the popup itself as the view to search for the ids.
    this(target, target);
  }

  public AgreementH5XPopup_ViewBinding(AgreementH5XPopup target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has a
    // different type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cvView = Utils.findRequiredViewAsType(source, R.id.cv_view, "field 'cvView'", CoverView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.cwv_web_view, "field 'webView'", IWebViewX5.class);
  }

  @Override
  public void unbind() {
    AgreementH5XPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw the exception above instead of nulling
    // the fields twice.
    this.target = null;

    target.toolbar = null;
    target.cvView = null;
    target.srlRefresh = null;
    target.webView = null;
  }
}
