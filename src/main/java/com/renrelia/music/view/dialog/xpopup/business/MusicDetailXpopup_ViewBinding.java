/*
 * Binds MusicDetailXpopup's four view fields by looking up their ids in a source view, and clears
 * them again on unbind.
 */
package com.renrelia.music.view.dialog.xpopup.business;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrelia.music.R;
import com.renrelia.music.view.custom.IWebViewX5;
import com.renrelia.music.view.custom.Toolbar;

public class MusicDetailXpopup_ViewBinding implements Unbinder {
  private MusicDetailXpopup target;

  public MusicDetailXpopup_ViewBinding(MusicDetailXpopup target) {
    // Uses the popup itself as the view tree to search.
    this(target, target);
  }

  public MusicDetailXpopup_ViewBinding(MusicDetailXpopup target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so the
    // layout must contain all four ids.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.iwvInfo = Utils.findRequiredViewAsType(source, R.id.iwv_info, "field 'iwvInfo'", IWebViewX5.class);
    target.rcvRecycleView = Utils.findRequiredViewAsType(source, R.id.rcv_recycle_view, "field 'rcvRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MusicDetailXpopup target = this.target;
    // A second unbind fails here, because the target reference was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.llContent = null;
    target.iwvInfo = null;
    target.rcvRecycleView = null;
  }
}
