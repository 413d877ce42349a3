/*
 * Static helpers that walk a view tree recursively to set alpha or enabled state, to find the
 * first EditText, the focused one, every EditText or every view of a given class, and to attach
 * one TextWatcher to many fields; searches run depth-first in child order. It also scrolls a
 * NestedScrollView to a view while collapsing or expanding an AppBarLayout, and debounces clicks
 * with one shared timestamp.
 */
package com.library.common.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 视图工具类
 */
public class ViewUtils {

    /**
     * 设置透明度
     *
     * @param view
     * @param alpha
     */
    public static final void setAlpha(View view, float alpha) {
        // Only leaf views receive the alpha; ViewGroups keep theirs, so values are not multiplied
        // down the tree. An empty ViewGroup changes nothing.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = group.getChildAt(i);
                setAlpha(child, alpha);
            }
        } else {
            view.setAlpha(alpha);
        }
    }

    /**
     * 启用/禁用view
     *
     * @param view
     * @param enable
     * @param alpha
     */
    public static final void setEnable(View view, boolean enable, float alpha) {
        if (null == view) {
            return;
        }

        // Groups are enabled or disabled along with every descendant, but, as in setAlpha, only
        // leaves get the alpha.
        if (view instanceof ViewGroup) {
            view.setEnabled(enable);
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = group.getChildAt(i);
                setEnable(child, enable, alpha);
            }
        } else {
            view.setEnabled(enable);
            view.setAlpha(alpha);
        }
    }

    /**
     * 控制灰度
     *
     * @param image
     * @param val
     */
    public static final void setSaturation(ImageView image, float val) {
        // A saturation of 0 draws the image in grayscale and 1 leaves its colors as they are; the
        // new filter replaces any color filter already set on the image.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(val);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        image.setColorFilter(filter);
    }


    /**
     * 启用/禁用view
     *
     * @param view
     * @param enable
     */
    public static final void setEnable(View view, boolean enable) {
        // Disabled views are drawn at half opacity, enabled ones at full opacity.
        setEnable(view, enable, enable ? 1f : 0.5f);
    }

    /**
     * 递归查找第一个EditText
     *
     * @param group
     * @return
     */
    public static final EditText findEditText(ViewGroup group) {
        // A child group is searched completely before its later siblings, so the first EditText in
        // layout order wins. Only descendants are checked, never the group itself; returns null
        // when there is none.
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            } else {
                if (child instanceof ViewGroup) {
                    EditText edit = findEditText((ViewGroup) child);
                    if (null != edit) {
                        return edit;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Collects every descendant whose class is cla or a subclass of it, in depth-first order; the
     * list is empty when nothing matches.
     */
    public static final <T extends View> List<T> findViews(ViewGroup group, Class<T> cla) {
        List<T> views = new ArrayList<T>();
        findViews(group, views, cla);
        return views;
    }

    public static final EditText findFocusEditText(ViewGroup group) {
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = group.getChildAt(i);
            // An EditText that is not focused is skipped, and since EditText is not a ViewGroup,
            // nothing beneath it is searched.
            if (child instanceof EditText && child.isFocused()) {
                return (EditText) child;
            } else {
                if (child instanceof ViewGroup) {
                    EditText edit = findFocusEditText((ViewGroup) child);
                    if (null != edit) {
                        return edit;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Returns all descendant EditTexts in depth-first order, as an empty list rather than null
     * when there are none.
     */
    public static final List<EditText> findEditTexts(ViewGroup group) {
        List<EditText> list = new ArrayList<EditText>();
        findEditTexts(group, list);
        return list;
    }

    /**
     * The same watcher instance is added to every field; calling again adds it a second time, so
     * its callbacks then fire twice.
     */
    public static final void addEditTextChangedListener(List<EditText> editTexts, TextWatcher watcher) {
        for (EditText edit : editTexts) {
            edit.addTextChangedListener(watcher);
        }
    }

    public static final void addEditTextChangedListener(TextWatcher watcher, EditText... editTexts) {
        for (EditText edit : editTexts) {
            edit.addTextChangedListener(watcher);
        }
    }

    private static final void findEditTexts(ViewGroup group, List<EditText> editTexts) {
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                EditText edit = (EditText) child;
                editTexts.add(edit);
            } else {
                if (child instanceof ViewGroup) {
                    ViewGroup childGroup = (ViewGroup) child;
                    findEditTexts(childGroup, editTexts);
                }
            }
        }
    }


    /**
     * 递归查找指定类型的子视图
     *
     * @param group
     * @param views
     * @param cla
     */
    private static final <T extends View> void findViews(ViewGroup group, List<T> views, Class<T> cla) {
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = group.getChildAt(i);
            // Matches the class and its subclasses. Matched views are not searched further.
            if (child.getClass().equals(cla) || cla.isAssignableFrom(child.getClass())) {
                // The cast holds because isAssignableFrom has just confirmed the type.
                views.add((T) child);
            } else {
                if (child instanceof ViewGroup) {
                    ViewGroup childGroup = (ViewGroup) child;
                    findViews(childGroup, views, cla);
                }
            }
        }
    }


    /**
     * 清空文本
     *
     * @param view
     */
    public static final void clearText(TextView view) {
        view.setText("");
    }


    /**
     * 清空文本内容
     *
     * @param views
     */
    public static final void clearTexts(TextView... views) {
        // Sets each view's text to an empty string; a null element throws.
        for (TextView view : views) {
            clearText(view);
        }
    }


    /**
     * 滚动到目标视图，必要时收起AppBarLayout
     *
     * @param targetView
     * @param nestedScrollView
     * @param appBarLayout
     */
    public static void scrollToTarget(View targetView, NestedScrollView nestedScrollView,
                                      AppBarLayout appBarLayout) {
        // The cast throws ClassCastException unless the AppBarLayout has CoordinatorLayout layout
        // params. With any behavior other than AppBarLayout.Behavior, the method does nothing.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        if (behavior instanceof AppBarLayout.Behavior) {
            int barHegiht = appBarLayout.getTotalScrollRange();
            int barTop = appBarLayout.getTop();

            if (targetView instanceof AppBarLayout) {
                nestedScrollView.smoothScrollTo(0, 0);
                appBarLayout.setExpanded(true);
            } else {
                // getTop is 0 when the bar is fully expanded and minus the total scroll range when
                // it is fully collapsed, so the sum is positive while any part still shows: range
                // 300 and top -100 give 200, and the bar collapses.
                if ((barHegiht + barTop) > 0) {
                    appBarLayout.setExpanded(false);
                }
                // getTop is measured from the target's own parent, so the offset matches the
                // scroll position only when that parent is the scroll view's content.
                nestedScrollView.smoothScrollTo(0, targetView.getTop());
            }
        }
    }


    private static long lastClickTime = 0L;

    /**
     * Returns true when called less than 500 ms after the last accepted call. A rejected call does
     * not move lastClickTime, so calls at t, t+300 and t+600 return false, true, false. Every
     * caller shares the timestamp, so clicks on different views also block each other.
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500L) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }
}
