/*
 * Binds ThirdShareXpopup's content, title, list and cover views by id. Clicks on iv_close and
 * rl_root go to its onViewClick through debouncing listeners. unbind undoes all of this and may
 * run only once.
 */
package com.renrelia.music.view.dialog.xpopup.pay;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrelia.music.R;
import com.renrelia.music.view.custom.CoverView;

public class ThirdShareXpopup_ViewBinding implements Unbinder {
  private ThirdShareXpopup target;

  private View viewIvClose;

  private View viewRlRoot;

  /**
   * Searches for views inside the popup itself.
   */
  public ThirdShareXpopup_ViewBinding(ThirdShareXpopup target) {
    this(target, target);
  }

  public ThirdShareXpopup_ViewBinding(final ThirdShareXpopup target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or of another type, so the layout must contain all
    // four ids.
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rcvRecycleView = Utils.findRequiredViewAsType(source, R.id.rcv_recycle_view, "field 'rcvRecycleView'", RecyclerView.class);
    target.cvView = Utils.findRequiredViewAsType(source, R.id.cv_view, "field 'cvView'", CoverView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
    // Kept so that unbind can detach the listener.
    viewIvClose = view;
    // The debouncing listener drops a click that arrives while a previous click is still being
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_root, "method 'onViewClick'");
    viewRlRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ThirdShareXpopup target = this.target;
    // target is cleared first, so a repeat call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlContent = null;
    target.tvTitle = null;
    target.rcvRecycleView = null;
    target.cvView = null;

    // Detaching the listeners removes their hold on the popup instance.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewRlRoot.setOnClickListener(null);
    viewRlRoot = null;
  }
}
