/*
 * Calls onVisibleLoaded on every visible load and onDelayData only on the first, tracked by a
 * per-instance flag that isDelayLoaded exposes.
 */
package com.library.view.fragment;

/**
 * DelayDataFragment
 *
 */
public abstract class BaseDelayDataFragment extends BaseLazyLoadFragment {

    private boolean isDelayLoaded = false;

    @Override
    protected final void onVisibleLoad() {
        onVisibleLoaded();
        if(!isDelayLoaded){
            // The flag is set before onDelayData so the load runs at most once.
            isDelayLoaded = true;
            onDelayData();
        }
    }

    /**
     * 延迟加载数据
     */
    protected abstract void onDelayData();

    /**
     * 显示加载完
     */
    protected void onVisibleLoaded(){

    }

    /**
     * 是否数据已经加载完成
     */
    public boolean isDelayLoaded() {
        return isDelayLoaded;
    }
}
