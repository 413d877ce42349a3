/*
 * Links SynthesizerActivity's toolbar and refresh layout to its fields and sends clicks on the
 * restart and sound font items to onViewClick, keeping both item views so unbind can detach their
 * listeners. With no source view given, lookups use the activity window's decor view.
 */
package com.renrelia.music.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.Toolbar;

public class SynthesizerActivity_ViewBinding implements Unbinder {
  private SynthesizerActivity target;

  private View itvSynthRestartView;

  private View itvSoundfontView;

  public SynthesizerActivity_ViewBinding(SynthesizerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SynthesizerActivity_ViewBinding(final SynthesizerActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    View view;
    // Both click targets share onViewClick, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.itv_synth_restart, "method 'onViewClick'");
    itvSynthRestartView = view;
    // Debouncing drops clicks in quick succession, so a fast double tap does not start two
    // reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_soundfont, "method 'onViewClick'");
    itvSoundfontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SynthesizerActivity target = this.target;
    // Throws on a second call, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.srlRefresh = null;

    // Listeners are detached before the references are dropped, since each anonymous listener
    // holds the activity.
    itvSynthRestartView.setOnClickListener(null);
    itvSynthRestartView = null;
    itvSoundfontView.setOnClickListener(null);
    itvSoundfontView = null;
  }
}
