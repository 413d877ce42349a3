/*
 * Extends the app bar's scroll behaviour so that a new nested scroll first halts any app-bar fling
 * still running. The attribute constructor places its own OverScroller into the superclass field
 * named scroller by reflection. This lets onNestedPreScroll check that scroller and abort it.
 */
package com.renrelia.music.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {
  private OverScroller mScroller;

  /**
   * This constructor does not install the scroller, so mScroller stays null and the abort step in
   * onNestedPreScroll is skipped.
   */
  public FixAppBarLayoutBehavior() {
  }

  public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
    getParentScroller(context);
  }

  @Override
  public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
    return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
  }

  /**
   * 获取对应的scroller
   */
  private void getParentScroller(Context context) {
    if (mScroller != null) {
      return;
    }
    mScroller = new OverScroller(context);
    try {
      // The field is looked up three superclasses above the runtime class, so a subclass of this
      // behaviour would shift the lookup; any exception is ignored.
      Field field =
              getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField("scroller");
      field.setAccessible(true);
      field.set(this, mScroller);
    } catch (Exception e) {
    }
  }

  @Override
  public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                                View target, int dx, int dy, int[] consumed, int type) {
    // Aborting first lets a scroll that begins mid-fling take over instead of running alongside
    // the fling.
    if (mScroller != null && mScroller.computeScrollOffset()) {
      mScroller.abortAnimation();
    }

    // The literal 1 is the value of ViewCompat.TYPE_NON_TOUCH.
    if (type == 1) {//非触摸的惯性滑动且偏移为0时停止嵌套滑动
      if (this.getTopAndBottomOffset() == 0) {
        ViewCompat.stopNestedScroll(target, type);
      }
    }

    super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
  }

}
