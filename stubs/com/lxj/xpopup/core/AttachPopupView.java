package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.lxj.xpopup.R;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * Stand-in for XPopup (com.lxj.xpopup): a popup placed next to its anchor (Builder.atView):
 * above it for PopupPosition.Top, below it for Bottom, and otherwise below unless only above
 * has room. offsetY is the gap to the anchor; isCenterHorizontal centres it on the anchor.
 */
public class AttachPopupView extends BasePopupView {

    protected FrameLayout attachPopupContainer;

    public AttachPopupView(Context context) {
        super(context);
        attachPopupContainer = popupContainer;
        // Places the popup again once the window has its real size.
        addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (isShow() && (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop)) {
                post(this::doAttach);
            }
        });
    }

    @Override
    protected void doMeasure() {
        super.doMeasure();
        doAttach();
    }

    /**
     * Measures the content and moves it next to the anchor.
     */
    public void doAttach() {
        View frame = getWidth() > 0 || !(getParent() instanceof View) ? this : (View) getParent();
        int parentWidth = frame.getWidth() > 0 ? frame.getWidth() : XPopupUtils.getAppWidth(getContext());
        int parentHeight = frame.getHeight() > 0 ? frame.getHeight() : XPopupUtils.getAppHeight(getContext());
        LayoutParams params = (LayoutParams) popupContainer.getLayoutParams();
        popupContainer.measure(spec(params.width, parentWidth), spec(params.height, parentHeight));
        int width = popupContainer.getMeasuredWidth();
        int height = popupContainer.getMeasuredHeight();

        int x;
        int y;
        View anchor = popupInfo.atView;
        // With no anchor, this stub centres the popup in the frame. XPopup's AttachPopupView
        // instead throws an IllegalArgumentException when neither atView nor a touch point was
        // set.
        if (anchor == null) {
            x = (parentWidth - width) / 2;
            y = (parentHeight - height) / 2;
        } else {
            int[] origin = new int[2];
            frame.getLocationInWindow(origin);
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int anchorX = location[0] - origin[0];
            int anchorY = location[1] - origin[1];
            int below = anchorY + anchor.getHeight() + popupInfo.offsetY;
            int above = anchorY - height - popupInfo.offsetY;
            boolean top = popupInfo.popupPosition == PopupPosition.Top
                    || (popupInfo.popupPosition == null && below + height > parentHeight && above >= 0);
            x = popupInfo.isCenterHorizontal ? anchorX + (anchor.getWidth() - width) / 2 : anchorX;
            y = top ? Math.max(0, above) : below;
        }
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.leftMargin = Math.max(0, Math.min(x, parentWidth - width));
        params.topMargin = Math.max(0, y);
        popupContainer.setLayoutParams(params);
    }

    @Override
    protected void applyDarkTheme() {
        super.applyDarkTheme();
        attachPopupContainer.setBackground(XPopupUtils.createDrawable(getResources().getColor(R.color._xpopup_dark_bg), popupInfo.borderRadius));
    }

    @Override
    protected void applyLightTheme() {
        super.applyLightTheme();
        attachPopupContainer.setBackground(XPopupUtils.createDrawable(getResources().getColor(R.color._xpopup_light_bg), popupInfo.borderRadius));
    }

    private static int spec(int layoutSize, int parentSize) {
        if (layoutSize > 0) {
            return MeasureSpec.makeMeasureSpec(layoutSize, MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.AT_MOST);
    }
}
