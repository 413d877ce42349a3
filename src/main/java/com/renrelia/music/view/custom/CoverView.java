/*
 * Lays a full-size overlay over a content area and shows either a loading indicator or an
 * empty-data message, retrying when tapped. The cover type sets the state: complete hides the
 * whole view, while loading and no-data show it and choose which child layout is visible. The load
 * type chooses between a spinning-wheel layout and a progress bar for the loading state. Tapping
 * the root, or calling refresh, switches to loading and notifies the registered OnRefreshListener.
 */
package com.renrelia.music.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.roundview.RoundNestScrollView;

/**
 * @功能：覆盖内容的View。从scrollView继承
 */
public class CoverView extends RoundNestScrollView implements View.OnClickListener {
    //覆盖view的状态
    public static final int COVER_TYPE_NONE = 0;//无效
    public static final int COVER_TYPE_COMPLETE = 1;//加载完成
    public static final int COVER_TYPE_LOADING = 2;//正在加载
    /**
     * Loading and no-data are the only types that change which child layout shows; none leaves the
     * children as they were.
     */
    public static final int COVER_TYPE_NO_DATA = 3;//无数据

    //加载的方式
    public static final int COVER_LOAD_TYPE_CIRCLE = 0;//转圈样式
    /**
     * Progress style shows pb_progressbar instead of the wheel layout, and setProgress sets its
     * value.
     */
    public static final int COVER_LOAD_TYPE_PROGRESS = 1;//进度条样式


    private RelativeLayout rlRoot;

    //无数据的情况
    private RelativeLayout rlEmptyNoData = null;
    private Drawable emptyDrawable;
    private ImageView ivEmptyDrawable;
    private String emptyText;
    private float emptyTextSize;
    private int emptyTextColor;
    private TextView tvEmpty = null;
    private String emptyReloadText;
    private float emptyReloadTextSize;
    private int emptyReloadTextColor;
    private TextView tvEmptyReload = null;

    //加载中的情况
    private LinearLayout llEmptyLoading = null;
    private String emptyLoadingText;
    private float emptyLoadingTextSize;
    private int emptyLoadingTextColor;
    private TextView tvLoading = null;
    private Drawable emptyLoadingProgressBarDrawable;
    private ProgressBar progressBar = null;
    private int emptyLoadingProgressWheelColor;
    private ProgressWheel progressWheel = null;

    private OnRefreshListener onRefreshListener;//刷新接口

    private int loadType = COVER_LOAD_TYPE_CIRCLE;//加载样式
    private boolean canRefresh = true;//能否刷新
    private int coverType;//覆盖view的类型

    public CoverView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Reads styleable values by position, inflates the cover layout and applies text, sizes,
     * colours and drawables to its views. It then adds that layout as a child filling this view.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Fill viewport stretches the child to at least this view's height even when its content
        // is shorter.
        setFillViewport(true);
        setVerticalScrollBarEnabled(false); // 不显示滚动
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CoverView, defStyleAttr, 0);
        if (ta != null) {
            emptyDrawable = ta.getDrawable(0);
            emptyText = ta.getString(1);
            // Sizes are read in pixels with a fallback of 16 px, which is why the later
            // setTextSize calls use COMPLEX_UNIT_PX.
            emptyTextSize = ta.getDimensionPixelSize(3, 16);
            emptyTextColor = ta.getColor(2, Color.BLACK);

            emptyLoadingProgressBarDrawable = ta.getDrawable(4);
            emptyLoadingProgressWheelColor = ta.getColor(5, Color.BLACK);

            emptyReloadText = ta.getString(9);
            emptyReloadTextSize = ta.getDimensionPixelSize(11, 16);
            emptyReloadTextColor = ta.getColor(10, Color.BLACK);

            emptyLoadingText = ta.getString(6);
            emptyLoadingTextSize = ta.getDimensionPixelSize(8, 16);
            emptyLoadingTextColor = ta.getColor(7, Color.BLACK);

            // Both types are read as plain ints from indices 12 and 13, defaulting to loading and
            // circle style.
            coverType = ta.getColor(12, COVER_TYPE_LOADING);
            loadType = ta.getColor(13, COVER_LOAD_TYPE_CIRCLE);
            ta.recycle();
        }
        View viewEmpty = LayoutInflater.from(context).inflate(R.layout.custom_layout_cover_view, null, false);
        rlEmptyNoData = (RelativeLayout) viewEmpty.findViewById(R.id.rl_empty_no_data);
        rlRoot = (RelativeLayout) viewEmpty.findViewById(R.id.rl_root);
        llEmptyLoading = (LinearLayout) viewEmpty.findViewById(R.id.ll_empty_loading);
        progressBar = (ProgressBar) viewEmpty.findViewById(R.id.pb_progressbar);
        progressWheel = (ProgressWheel) viewEmpty.findViewById(R.id.pw_progress_wheel);
        tvLoading = (TextView) viewEmpty.findViewById(R.id.tv_loading);
        ivEmptyDrawable = (ImageView) viewEmpty.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) viewEmpty.findViewById(R.id.tv_empty);
        tvEmptyReload = (TextView) viewEmpty.findViewById(R.id.tv_empty_reload);
        ivEmptyDrawable.setImageDrawable(emptyDrawable);
        tvLoading.setText(emptyLoadingText);
        tvLoading.setTextSize(TypedValue.COMPLEX_UNIT_PX, emptyLoadingTextSize);
        tvLoading.setTextColor(emptyLoadingTextColor);
        // A missing text attribute sets its label to GONE instead of showing an empty label.
        tvEmpty.setVisibility(emptyText == null ? GONE : VISIBLE);
        tvEmpty.setText(emptyText);
        tvEmpty.setTextSize(TypedValue.COMPLEX_UNIT_PX, emptyTextSize);
        tvEmpty.setTextColor(emptyTextColor);
        tvEmptyReload.setVisibility(emptyReloadText == null ? GONE : VISIBLE);
        tvEmptyReload.setText(emptyReloadText);
        tvEmptyReload.setTextSize(TypedValue.COMPLEX_UNIT_PX, emptyReloadTextSize);
        tvEmptyReload.setTextColor(emptyReloadTextColor);
        progressBar.setIndeterminateDrawable(emptyLoadingProgressBarDrawable);
        progressWheel.setBarColor(emptyLoadingProgressWheelColor);
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Only the inflated root takes taps, and these drive onClick and the retry flow.
        rlRoot.setOnClickListener(this);
        addView(viewEmpty, lp1);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(lp2);
        // Applies the initial cover and load types; unless the layout made this view gone, the
        // matching child shows at once.
        setChildVisibilityByType();
    }

    public int getLoadType() {
        return loadType;
    }

    public int getCoverType() {
        return coverType;
    }

    /**
     * Changing the style reapplies child visibility at once; if this view is gone, every child is
     * hidden.
     */
    public void setLoadType(int loadType) {
        this.loadType = loadType;
        setChildVisibilityByType();
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    public void onClick(View v) {
        // With refresh disabled, taps and refresh() do nothing, and the cover type stays as it
        // was.
        if (!canRefresh) {
            return;
        }
        // Switching to loading first shows the spinner or bar before the listener starts its work.
        setCoverType(COVER_TYPE_LOADING);//开始加载
        if (onRefreshListener != null) {
            onRefreshListener.onCoverViewRefresh(this);//通知外部加载
        }
    }

    public void refresh() {
        onClick(CoverView.this);
    }

    /**
     * 设置覆盖view的类型
     *
     * @param coverType
     */
    public void setCoverType(int coverType) {
        // Example: setCoverType(COVER_TYPE_NO_DATA) makes the view visible, then hides the loading
        // layout and shows the empty-data layout. COVER_TYPE_COMPLETE only hides the view and
        // leaves the children as they were.
        this.coverType = coverType;
        if (coverType == COVER_TYPE_COMPLETE) {//直接隐藏
            hide();
        } else {
            // show must run before setChildVisibilityByType, because that method hides every child
            // while this view is gone.
            show();
            setChildVisibilityByType();//根据覆盖view的状态显示出不同的view
        }
    }

    /**
     * 根据覆盖view的状态显示出不同的view
     */
    private void setChildVisibilityByType() {
        if (loadType == COVER_LOAD_TYPE_CIRCLE) {//转圈样式
            // Returns early if the layouts have not been looked up yet.
            if (rlEmptyNoData == null || llEmptyLoading == null) {
                return;
            }
            // The bar belongs to the progress style, so circle style always hides it.
            progressBar.setVisibility(View.GONE);
            if (getVisibility() == View.GONE) {
                rlEmptyNoData.setVisibility(View.GONE);
                llEmptyLoading.setVisibility(View.GONE);
                return;
            }
            if (coverType == COVER_TYPE_LOADING) {//加载中
                rlEmptyNoData.setVisibility(View.GONE);
                llEmptyLoading.setVisibility(View.VISIBLE);
            }
            if (coverType == COVER_TYPE_NO_DATA) {//无数据
                rlEmptyNoData.setVisibility(View.VISIBLE);
                llEmptyLoading.setVisibility(View.GONE);
            }
        }

        // This is a separate if, not an else: a load type that is neither value matches no branch
        // and changes nothing.
        if (loadType == COVER_LOAD_TYPE_PROGRESS) {//进度条样式
            // The wheel layout belongs to the circle style, so it is hidden first in every case
            // here.
            llEmptyLoading.setVisibility(View.GONE);
            if (getVisibility() == View.GONE) {
                rlEmptyNoData.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                return;
            }
            if (coverType == COVER_TYPE_LOADING) {//加载中
                rlEmptyNoData.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
            if (coverType == COVER_TYPE_NO_DATA) {//无数据
                rlEmptyNoData.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public boolean isCanRefresh() {
        return canRefresh;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setLoadingText(String text) {
        tvLoading.setText(text);
    }

    /**
     * Returns the text read from the layout attribute; setLoadingText changes only the label and
     * does not update this value.
     */
    public String getLoadingText() {
        return emptyLoadingText;
    }

    /**
     * 加载回调
     */
    public interface OnRefreshListener {
        /**
         * Called on a tap or refresh() after the cover has already switched to loading.
         */
        void onCoverViewRefresh(CoverView coverView);
    }
}
