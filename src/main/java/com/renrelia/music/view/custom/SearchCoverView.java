/*
 * A scrolling overlay that sits over content while data is fetched. It shows either a loading
 * indicator or an empty-data panel, and hides itself once loading completes. init reads the styled
 * attributes, inflates the child layout and applies text, sizes, colours and drawables to it.
 * setChildVisibilityByType then picks which children to show from two shared values: coverType
 * (loading, no data, complete) and loadType (wheel container or progress bar). Callers change
 * state with setCoverType. A tap on the root, when refresh is allowed, switches to loading and
 * hands this cover to the OnRefreshListener, which reports back through setCoverType.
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
 * @function 自定义遮盖层，主要用于异步请求数据的时候显示，有加载中以及无数据等状态
 *
 */
public class SearchCoverView extends RoundNestScrollView implements View.OnClickListener {

    /**
     * Panel for the no-data state (image, message and reload text); it becomes visible only when
     * coverType is COVER_TYPE_NO_DATA.
     */
    private RelativeLayout rlEmptyNoData = null;
    /**
     * Root of the inflated layout; its clicks go to onClick, so the whole cover area acts as the
     * reload target.
     */
    private RelativeLayout rlRoot;
    /**
     * Container used for the loading state in circle mode; progress mode always sets it GONE.
     */
    private LinearLayout llEmptyLoading = null;
    /**
     * Bar used for the loading state only in progress mode; setProgress writes to it.
     */
    private ProgressBar progressBar = null;
    private ProgressWheel progressWheel = null;
    private TextView tvEmpty = null;
    private TextView tvEmptyReload = null;
    private TextView tvLoading = null;

    /**
     * COVER_LOAD_TYPE_CIRCLE (0) shows loading through llEmptyLoading, and
     * COVER_LOAD_TYPE_PROGRESS (1) shows it through progressBar; any other value matches neither
     * branch, so no child visibility changes.
     */
    private int loadType = 0;
    /**
     * Gate for tap-to-reload and refresh(); when false, onClick returns before changing state or
     * calling the listener.
     */
    private boolean canRefresh = true;

    public static final int COVER_TYPE_NONE = 0;
    public static final int COVER_TYPE_COMPLETE = 1;
    public static final int COVER_TYPE_LOADING = 2;
    public static final int COVER_TYPE_NO_DATA = 3;

    public static final int COVER_LOAD_TYPE_CIRCLE = 0;
    public static final int COVER_LOAD_TYPE_PROGRESS = 1;

    /**
     * Current state, first read from XML with COVER_TYPE_LOADING as the fallback, and afterwards
     * changed only through setCoverType.
     */
    private int coverType;

    /********以下属性用于xml属性******/
    private Drawable emptyDrawable;
    private Drawable emptyLoadingProgressBarDrawable;
    private String emptyText;
    private int emptyTextColor;
    private float emptyTextSize;
    private int emptyLoadingProgressWheelColor;
    private String emptyReloadText;
    private int emptyReloadTextColor;
    private float emptyReloadTextSize;
    private ImageView ivEmptyDrawable;
    private String emptyLoadingText;
    private int emptyLoadingTextColor;
    private float emptyLoadingTextSize;

    private OnRefreshListener onRefreshListener;


    public SearchCoverView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SearchCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SearchCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * 初始化SearchCoverView
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        //设置为真，做到view超出本身的大小时能够滚动并且ScrollView这时相当于一个ViewGroup
        setFillViewport(true);

        setVerticalScrollBarEnabled(false);

        // Values below are read by position in R.styleable.CoverView, so each index must stay in
        // step with the declared order of that styleable.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CoverView, defStyleAttr, 0);

        if (typedArray != null) {
            //对于遮罩层无数据时候的相关设置
            emptyDrawable = typedArray.getDrawable(0);
            emptyText = typedArray.getString(1);
            // getDimensionPixelSize falls back to a pixel value, and the size is applied with
            // COMPLEX_UNIT_PX, so an unset size gives 16 px text rather than 16 sp; the same holds
            // for the reload and loading sizes.
            emptyTextSize = typedArray.getDimensionPixelSize(3, 16);
            emptyTextColor = typedArray.getColor(2, Color.BLACK);

            //对于缓冲条的设置
            emptyLoadingProgressBarDrawable = typedArray.getDrawable(4);
            emptyLoadingProgressWheelColor = typedArray.getColor(5, Color.BLACK);
            //对于重新加载的设置
            emptyReloadText = typedArray.getString(9);
            emptyReloadTextSize = typedArray.getDimensionPixelSize(11, 16);
            emptyReloadTextColor = typedArray.getColor(10, Color.BLACK);

            //对于cover正在加载时候的设置
            emptyLoadingText = typedArray.getString(6);
            emptyLoadingTextSize = typedArray.getDimensionPixelSize(8, 16);
            emptyLoadingTextColor = typedArray.getColor(7, Color.BLACK);

            // Both the state and the load type are read as integers through getColor; without the
            // attributes the cover starts in loading state with circle mode.
            coverType = typedArray.getColor(12, COVER_TYPE_LOADING);

            loadType = typedArray.getColor(13, COVER_LOAD_TYPE_CIRCLE);
            typedArray.recycle();

        }

        // Inflated without a parent so it can be added below with explicit match-parent params
        // that fill this scroll view.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_layout_search_cover_view, null, false);

        rlEmptyNoData = view.findViewById(R.id.rl_empty_no_data);
        rlRoot = view.findViewById(R.id.rl_root);
        llEmptyLoading = view.findViewById(R.id.ll_empty_loading);
        progressBar = view.findViewById(R.id.pb_progressbar);
        progressWheel = view.findViewById(R.id.pw_progress_wheel);
        tvLoading = view.findViewById(R.id.tv_loading);

        ivEmptyDrawable = view.findViewById(R.id.iv_empty);
        tvEmpty = view.findViewById(R.id.tv_empty);
        tvEmptyReload = view.findViewById(R.id.tv_empty_reload);

        ivEmptyDrawable.setImageDrawable(emptyDrawable);
        tvLoading.setText(emptyLoadingText);
        tvLoading.setTextSize(TypedValue.COMPLEX_UNIT_PX, emptyLoadingTextSize);
        tvLoading.setTextColor(emptyLoadingTextColor);

        // With no XML text the message view is removed from layout, leaving only the image; the
        // reload text follows the same rule.
        tvEmpty.setVisibility(emptyText == null ? View.GONE : View.VISIBLE);
        tvEmpty.setText(emptyText);
        tvEmpty.setTextSize(TypedValue.COMPLEX_UNIT_PX, emptyTextSize);

        tvEmpty.setTextColor(emptyTextColor);
        tvEmptyReload.setVisibility(emptyReloadText == null ? View.GONE : View.VISIBLE);
        tvEmptyReload.setText(emptyReloadText);
        tvEmptyReload.setTextSize(TypedValue.COMPLEX_UNIT_PX, emptyReloadTextSize);
        tvEmptyReload.setTextColor(emptyReloadTextColor);

        progressBar.setIndeterminateDrawable(emptyLoadingProgressBarDrawable);
        progressWheel.setBarColor(emptyLoadingProgressWheelColor);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // Clicks on the root reach onClick, which starts a reload.
        rlRoot.setOnClickListener(this);
        addView(view, layoutParams);

        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Applies the initial coverType and loadType; the cover is not GONE at this point, so the
        // matching loading or no-data child is shown.
        setChildVisibilityByType();
    }

    public int getLoadType() {
        return loadType;
    }

    public int getCoverType() {
        return coverType;
    }

    /**
     * 设置加载模式
     *
     * @param loadType
     */
    public void setLoadType(int loadType) {
        this.loadType = loadType;
        // Reapplies visibility at once, so switching mode while loading swaps the wheel container
        // for the bar immediately.
        setChildVisibilityByType();
    }

    /**
     * 设置loading百分比
     *
     * @param position
     */
    public void setProgress(int position) {
        // Has a visible effect only in progress mode, because circle mode keeps the bar GONE.
        progressBar.setProgress(position);
    }

    /**
     * 监听点击，用来重载数据
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        if (!canRefresh) {
            return;
        }

        //先切换为Loading，请求完数据后通过setCoverType让cover消失
        setCoverType(COVER_TYPE_LOADING);
        // The listener receives this cover so it can report the result of its request through
        // setCoverType.
        if (onRefreshListener != null) {
            onRefreshListener.onCoverViewRefresh(this);
        }
    }

    /**
     * 点击刷新
     */
    public void refresh() {
        // Goes through onClick, so canRefresh also blocks refreshes started from code.
        onClick(this);
    }

    /**
     * 根据窗口数据状态显示某个窗口
     *
     * @param coverType
     */
    public void setCoverType(int coverType) {
        //数据加载完成时隐藏cover，否则根据数据状态进行其他的展示
        this.coverType = coverType;
        // COMPLETE only hides the cover; the children keep their last visibility until the next
        // non-complete type resets them.
        if (coverType == COVER_TYPE_COMPLETE) {
            hide();
        } else {
            // show must come before setChildVisibilityByType, because that method hides every
            // child while the cover is still GONE.
            show();
            setChildVisibilityByType();
        }
    }

    /**
     * 根据窗口状态和显示的类型对窗口当中的子布局进行显示
     */
    private void setChildVisibilityByType() {
        //如果是loadingType为Circle
        if (loadType == COVER_LOAD_TYPE_CIRCLE) {
            // Returns early if the panels have not been looked up.
            if (rlEmptyNoData == null || llEmptyLoading == null) {
                return;
            }
            //这时候就要将ProgressBar给消失掉，不让其显示出来
            progressBar.setVisibility(View.GONE);
            //cover本身已隐藏时，子布局也全部隐藏
            if (getVisibility() == View.GONE) {
                rlEmptyNoData.setVisibility(View.GONE);
                llEmptyLoading.setVisibility(View.GONE);
                return;
            }
            //Cover View 为加载数据类型
            if (coverType == COVER_TYPE_LOADING) {
                // For COVER_TYPE_NONE neither check matches, so both panels keep whatever
                // visibility they had before.
                rlEmptyNoData.setVisibility(View.GONE);
                llEmptyLoading.setVisibility(View.VISIBLE);
            }
            //Cover View为空数据类型
            if (coverType == COVER_TYPE_NO_DATA) {
                rlEmptyNoData.setVisibility(View.VISIBLE);
                llEmptyLoading.setVisibility(View.GONE);
            }

        }

        // Mirrors the circle branch, but loading is shown by progressBar and llEmptyLoading is
        // always hidden.
        if (loadType == COVER_LOAD_TYPE_PROGRESS) {
            llEmptyLoading.setVisibility(View.GONE);

            if (getVisibility() == View.GONE) {
                rlEmptyNoData.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                return;
            }

            // Example: loadType 1 with coverType 2 shows the bar and hides the no-data panel;
            // coverType 3 does the reverse.
            if (coverType == COVER_TYPE_LOADING) {
                rlEmptyNoData.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }

            if (coverType == COVER_TYPE_NO_DATA) {
                rlEmptyNoData.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isCanRefresh() {
        return canRefresh;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public interface OnRefreshListener {
        void onCoverViewRefresh(SearchCoverView view);
    }

    /**
     * Changes only the visible label; getLoadingText keeps returning the value read from XML at
     * construction.
     */
    public void setLoadingText(String loadingText) {
        tvLoading.setText(loadingText);
    }

    public String getLoadingText() {
        return emptyLoadingText;
    }
}
