/*
 * Binds TestPdfActivity's view fields to the views with the matching ids, throwing if any view is
 * missing or has the wrong type. unbind clears those fields and may run only once.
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

public class TestPdfActivity_ViewBinding implements Unbinder {
    private TestPdfActivity target;

    public TestPdfActivity_ViewBinding(TestPdfActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public TestPdfActivity_ViewBinding(TestPdfActivity target, View source) {
        this.target = target;

        target.mcbTopBar = Utils.findRequiredViewAsType(source, R.id.pcb_top_bar, "field 'mcbTopBar'", PdfControllerTopBar.class);
        target.rlPdf = Utils.findRequiredViewAsType(source, R.id.rl_pdf, "field 'rlPdf'", RelativeLayout.class);
        target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", IPDFView.class);
        target.rlPdfList = Utils.findRequiredViewAsType(source, R.id.rl_pdf_list, "field 'rlPdfList'", RelativeLayout.class);
        target.pdfViewList = Utils.findRequiredViewAsType(source, R.id.pdfListView, "field 'pdfViewList'", IPDFView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.cvView = Utils.findRequiredViewAsType(source, R.id.cv_view, "field 'cvView'", CoverView.class);
    }

    @Override
    public void unbind() {
        TestPdfActivity target = this.target;
        // A second unbind fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mcbTopBar = null;
        target.rlPdf = null;
        target.pdfView = null;
        target.rlPdfList = null;
        target.pdfViewList = null;
        target.tvCount = null;
        target.cvView = null;
    }
}
