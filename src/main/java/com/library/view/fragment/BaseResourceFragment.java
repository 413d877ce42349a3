/*
 * Caches the fragment's root view in a field, so it is inflated once per instance and reused
 * whenever the framework asks for a view again. The first time, onCreateView inflates onLayout(),
 * then calls onBindView and onInitComponent. On reuse it detaches the cached view from its old
 * parent, then calls onBindView and onRestoreComponent. The remaining methods read and write the
 * arguments bundle, look up resources, and finish or send back to the hosting activity.
 */
package com.library.view.fragment;

import android.app.Instrumentation;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Fragment基类
 * 1.保证生命周期中只 初始化 一次View，只要存在旧缓存就不重新newView,只onBindView
 * 2.两个方法可以实现数据存储和获取 putX和X(key)
 *
 */
public abstract class BaseResourceFragment extends Fragment {
    private View view;

    /**
     * onAttach
     *
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * onCreate
     *
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * onViewCreated
     *
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 创建view本体
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null field means a view was already created for this instance, so it is reused
        // rather than inflated again.
        if (view != null) {
            //如果view有父控件，移除父控件
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                // A View can have only one parent; adding it to the new container while it is
                // still attached to the old one throws IllegalStateException.
                parent.removeView(view);
            }
            onBindView(inflater, view, savedInstanceState);
            onRestoreComponent();
        } else {
            //初始化本体内容
            view = LayoutInflater.from(getContext()).inflate(onLayout(), container, false);
            onBindView(inflater, view, savedInstanceState);
            onInitComponent();
        }
        return view;
    }

    /**
     * onDestroyView
     *
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    /**
     * 存储String型字符串
     */
    public void putString(String key, String value) {
        // Each put adds its key to the existing arguments bundle, creating one when none is set.
        // Fragment rejects setArguments once its state has been saved.
        Bundle bundle = getArguments() != null ? getArguments() : new Bundle();
        bundle.putString(key, value);
        setArguments(bundle);
    }

    /**
     * 存储int型数据
     */
    public void putInt(String key, int value) {
        Bundle bundle = getArguments() != null ? getArguments() : new Bundle();
        bundle.putInt(key, value);
        setArguments(bundle);
    }

    /**
     * 获取key对应的String字符串
     */
    public String getStringArgument(String key) {
        // Throws NullPointerException if no arguments were ever set; a missing key returns null.
        return getArguments().getString(key);
    }

    /**
     * 获取key对应的int值
     */
    public int getInt(String key) {
        // A missing key returns 0; null arguments throw NullPointerException.
        return getArguments().getInt(key);
    }

    /**
     * 获取颜色
     *
     * @return RGB
     */
    protected int getColorRes(int res) {
        // API 23 and up uses the overload that takes a theme, passed here as null.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? getResources().getColor(res, null) : getResources().getColor(res);
    }

    /**
     * 获取drawable
     */
    protected Drawable getDrawableRes(int res) {
        // On API 23 and up the fragment context's theme resolves themed attributes; getContext()
        // must be non-null, so the fragment must be attached.
        return Build.VERSION.SDK_INT >= 23 ? getResources().getDrawable(res, getContext().getTheme()) : getResources().getDrawable(res);
    }

    /**
     * 获取string
     */
    protected String getStringRes(int res) {
        return getResources().getString(res);
    }

    /**
     * 获取dimension
     */
    protected float getDimensionRes(int res) {
        return getResources().getDimension(res);
    }

    /**
     * 获取像素尺寸
     */
    protected int getDimensionPixelSizeRes(int res) {
        return getResources().getDimensionPixelSize(res);
    }

    /**
     * 获取Integer resource
     */
    public int getIntRes(int res) {
        return getResources().getInteger(res);
    }

    /**
     * @return the view
     */
    @Override
    public View getView() {
        // Returns the cached field instead of the framework's view, so it stays non-null from the
        // first onCreateView on, including after onDestroyView.
        return view;
    }

    /**
     * 获取全局的context,而不是当前activity所示的context
     */
    public Context getApplicationContext() {
        // Returns null while the fragment is not attached to an activity.
        if (getActivity() != null) {
            return getActivity().getApplicationContext();
        }
        return null;
    }

    /**
     * 结束当前界面
     */
    public void finishActivity() {
        // getActivity() is null when the fragment is detached, and the call then throws
        // NullPointerException.
        getActivity().finish();
    }

    /**
     * 执行返回键
     */
    public void performBackKey() {
        // sendKeyDownUpSync may not be called on the main thread, so the back key is sent from a
        // new thread and reaches the focused window.
        new Thread(() -> {
            Instrumentation instrumentation = new Instrumentation();
            instrumentation.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
        }).start();
    }

    /**
     * 布局layoutId初始化
     */
    protected abstract int onLayout();

    /**
     * 首次创建View时初始化元件
     *
     */
    protected abstract void onInitComponent();

    /**
     * 复用已有View时恢复UI控件
     *
     */
    protected abstract void onRestoreComponent();

    /**
     * 获取onCreateView的view和savedInstanceState
     * 这个函数可以在onInitComponent之前调用
     */
    protected View onBindView(LayoutInflater inflater, View layout, Bundle savedInstanceState) {
        // onCreateView ignores the returned view, so the default return value is never used;
        // overrides run on both the first-inflation and the reuse path.
        return layout;
    }

}
