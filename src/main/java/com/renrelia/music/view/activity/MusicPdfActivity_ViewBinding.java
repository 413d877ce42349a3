/*
 * Assigns the views of a MusicPdfActivity layout to the activity's fields, then clears them on
 * unbind. The constructor looks up each required view by id under a source view and casts it to
 * the field's type. unbind drops those references and works once per binding.
 */
package com.renrelia.music.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrelia.music.R;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.PdfControllerTopBar;
import com.renrelia.music.view.custom.pdfview.IPDFView;

public class MusicPdfActivity_ViewBinding implements Unbinder {
  private MusicPdfActivity target;

  /**
   * Searches from the window's decor view, so the activity's layout must already be inflated or
   * the required lookups throw.
   */
  public MusicPdfActivity_ViewBinding(MusicPdfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MusicPdfActivity_ViewBinding(MusicPdfActivity target, View source) {
    this.target = target;

    // Every lookup here is required, so a missing id or a view of the wrong class stops binding
    // with an exception instead of leaving a null field.
    target.pcbTopBar = Utils.findRequiredViewAsType(source, R.id.pcb_top_bar, "field 'pcbTopBar'", PdfControllerTopBar.class);
    target.rlPdf = Utils.findRequiredViewAsType(source, R.id.rl_pdf, "field 'rlPdf'", RelativeLayout.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", IPDFView.class);
    target.rlPdfList = Utils.findRequiredViewAsType(source, R.id.rl_pdf_list, "field 'rlPdfList'", RelativeLayout.class);
    target.pdfViewList = Utils.findRequiredViewAsType(source, R.id.pdfListView, "field 'pdfViewList'", IPDFView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.cvView = Utils.findRequiredViewAsType(source, R.id.cv_view, "field 'cvView'", CoverView.class);
  }

  @Override
  public void unbind() {
    MusicPdfActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws rather than quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pcbTopBar = null;
    target.rlPdf = null;
    target.pdfView = null;
    target.rlPdfList = null;
    target.pdfViewList = null;
    target.tvCount = null;
    target.cvView = null;
  }
}
