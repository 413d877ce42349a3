package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator):
 * lays the adapter's titles out in a row, with equal widths in adjust mode and in a horizontal scroll
 * otherwise, and draws the adapter's indicator over them. The titles are told which one is selected,
 * and how far each is entered or left while the pager scrolls.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private boolean mAttached;

    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private final List<IPagerTitleView> mTitles = new ArrayList<>();
    private final List<PositionData> mPositions = new ArrayList<>();
    /** Titles given a partial enter or leave since the pager last came to rest. */
    private final List<Integer> mTouchedTitles = new ArrayList<>();

    private int mCurrentIndex;
    /** The page the pager rested on when the current scroll began. */
    private int mScrollOrigin;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (mAttached) {
                rebuild();
            }
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        if (mAttached) {
            rebuild();
        }
    }

    public void setAdjustMode(boolean adjustMode) {
        // While attached, this stub rebuilds the titles as soon as the mode changes, unlike
        // MagicIndicator, whose setter only stores the flag until the next build.
        mAdjustMode = adjustMode;
        if (mAttached) {
            rebuild();
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        mAttached = true;
        rebuild();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        mAttached = false;
    }

    @Override
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the titles for index 0 to count - 1 in order, then the indicator, and marks the current
     * title selected and the others deselected.
     */
    private void rebuild() {
        removeAllViews();
        mTitles.clear();
        mPositions.clear();
        mTouchedTitles.clear();
        mIndicator = null;
        mScrollView = null;

        FrameLayout content = new FrameLayout(getContext());
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        if (mAdjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            content.addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            content.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }

        int count = mAdapter == null ? 0 : mAdapter.getCount();
        if (mCurrentIndex >= count) {
            mCurrentIndex = Math.max(0, count - 1);
        }
        mScrollOrigin = mCurrentIndex;
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            mTitles.add(title);
            if (title instanceof View) {
                LinearLayout.LayoutParams params = mAdjustMode
                        ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                mTitleContainer.addView((View) title, params);
            }
        }
        if (mAdapter != null) {
            mIndicator = mAdapter.getIndicator(getContext());
            if (mIndicator instanceof View) {
                content.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }

        for (int i = 0; i < count; i++) {
            if (i == mCurrentIndex) {
                mTitles.get(i).onSelected(i, count);
            } else {
                mTitles.get(i).onDeselected(i, count);
            }
        }
        if (mIndicator != null && count > 0) {
            mIndicator.onPageSelected(mCurrentIndex);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) {
            return;
        }
        mPositions.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View child = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = child.getLeft();
            data.mTop = child.getTop();
            data.mRight = child.getRight();
            data.mBottom = child.getBottom();
            mPositions.add(data);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositions);
        }
        scrollTitlesTo(mCurrentIndex, 0f);
    }

    /**
     * In scroll mode, centers the point between two titles that the pager has reached.
     */
    private void scrollTitlesTo(int position, float offset) {
        if (mScrollView == null || mPositions.isEmpty()) {
            return;
        }
        PositionData current = mPositions.get(Math.min(position, mPositions.size() - 1));
        PositionData next = mPositions.get(Math.min(position + 1, mPositions.size() - 1));
        float center = current.horizontalCenter() + (next.horizontalCenter() - current.horizontalCenter()) * offset;
        mScrollView.scrollTo((int) (center - getWidth() / 2f), 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        scrollTitlesTo(position, positionOffset);
        int count = mTitles.size();
        if (positionOffset == 0f) {
            mScrollOrigin = position;
            settleTitles();
            return;
        }
        if (position + 1 >= count) {
            return;
        }
        boolean leftToRight = position >= mScrollOrigin;
        int leaving = leftToRight ? position : position + 1;
        int entering = leftToRight ? position + 1 : position;
        float percent = leftToRight ? positionOffset : 1f - positionOffset;
        mTitles.get(leaving).onLeave(leaving, count, percent, leftToRight);
        mTitles.get(entering).onEnter(entering, count, percent, leftToRight);
        touch(leaving);
        touch(entering);
    }

    @Override
    public void onPageSelected(int position) {
        int count = mTitles.size();
        if (position < 0 || position >= count) {
            mCurrentIndex = position;
            return;
        }
        int old = mCurrentIndex;
        mCurrentIndex = position;
        if (old != position) {
            if (old >= 0 && old < count) {
                mTitles.get(old).onDeselected(old, count);
            }
            mTitles.get(position).onSelected(position, count);
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            mScrollOrigin = mCurrentIndex;
            settleTitles();
        }
    }

    private void touch(int index) {
        if (!mTouchedTitles.contains(index)) {
            mTouchedTitles.add(index);
        }
    }

    /**
     * Brings every title left half-way by a scroll to its end state: fully entered when selected,
     * fully left otherwise.
     */
    private void settleTitles() {
        int count = mTitles.size();
        for (Integer index : mTouchedTitles) {
            if (index >= count) {
                continue;
            }
            if (index == mCurrentIndex) {
                mTitles.get(index).onEnter(index, count, 1f, true);
            } else {
                mTitles.get(index).onLeave(index, count, 1f, true);
            }
        }
        mTouchedTitles.clear();
    }
}
