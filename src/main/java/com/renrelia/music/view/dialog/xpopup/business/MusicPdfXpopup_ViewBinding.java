/*
 * Assigns the views of MusicPdfXpopup. The constructor looks up each bound id in the source view,
 * checks its type and stores it in the popup's matching field, and unbind sets those fields back
 * to null. A missing id or a wrong type fails inside findRequiredViewAsType, with the quoted field
 * name in the message.
 */
package com.renrelia.music.view.dialog.xpopup.business;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrelia.music.R;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.PdfControllerTopBar;
import com.renrelia.music.view.custom.pdfview.IPDFView;

public class MusicPdfXpopup_ViewBinding implements Unbinder {
  private MusicPdfXpopup target;

  public MusicPdfXpopup_ViewBinding(MusicPdfXpopup target) {
    // The single-argument form searches the popup itself for the views.
    this(target, target);
  }

  public MusicPdfXpopup_ViewBinding(MusicPdfXpopup target, View source) {
    this.target = target;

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
    MusicPdfXpopup target = this.target;
    // target is cleared before the fields, so unbind works only once and a second call throws.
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
