package com.renrelia.music.view.custom.pdfview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;

/**
 * Draws on the thumbnail strip: every page gets its number at the bottom, and the page the main
 * view shows gets a border. Give it to the strip's onDrawAll; the strip redraws when it is moved
 * to the main view's page.
 */
public class OnDrawCurrentListener implements OnDrawListener {

    private final IPDFView mainView;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public OnDrawCurrentListener(IPDFView mainView) {
        this.mainView = mainView;
        density = mainView.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.RED);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
        textPaint.setColor(Color.BLACK);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {
        canvas.drawText(String.valueOf(displayedPage + 1), pageWidth / 2f, pageHeight - 4 * density, textPaint);
        if (displayedPage == mainView.getCurrentPage()) {
            // Inset by half the stroke so the whole border lies on the page.
            float inset = borderPaint.getStrokeWidth() / 2f;
            canvas.drawRect(inset, inset, pageWidth - inset, pageHeight - inset, borderPaint);
        }
    }
}
