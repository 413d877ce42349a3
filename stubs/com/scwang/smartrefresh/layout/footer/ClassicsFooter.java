/*
 * Built in code with just a spinner and one text line; the library's ClassicsFooter also shows an
 * arrow while pulled.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a plain footer, a spinner and
 * a line of text that follows the layout's state and the "no more data" flag.
 */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    protected final TextView mTitleText;
    protected final ProgressBar mProgressView;
    protected boolean mNoMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        // Only LinearLayout sees attrs here, so styling attributes such as title size or accent
        // colour are ignored; the library reads them.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));

        int size = (int) (20 * getResources().getDisplayMetrics().density);
        mProgressView = new ProgressBar(context);
        mProgressView.setIndeterminate(true);
        mProgressView.setVisibility(GONE);
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = size / 2;
        addView(mProgressView, progressParams);

        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleText.setTextColor(0xff666666);
        mTitleText.setText("上拉加载更多");
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        mProgressView.setVisibility(GONE);
        mTitleText.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
        return true;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (mNoMoreData) {
            return;
        }
        mProgressView.setVisibility(newState == RefreshState.Loading ? VISIBLE : GONE);
        switch (newState) {
            case ReleaseToLoad:
                mTitleText.setText("释放立即加载");
                break;
            case Loading:
                mTitleText.setText("正在加载…");
                break;
            case LoadFinish:
                mTitleText.setText("加载完成");
                break;
            case PullUpToLoad:
                mTitleText.setText("上拉加载更多");
                break;
            default:
                break;
        }
    }
}
