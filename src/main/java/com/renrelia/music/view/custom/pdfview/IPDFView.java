package com.renrelia.music.view.custom.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.util.SizeF;

import java.io.File;

/**
 * The app's PDF view: the library's PDFView, filling this layout, plus what the score screens
 * add: a blur flag set while loading (read by OnDrawPurchaseListener to cover the pages that are
 * not free), the document length, a page snap with or without animation, and onDestroy.
 */
public class IPDFView extends RelativeLayout {

    private final PDFView pdfView;
    private boolean blur;

    public IPDFView(Context context) {
        this(context, null);
    }

    public IPDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pdfView = new PDFView(context, null);
        addView(pdfView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(pdfView.fromFile(file));
    }

    /**
     * Whether the document now loading or shown was loaded blurred.
     */
    public boolean isBlur() {
        return blur;
    }

    public void setMaxZoom(float maxZoom) {
        pdfView.setMaxZoom(maxZoom);
    }

    public void jumpTo(int page, boolean withAnimation) {
        pdfView.jumpTo(page, withAnimation);
    }

    public int getCurrentPage() {
        return pdfView.getCurrentPage();
    }

    public int getPageCount() {
        return pdfView.getPageCount();
    }

    public float getCurrentXOffset() {
        return pdfView.getCurrentXOffset();
    }

    /**
     * positionOffset is a share of the document length (0 start, 1 end).
     */
    public int getPageAtPositionOffset(float positionOffset) {
        return pdfView.getPageAtPositionOffset(positionOffset);
    }

    /**
     * Length of the whole document along the swipe direction at the current zoom, in pixels: the
     * pages and the spaces between them, counted as the library lays them out. With auto spacing
     * each page also gets the room left beside it in the view. 0 with no document.
     */
    public float getDocLen() {
        int count = pdfView.getPageCount();
        boolean vertical = pdfView.isSwipeVertical();
        float viewLength = vertical ? pdfView.getHeight() : pdfView.getWidth();
        int spacing = pdfView.getSpacingPx();
        float length = 0;
        for (int i = 0; i < count; i++) {
            SizeF size = pdfView.getPageSize(i);
            float pageLength = vertical ? size.getHeight() : size.getWidth();
            length += pageLength;
            if (pdfView.isAutoSpacingEnabled()) {
                length += Math.max(0, viewLength - pageLength);
            }
            if (i < count - 1) {
                length += spacing;
            }
        }
        return length * pdfView.getZoom();
    }

    /**
     * Brings the page in view back to its snapped place, e.g. after the view size changed. Without
     * animation it jumps there at once. Does nothing unless page snap is on.
     */
    public void performPageSnap(boolean withAnimation) {
        if (!pdfView.isPageSnap() || pdfView.getPageCount() == 0) {
            return;
        }
        if (withAnimation) {
            pdfView.performPageSnap();
        } else {
            pdfView.jumpTo(pdfView.getCurrentPage(), false);
        }
    }

    /**
     * Frees the document and the rendered pages; call when the screen goes.
     */
    public void onDestroy() {
        pdfView.recycle();
    }

    /**
     * Settings for one load, handed on to the library's configurator; load() starts it.
     */
    public class Configurator {

        private final PDFView.Configurator configurator;
        private boolean blur = false;

        private Configurator(PDFView.Configurator configurator) {
            this.configurator = configurator;
        }

        public Configurator isBlur(boolean blur) {
            this.blur = blur;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            configurator.enableSwipe(enableSwipe);
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            configurator.swipeHorizontal(swipeHorizontal);
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            configurator.enableDoubletap(enableDoubletap);
            return this;
        }

        public Configurator onTap(OnTapListener onTapListener) {
            configurator.onTap(onTapListener);
            return this;
        }

        public Configurator onDrawAll(OnDrawListener onDrawListener) {
            configurator.onDrawAll(onDrawListener);
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            configurator.defaultPage(defaultPage);
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            configurator.onLoad(onLoadCompleteListener);
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            configurator.onPageChange(onPageChangeListener);
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            configurator.onError(onErrorListener);
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            configurator.enableAnnotationRendering(annotationRendering);
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            configurator.enableAntialiasing(antialiasing);
            return this;
        }

        public Configurator autoSpacing(boolean autoSpacing) {
            configurator.autoSpacing(autoSpacing);
            return this;
        }

        public Configurator spacing(int spacing) {
            configurator.spacing(spacing);
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            configurator.pageFitPolicy(pageFitPolicy);
            return this;
        }

        public Configurator fitEachPage(boolean fitEachPage) {
            configurator.fitEachPage(fitEachPage);
            return this;
        }

        public Configurator pageSnap(boolean pageSnap) {
            configurator.pageSnap(pageSnap);
            return this;
        }

        public Configurator pageFling(boolean pageFling) {
            configurator.pageFling(pageFling);
            return this;
        }

        public Configurator nightMode(boolean nightMode) {
            configurator.nightMode(nightMode);
            return this;
        }

        public void load() {
            IPDFView.this.blur = blur;
            configurator.load();
        }
    }
}
