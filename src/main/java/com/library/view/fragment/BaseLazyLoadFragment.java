package com.library.view.fragment;

import android.os.Bundle;
import android.view.View;

/**
 * 懒加载Fragment
 */
public abstract class BaseLazyLoadFragment extends BaseConfigFragment {
    //Fragment view已经 创建完毕
    protected boolean isPrepared;
    //Fragment当前状态是否可见
    protected boolean isVisible;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // isPrepared is set once the view exists. Loading happens now if the fragment is visible:
        // a pager's hint and a hide transaction both count, and a fragment added straight to a
        // container is visible; otherwise it waits for the next onVisible.
        if (isLazyLoadMode()) {
            //视图创建
            isPrepared = true;
            isVisible = getUserVisibleHint() && !isHidden();
            //进行可见加载
            lazyLoad();
        }
    }

    /**
     * This can arrive before the view is created. In that case lazyLoad finds isPrepared false,
     * and loading waits for onViewCreated.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isLazyLoadMode()) {
            if (getUserVisibleHint()) {
                isVisible = true;
                onVisible();
            } else {
                isVisible = false;
                onInvisible();
            }
        }
    }

    /**
     * Covers show and hide transactions, which do not go through setUserVisibleHint.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isLazyLoadMode()) {
            if (!hidden) {
                isVisible = true;
                onVisible();
            } else {
                isVisible = false;
                onInvisible();
            }
        }
    }

    /**
     * 是否可见状态
     */
    protected void onVisible() {
        // Subclasses that override onVisible must call super, or loading never happens.
        lazyLoad();
    }

    private void lazyLoad() {
        // isPrepared is never cleared, so every change back to visible loads again.
        if (isPrepared && isVisible && unbind != null) {
            //加载数据
            onVisibleLoad();
        }
    }

    /**
     * 是否不可见状态
     */
    protected void onInvisible() {

    }

    /**
     * 当视图初始化并且对用户可见的时候去真正的加载数据
     */
    protected abstract void onVisibleLoad();

    /**
     * 是否懒加载模式
     */
    protected boolean isLazyLoadMode() {
        // Returning false skips all flag updates, so onVisibleLoad is never called from this
        // class.
        return true;
    }
}
