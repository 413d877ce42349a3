/*
 * Looks up the popup's views by id, fails at once when a required one is absent, stores four of
 * them in the popup's fields and wires six views to the same click handler; unbind reverses both
 * and may run only once.
 */
package com.renrelia.music.view.dialog.xpopup.business;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrelia.music.R;
import com.renrelia.music.view.custom.ItemView;
import com.renrelia.music.view.custom.Toolbar;

/**
 * Binds MusicStaffMoreXpopup's views and its one click handler, and unbind undoes it. The two
 * numeric ids of its @OnClick are the sheet's cancel item and its root, itv_cancel and rl_root,
 * as in the sibling StaffMoreXpopup; both only dismiss.
 */
public class MusicStaffMoreXpopup_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while bound; unbind uses null as its already-cleared marker.
   */
  private MusicStaffMoreXpopup target;

  /**
   * Each view is kept so unbind can detach its listener, including cancel and root, which have no
   * field in the popup.
   */
  private View viewItvShare;

  private View viewItvPrint;

  private View viewItvRenderPdf;

  private View viewItvRenderAudio;

  private View viewItvCancel;

  private View viewRlRoot;

  /**
   * The popup itself is the root searched for the bound views.
   */
  public MusicStaffMoreXpopup_ViewBinding(MusicStaffMoreXpopup target) {
    this(target, target);
  }

  public MusicStaffMoreXpopup_ViewBinding(final MusicStaffMoreXpopup target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, with the quoted description in its message, when the id is
    // missing or the view is not of the given type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // One lookup serves both the field and the click; the description names both, so a missing
    // view's error says which binding broke.
    view = Utils.findRequiredView(source, R.id.itv_share, "field 'itvShare' and method 'onViewClick'");
    target.itvShare = Utils.castView(view, R.id.itv_share, "field 'itvShare'", ItemView.class);
    viewItvShare = view;
    // The debouncing listener drops a click that follows too closely on one just handled, so a
    // double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six handlers forward to the one onViewClick, which tells the items apart by the
        // clicked view's id.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_print, "field 'itvPrint' and method 'onViewClick'");
    target.itvPrint = Utils.castView(view, R.id.itv_print, "field 'itvPrint'", ItemView.class);
    viewItvPrint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_render_pdf, "field 'itvRenderPdf' and method 'onViewClick'");
    target.itvRenderPdf = Utils.castView(view, R.id.itv_render_pdf, "field 'itvRenderPdf'", ItemView.class);
    viewItvRenderPdf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_render_audio, "field 'itvRenderAudio' and method 'onViewClick'");
    target.itvRenderAudio = Utils.castView(view, R.id.itv_render_audio, "field 'itvRenderAudio'", ItemView.class);
    viewItvRenderAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Found only for its click: the popup keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.itv_cancel, "method 'onViewClick'");
    viewItvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_root, "method 'onViewClick'");
    viewRlRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MusicStaffMoreXpopup target = this.target;
    // A second unbind fails here instead of touching views already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the popup's view fields read null, so later code must check them.
    target.toolbar = null;
    target.llContent = null;
    target.itvShare = null;
    target.itvPrint = null;
    target.itvRenderPdf = null;
    target.itvRenderAudio = null;

    // Removing the listeners stops the views from holding handlers that reference the popup.
    viewItvShare.setOnClickListener(null);
    viewItvShare = null;
    viewItvPrint.setOnClickListener(null);
    viewItvPrint = null;
    viewItvRenderPdf.setOnClickListener(null);
    viewItvRenderPdf = null;
    viewItvRenderAudio.setOnClickListener(null);
    viewItvRenderAudio = null;
    viewItvCancel.setOnClickListener(null);
    viewItvCancel = null;
    viewRlRoot.setOnClickListener(null);
    viewRlRoot = null;
  }
}
