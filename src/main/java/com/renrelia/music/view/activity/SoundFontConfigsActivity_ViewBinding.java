/*
 * Links SoundFontConfigsActivity's layout views to its fields and routes clicks on the test item
 * to onViewClick, while unbind undoes both. The one-argument constructor looks views up in the
 * activity window's decor view and hands over to the two-argument one, which does the binding.
 */
package com.renrelia.music.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.Toolbar;

public class SoundFontConfigsActivity_ViewBinding implements Unbinder {
  private SoundFontConfigsActivity target;

  private View itvTestView;

  public SoundFontConfigsActivity_ViewBinding(SoundFontConfigsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SoundFontConfigsActivity_ViewBinding(final SoundFontConfigsActivity target,
      View source) {
    this.target = target;

    // Each lookup throws with the field name in the message if the id is missing or the view has
    // another type, so the activity never gets a null or wrongly typed view here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cvView = Utils.findRequiredViewAsType(source, R.id.cv_view, "field 'cvView'", CoverView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.rcvRecycleView = Utils.findRequiredViewAsType(source, R.id.rcv_recycle_view, "field 'rcvRecycleView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.itv_test, "method 'onViewClick'");
    itvTestView = view;
    // The debouncing listener drops clicks that come in quick succession, so a fast double tap
    // runs onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SoundFontConfigsActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.cvView = null;
    target.srlRefresh = null;
    target.rcvRecycleView = null;

    // The listener is removed before the view reference is dropped, since the anonymous listener
    // holds the activity.
    itvTestView.setOnClickListener(null);
    itvTestView = null;
  }
}
