package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lxj.xpopup.R;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.util.KeyboardUtils;

import java.util.List;

/**
 * Stand-in for XPopup (com.lxj.xpopup): the base of every popup. show() lays the popup over the
 * window (decor view) of the Builder's activity at once, without animation, and dismiss() takes
 * it off again. The popup view covers the window; its content sits in one frame (the popup
 * container) that the subclasses size and place in doMeasure().
 */
public abstract class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();
    /** True from the first show on: onCreate() has run (or is running). */
    protected boolean isCreated = false;

    final PopupLayout popupContainer;
    private View implView;
    private boolean showing = false;
    private boolean destroyed = false;
    private boolean downOutside = false;
    private View lastFocus;
    private Lifecycle lifecycle;
    private final LifecycleEventObserver lifecycleObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) {
            destroy();
        }
    };

    public BasePopupView(Context context) {
        super(context);
        popupContainer = new PopupLayout(context);
        addView(popupContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * The layout shown inside the popup container; 0 for none.
     */
    protected int getImplLayoutId() {
        return 0;
    }

    /**
     * Inflates getImplLayoutId() into the popup container. Runs once; subclasses may call it
     * early (from their constructor) so their views exist before show().
     */
    protected void addInnerContent() {
        if (implView != null) {
            return;
        }
        int layoutId = getImplLayoutId();
        if (layoutId == 0) {
            return;
        }
        implView = LayoutInflater.from(getContext()).inflate(layoutId, popupContainer, false);
        popupContainer.addView(implView);
    }

    /**
     * The frame that holds the popup's content.
     */
    protected View getPopupContentView() {
        return popupContainer;
    }

    /**
     * The root of the inflated getImplLayoutId() layout.
     */
    protected View getPopupImplView() {
        return implView;
    }

    /**
     * The activity of the Builder's context (or of the popup's own context).
     */
    protected Activity getActivity() {
        Context context = popupInfo != null && popupInfo.context != null ? popupInfo.context : getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public BasePopupView show() {
        Activity activity = getActivity();
        if (showing || activity == null) {
            return this;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        lastFocus = activity.getCurrentFocus();
        decorView.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        destroyed = false;
        observeLifecycle(activity);

        addInnerContent();
        if (!isCreated) {
            isCreated = true;
            onCreate();
            initAnimator();
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onCreated(this);
            }
        }
        if (!showing) {
            return this;
        }
        setBackgroundColor(popupInfo.hasShadowBg ? getResources().getColor(R.color._xpopup_shadow_bg) : Color.TRANSPARENT);
        doMeasure();
        layoutNow(decorView);
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeShow(this);
        }
        doShowAnimation();
        if (popupInfo.isRequestFocus) {
            setFocusableInTouchMode(true);
            requestFocus();
        }
        if (popupInfo.autoOpenSoftInput) {
            EditText editText = findEditText(this);
            if (editText != null) {
                KeyboardUtils.showSoftInput(editText);
            }
        }
        onShow();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onShow(this);
        }
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (callback != null) {
            callback.beforeDismiss(this);
        }
        boolean hadFocus = hasFocus();
        KeyboardUtils.hideSoftInput(this);
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        // Focus goes back to where it was only if this popup still held it.
        if (hadFocus && lastFocus != null && lastFocus.isAttachedToWindow()) {
            lastFocus.requestFocus();
        }
        lastFocus = null;
        onDismiss();
        if (callback != null) {
            callback.onDismiss(this);
        }
        if (popupInfo.isDestroyOnDismiss) {
            destroy();
        }
    }

    /**
     * Closes the keyboard and dismisses.
     */
    public void smartDismiss() {
        dismiss();
    }

    /**
     * Closes the soft keyboard when a text field of the popup is using it, else dismisses.
     */
    public void dismissOrHideSoftInput() {
        View focus = findFocus();
        if (focus != null && focus.onCheckIsTextEditor() && isInputActive(focus)) {
            KeyboardUtils.hideSoftInput(focus);
        } else {
            dismiss();
        }
    }

    public boolean isShow() {
        return showing;
    }

    /**
     * Releases the popup: dismisses it if shown, removes the fragments it hosted and calls
     * onDestroy(). Runs on dismiss with isDestroyOnDismiss, and when the activity is destroyed.
     */
    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        if (showing) {
            dismiss();
        }
        if (isCreated) {
            removeInternalFragments();
        }
        if (lifecycle != null) {
            lifecycle.removeObserver(lifecycleObserver);
            lifecycle = null;
        }
        onDestroy();
    }

    public int getAnimationDuration() {
        return popupInfo.animationDuration;
    }

    /** Once, on the first show, after the content is inflated. */
    protected void onCreate() {
    }

    /** On every show, once the popup is on screen. */
    protected void onShow() {
    }

    /** After every dismiss. */
    protected void onDismiss() {
    }

    public void onDestroy() {
    }

    /**
     * Back key while shown; true when the subclass handled it, false for the default
     * (dismissOnBackPressed).
     */
    protected boolean onBackPressed() {
        return false;
    }

    protected int getMaxWidth() {
        return popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return popupInfo.popupHeight;
    }

    /**
     * Calls applyDarkTheme() or applyLightTheme() after popupInfo.isDarkTheme.
     */
    protected void applyTheme() {
        if (popupInfo.isDarkTheme) {
            applyDarkTheme();
        } else {
            applyLightTheme();
        }
    }

    protected void applyDarkTheme() {
    }

    protected void applyLightTheme() {
    }

    /**
     * Sizes and places the popup container: popup width/height when set (else wrap content),
     * at most the max width/height, centred. Runs on each show and configuration change.
     */
    protected void doMeasure() {
        int width = getPopupWidth();
        int height = getPopupHeight();
        popupContainer.maxWidth = getMaxWidth();
        popupContainer.maxHeight = getMaxHeight();
        popupContainer.setLayoutParams(new LayoutParams(width > 0 ? width : LayoutParams.WRAP_CONTENT,
                height > 0 ? height : LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** The stand-in has no animations: the hooks stay empty. */
    protected void initAnimator() {
    }

    protected void doShowAnimation() {
    }

    /**
     * Simple class names of fragments the popup adds to its activity; they are removed when the
     * popup is destroyed.
     */
    protected List<String> getInternalFragmentNames() {
        return null;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (showing) {
            doMeasure();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (showing && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                handleBack();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Touches that reach the popup view itself: outside the content they count as an outside
     * click; they never reach the activity below unless the popup is touch- or click-through.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!showing) {
            return false;
        }
        boolean outside = !isInContent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downOutside = outside;
                if (outside && (popupInfo.isTouchThrough || popupInfo.isClickThrough)) {
                    clickOutside();
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (downOutside && outside) {
                    clickOutside();
                }
                downOutside = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                downOutside = false;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Lays the popup out at once in the window's size, so it has bounds (and takes keys and
     * touches) before the next layout pass.
     */
    private void layoutNow(View decorView) {
        int width = decorView.getWidth();
        int height = decorView.getHeight();
        if (width > 0 && height > 0) {
            measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            layout(0, 0, width, height);
        }
    }

    private void handleBack() {
        if (onBackPressed()) {
            return;
        }
        if (popupInfo.xPopupCallback != null && popupInfo.xPopupCallback.onBackPressed(this)) {
            return;
        }
        if (popupInfo.isDismissOnBackPressed) {
            dismissOrHideSoftInput();
        }
    }

    private void clickOutside() {
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onClickOutside(this);
        }
        if (popupInfo.isDismissOnTouchOutside) {
            dismiss();
        }
    }

    private boolean isInContent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        return x >= popupContainer.getLeft() && x < popupContainer.getRight()
                && y >= popupContainer.getTop() && y < popupContainer.getBottom();
    }

    private void observeLifecycle(Activity activity) {
        if (lifecycle == null && activity instanceof LifecycleOwner) {
            lifecycle = ((LifecycleOwner) activity).getLifecycle();
            lifecycle.addObserver(lifecycleObserver);
        }
    }

    private void removeInternalFragments() {
        List<String> names = getInternalFragmentNames();
        Activity activity = getActivity();
        if (names == null || names.isEmpty() || !(activity instanceof FragmentActivity)) {
            return;
        }
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        if (fragmentManager.isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        boolean removed = false;
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (names.contains(fragment.getClass().getSimpleName())) {
                transaction.remove(fragment);
                removed = true;
            }
        }
        if (removed) {
            transaction.commitAllowingStateLoss();
        }
    }

    private boolean isInputActive(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.isActive(view);
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText editText = findEditText(group.getChildAt(i));
                if (editText != null) {
                    return editText;
                }
            }
        }
        return null;
    }
}
