package com.renrelia.music.view.custom;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.library.common.utils.ScreenUtils;
import com.library.common.utils.ViewUtils;
import com.library.nineoldandroids.animation.ValueAnimator;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.listeners.HideUpAnimateListener;
import com.renrelia.music.view.custom.listeners.ShowDownAnimateListener;

/**
 * Top bar of the score PDF screens: back, staff, collect, page list and more. Every tap goes to
 * OnPdfControllerClickListener, which tells the buttons apart by id. Full screen slides the bar up
 * out of sight through its top margin; the bar must sit in a layout with margin params.
 */
public class PdfControllerTopBar extends RelativeLayout implements View.OnClickListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    private View vFakeStatusBar;
    private ImageView ivBack;
    private ImageView ivMusicStaff;
    private ImageView ivCollect;
    private ImageView ivPdfList;
    private ImageView ivMore;
    private OnPdfControllerClickListener onPdfControllerClickListener;
    private boolean isFullScreen = false;
    private String collectStatus;

    public PdfControllerTopBar(Context context) {
        super(context);
        init(context);
    }

    public PdfControllerTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PdfControllerTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.custom_layout_pdf_controller_top_bar, this, false);
        vFakeStatusBar = rootView.findViewById(R.id.v_fake_status_bar);
        ivBack = rootView.findViewById(R.id.iv_back);
        ivMusicStaff = rootView.findViewById(R.id.iv_music_staff);
        ivCollect = rootView.findViewById(R.id.iv_collect);
        ivPdfList = rootView.findViewById(R.id.iv_pdf_list);
        ivMore = rootView.findViewById(R.id.iv_more);
        ivBack.setOnClickListener(this);
        ivMusicStaff.setOnClickListener(this);
        ivCollect.setOnClickListener(this);
        ivPdfList.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        // The placeholder is as high as the status bar; landscape shifts the bar up by it.
        vFakeStatusBar.getLayoutParams().height = ScreenUtils.getStatusHeight(context);
        addView(rootView);
        // The margins need measured heights, which are 0 until the first layout pass.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        collectStatusChanged(collectStatus);
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the fix-up runs once.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        onConfigurationChanged(getResources().getConfiguration());
    }

    @Override
    public void onClick(View v) {
        if (onPdfControllerClickListener != null) {
            onPdfControllerClickListener.onPdfControllerViewClick(v);
        }
    }

    /**
     * Public so a popup holding the bar can pass it on. In landscape the status-bar placeholder is
     * pushed out of sight; full screen pushes the whole bar out in either orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            marginParams.topMargin = -(isFullScreen ? getHeight() : vFakeStatusBar.getHeight());
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            marginParams.topMargin = isFullScreen ? -getHeight() : 0;
        }
        // Setting the params again is what lays the bar out with the new margin.
        setLayoutParams(marginParams);
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void onFullScreen() {
        isFullScreen = true;
        // In landscape the placeholder is already out of sight, so only the rest is animated.
        ValueAnimator va = ValueAnimator.ofInt(0, visibleHeight()).setDuration(200);
        va.addUpdateListener(new HideUpAnimateListener(this));
        va.start();
    }

    public void onNormalScreen() {
        isFullScreen = false;
        ValueAnimator va = ValueAnimator.ofInt(0, visibleHeight()).setDuration(200);
        va.addUpdateListener(new ShowDownAnimateListener(this));
        va.start();
    }

    private int visibleHeight() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                getHeight() - vFakeStatusBar.getHeight() : getHeight();
    }

    /**
     * "1" shows the collected icon; anything else, null included, the not-collected one.
     */
    public void collectStatusChanged(String status) {
        collectStatus = status;
        if (ivCollect != null) {
            ivCollect.setImageResource("1".equals(collectStatus) ? R.drawable.ic_collect_sel : R.drawable.ic_collect_nor);
        }
    }

    /**
     * A disabled button is half transparent and takes no taps.
     */
    public void setBtnEnable(View btn, boolean enable) {
        ViewUtils.setEnable(btn, enable);
    }

    public void setBtnVisibility(View btn, int visibility) {
        if (btn != null) {
            btn.setVisibility(visibility);
        }
    }

    public ImageView getIvMore() {
        return ivMore;
    }

    public ImageView getIvMusicStaff() {
        return ivMusicStaff;
    }

    public void setOnPdfControllerClickListener(OnPdfControllerClickListener onPdfControllerClickListener) {
        this.onPdfControllerClickListener = onPdfControllerClickListener;
    }

    public interface OnPdfControllerClickListener {
        void onPdfControllerViewClick(View view);
    }
}
