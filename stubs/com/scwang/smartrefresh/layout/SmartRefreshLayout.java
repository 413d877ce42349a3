package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayDeque;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): holds one
 * content view full-size, shows the default header above it on a pull-down and the default footer
 * below it on a pull-up, and calls the refresh and load-more listeners. Load-more also starts by
 * itself once a RecyclerView inside the content is scrolled to its end. A pull starts only where the
 * content can scroll no further and the ScrollBoundaryDecider, when set, agrees.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_DURATION = 250;

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private View mContent;
    private RecyclerView mWatchedRecycler;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore;
    /** True once setEnableLoadMore was called; a load-more listener then no longer enables it. */
    private boolean mManualLoadMore;
    private boolean mEnableOverScrollDrag;
    private boolean mEnableOverScrollBounce = true;
    private boolean mNoMoreData;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private ScrollBoundaryDecider mScrollBoundaryDecider;

    private RefreshState mState = RefreshState.None;
    /** Offset of the children: above 0 pulled down, below 0 pulled up. */
    private int mSpinner;

    private final int mTouchSlop;
    private float mDownY;
    private float mDragStartY;
    /** 1 for a pull-down, -1 for a pull-up. */
    private int mDragDirection;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // At the end: after a scroll downwards, or after a layout that left a long list at its end.
            if (!recyclerView.canScrollVertically(1) && (dy > 0 || recyclerView.canScrollVertically(-1))) {
                autoLoadMoreAtEnd();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    //-------------------------------------------------------------------------------- settings

    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    /**
     * Lets the content be pulled and spring back even where refresh or load-more is off.
     */
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    /**
     * Kept for the callers; a fling that reaches the edge does not bounce in this stand-in.
     */
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        mEnableOverScrollBounce = enabled;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /**
     * Sets both listeners. Load-more becomes enabled unless setEnableLoadMore decided it before.
     */
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    public RefreshLayout setScrollBoundaryDecider(ScrollBoundaryDecider decider) {
        mScrollBoundaryDecider = decider;
        return this;
    }

    //-------------------------------------------------------------------------------- RefreshLayout

    @Override
    public RefreshLayout finishRefresh() {
        // The header and footer are told RefreshFinish and then None in the same call, and the
        // spring-back starts at once. The library instead waits a short delay and the header's
        // finish animation before it closes.
        if (mState == RefreshState.Refreshing) {
            setState(RefreshState.RefreshFinish);
            setState(RefreshState.None);
            animateSpinner(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        // Like finishRefresh, this goes through LoadFinish to None and springs back at once, with
        // no delay and no wait for a footer finish animation as in the library.
        if (mState == RefreshState.Loading) {
            setState(RefreshState.LoadFinish);
            setState(RefreshState.None);
            animateSpinner(0);
        }
        return this;
    }

    /**
     * With true, load-more no longer starts, neither from a pull nor from the end of the list.
     */
    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) {
            mFooter.setNoMoreData(noMoreData);
        }
        if (noMoreData && mState == RefreshState.Loading) {
            finishLoadMore();
        }
        return this;
    }

    /**
     * Shows the header and calls the refresh listener at once. Returns false when refresh is off or
     * the layout is busy.
     */
    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mState != RefreshState.None) {
            return false;
        }
        mDragging = false;
        startRefresh();
        return true;
    }

    //-------------------------------------------------------------------------------- states

    private boolean canLoadMoreNow() {
        return mEnableLoadMore && !mNoMoreData;
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateSpinner(headerHeight());
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        animateSpinner(-footerHeight());
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore();
        }
    }

    private void autoLoadMoreAtEnd() {
        if (mDragging || mState != RefreshState.None || !canLoadMoreNow() || mLoadMoreListener == null) {
            return;
        }
        if (mScrollBoundaryDecider != null && !mScrollBoundaryDecider.canLoadMore(mContent)) {
            return;
        }
        startLoadMore();
    }

    private void setState(RefreshState state) {
        if (mState == state) {
            return;
        }
        RefreshState old = mState;
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
        if (mFooter != null) {
            mFooter.onStateChanged(this, old, state);
        }
    }

    private int headerHeight() {
        int height = mHeader == null ? 0 : mHeader.getView().getMeasuredHeight();
        return height > 0 ? height : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private int footerHeight() {
        int height = mFooter == null ? 0 : mFooter.getView().getMeasuredHeight();
        return height > 0 ? height : (int) (50 * getResources().getDisplayMetrics().density);
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
    }

    private void animateSpinner(int to) {
        cancelAnimator();
        if (mSpinner == to) {
            return;
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, to);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(animation -> moveSpinner((Integer) animation.getAnimatedValue()));
        mAnimator.start();
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    //-------------------------------------------------------------------------------- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mContent == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDragIfAllowed(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mContent == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDragIfAllowed(ev.getY());
                }
                if (mDragging) {
                    onDrag(ev.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease(ev.getActionMasked() == MotionEvent.ACTION_UP);
                }
                return true;
            default:
                return false;
        }
    }

    private void startDragIfAllowed(float y) {
        float dy = y - mDownY;
        if (Math.abs(dy) <= mTouchSlop || mState != RefreshState.None) {
            return;
        }
        View target = findScrollTarget(mContent);
        if (dy > 0 && (mEnableRefresh || mEnableOverScrollDrag) && !target.canScrollVertically(-1)
                && (mScrollBoundaryDecider == null || mScrollBoundaryDecider.canRefresh(mContent))) {
            mDragDirection = 1;
        } else if (dy < 0 && (canLoadMoreNow() || mEnableOverScrollDrag) && !target.canScrollVertically(1)
                && (mScrollBoundaryDecider == null || mScrollBoundaryDecider.canLoadMore(mContent))) {
            mDragDirection = -1;
        } else {
            return;
        }
        cancelAnimator();
        mDragging = true;
        // Starts from the current offset, so grabbing a springing content does not make it jump.
        mDragStartY = y - mSpinner / DRAG_RATE;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void onDrag(float y) {
        float offset = (y - mDragStartY) * DRAG_RATE;
        int spinner;
        if (mDragDirection > 0) {
            spinner = (int) Math.max(0, Math.min(offset, headerHeight() * 2.5f));
        } else {
            spinner = (int) Math.min(0, Math.max(offset, -footerHeight() * 2.5f));
        }
        moveSpinner(spinner);
        if (mDragDirection > 0 && mEnableRefresh) {
            setState(spinner == 0 ? RefreshState.None
                    : spinner >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (mDragDirection < 0 && canLoadMoreNow()) {
            setState(spinner == 0 ? RefreshState.None
                    : -spinner >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void onRelease(boolean up) {
        if (up && mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (up && mState == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            setState(RefreshState.None);
            animateSpinner(0);
        }
    }

    /**
     * The first visible view in the content that scrolls vertically, or the content itself.
     */
    private static View findScrollTarget(View content) {
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(content);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view.getVisibility() == GONE) {
                continue;
            }
            if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView || view instanceof WebView) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return content;
    }

    //-------------------------------------------------------------------------------- children

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mContent = getChildAt(0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureContent();
        if (mHeader == null) {
            mHeader = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this) : new ClassicsHeader(getContext());
            addEdgeView(mHeader.getView());
        }
        if (mFooter == null) {
            mFooter = sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this) : new ClassicsFooter(getContext());
            addEdgeView(mFooter.getView());
            if (mNoMoreData) {
                mFooter.setNoMoreData(true);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimator();
        if (mWatchedRecycler != null) {
            mWatchedRecycler.removeOnScrollListener(mScrollListener);
            mWatchedRecycler = null;
        }
    }

    private void addEdgeView(View view) {
        if (view.getParent() == this) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        addView(view, params);
    }

    private void ensureContent() {
        if (mContent != null && mContent.getParent() == this) {
            return;
        }
        mContent = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isEdgeView(child)) {
                mContent = child;
                return;
            }
        }
    }

    private boolean isEdgeView(View child) {
        return (mHeader != null && child == mHeader.getView()) || (mFooter != null && child == mFooter.getView());
    }

    /**
     * Follows the RecyclerView inside the content, so reaching its end starts a load-more.
     */
    private void watchScrollTarget() {
        View target = mContent == null ? null : findScrollTarget(mContent);
        RecyclerView recycler = target instanceof RecyclerView ? (RecyclerView) target : null;
        if (recycler != mWatchedRecycler) {
            if (mWatchedRecycler != null) {
                mWatchedRecycler.removeOnScrollListener(mScrollListener);
            }
            mWatchedRecycler = recycler;
            if (recycler != null) {
                recycler.addOnScrollListener(mScrollListener);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ensureContent();
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (isEdgeView(child)) {
                int childHeight = child.getLayoutParams().height;
                int heightSpec = childHeight > 0
                        ? MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                int widthSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), LayoutParams.MATCH_PARENT);
                child.measure(widthSpec, heightSpec);
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
                width = Math.max(width, child.getMeasuredWidth() + params.leftMargin + params.rightMargin);
                height = Math.max(height, child.getMeasuredHeight() + params.topMargin + params.bottomMargin);
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            if (mHeader != null && child == mHeader.getView()) {
                child.layout(left, top - height, left + width, top);
            } else if (mFooter != null && child == mFooter.getView()) {
                child.layout(left, bottom, left + width, bottom + height);
            } else {
                MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
                int childLeft = left + params.leftMargin;
                int childTop = top + params.topMargin;
                child.layout(childLeft, childTop, childLeft + width, childTop + height);
            }
        }
        moveSpinner(mSpinner);
        watchScrollTarget();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
