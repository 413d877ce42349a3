package com.renrelia.music.view.custom.pdfview;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.renrelia.music.utils.PurchaseUtils;

/**
 * Covers the pages that are not free while the main view was loaded blurred (not purchased): each
 * page PurchaseUtils counts as a cover page is painted over in the cover color. Give it to the main
 * view's onDrawAll.
 */
public class OnDrawPurchaseListener implements OnDrawListener {

    private final IPDFView mainView;
    private final Paint coverPaint = new Paint();

    public OnDrawPurchaseListener(IPDFView mainView) {
        this.mainView = mainView;
        coverPaint.setStyle(Paint.Style.FILL);
        coverPaint.setColor(0xF2FFFFFF);
    }

    public void setCoverColor(int color) {
        coverPaint.setColor(color);
    }

    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {
        if (mainView.isBlur() && PurchaseUtils.isCoverPage(displayedPage, mainView.getPageCount())) {
            canvas.drawRect(0, 0, pageWidth, pageHeight, coverPaint);
        }
    }
}
