/*
 * Unlike the library's viewer, whose pages are zoomable photo views with a page counter, each page
 * here is a plain FIT_CENTER ImageView with no pinch zoom and no indicator. The pager starts at
 * the source position, clamped into the list. Each page change stores the new index and reports it
 * to the source-view listener.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.R;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for XPopup (com.lxj.xpopup): a full-window image viewer. The images sit in a
 * ViewPager, one page each, loaded by the given XPopupImageLoader; a tap closes the viewer.
 * There is no save button (isShowSaveButton is only stored) and no zoom from the source view.
 */
public class ImageViewerPopupView extends BasePopupView {

    private final List<Object> urls = new ArrayList<>();
    private int position;
    private ImageView srcView;
    private XPopupImageLoader imageLoader;
    private OnSrcViewUpdateListener srcViewUpdateListener;
    private int bgColor = Color.BLACK;
    private boolean isShowSaveButton = true;
    private boolean isShowPlaceholder = true;
    private ViewPager pager;

    public ImageViewerPopupView(Context context) {
        super(context);
    }

    public ImageViewerPopupView setSingleSrcView(ImageView srcView, Object url) {
        this.srcView = srcView;
        this.urls.clear();
        this.urls.add(url);
        this.position = 0;
        return this;
    }

    public ImageViewerPopupView setSrcView(ImageView srcView, int position) {
        this.srcView = srcView;
        this.position = position;
        return this;
    }

    public ImageViewerPopupView setImageUrls(List<Object> urls) {
        this.urls.clear();
        this.urls.addAll(urls);
        return this;
    }

    public ImageViewerPopupView setXPopupImageLoader(XPopupImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public ImageViewerPopupView setSrcViewUpdateListener(OnSrcViewUpdateListener listener) {
        this.srcViewUpdateListener = listener;
        return this;
    }

    public ImageViewerPopupView setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public ImageViewerPopupView isShowSaveButton(boolean isShowSaveButton) {
        this.isShowSaveButton = isShowSaveButton;
        return this;
    }

    public ImageViewerPopupView isShowPlaceholder(boolean isShowPlaceholder) {
        this.isShowPlaceholder = isShowPlaceholder;
        return this;
    }

    /**
     * The list cell that shows the current image.
     */
    public void updateSrcView(ImageView imageView) {
        this.srcView = imageView;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        pager = new ViewPager(getContext());
        pager.setAdapter(new PhotoAdapter());
        pager.setCurrentItem(Math.max(0, Math.min(position, urls.size() - 1)), false);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                position = index;
                if (srcViewUpdateListener != null) {
                    srcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, index);
                }
            }
        });
        popupContainer.addView(pager, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void doMeasure() {
        popupContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        popupContainer.setBackgroundColor(bgColor);
    }

    private class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int index) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> dismiss());
            container.addView(imageView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (imageLoader != null) {
                imageLoader.loadImage(index, urls.get(index), imageView,
                        isShowPlaceholder ? new ColorDrawable(getResources().getColor(R.color._xpopup_placeholder)) : null);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int index, Object object) {
            container.removeView((View) object);
        }
    }
}
