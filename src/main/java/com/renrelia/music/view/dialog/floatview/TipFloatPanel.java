package com.renrelia.music.view.dialog.floatview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrelia.music.R;

/**
 * A floating tip under an anchor view: a short text with an arrow that points at the anchor's
 * centre. It lies over the activity's window (its decor view), above what is shown there when
 * it opens, follows the anchor on every layout pass and lets touches through.
 */
public class TipFloatPanel implements ViewTreeObserver.OnGlobalLayoutListener {

    private final Activity activity;
    private final View panel;
    private final ImageView ivArrow;
    private final TextView tvAlert;
    private View anchor;

    public TipFloatPanel(Activity activity, String alert) {
        this.activity = activity;
        this.panel = LayoutInflater.from(activity).inflate(R.layout.float_tip_panel, new FrameLayout(activity), false);
        this.ivArrow = panel.findViewById(R.id.iv_arrow);
        this.tvAlert = panel.findViewById(R.id.tv_alert);
        tvAlert.setText(alert);
    }

    /**
     * Shows the tip under the anchor; does nothing while it is already shown.
     */
    public void show(View anchor) {
        if (isShow()) {
            return;
        }
        this.anchor = anchor;
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(panel);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        place();
    }

    /**
     * Changes the text, shown or not.
     */
    public void setAlert(String alert) {
        tvAlert.setText(alert);
    }

    public boolean isShow() {
        return panel.getParent() != null;
    }

    public void dismiss() {
        if (!isShow()) {
            return;
        }
        ViewGroup parent = (ViewGroup) panel.getParent();
        parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        parent.removeView(panel);
        anchor = null;
    }

    @Override
    public void onGlobalLayout() {
        place();
    }

    /**
     * Centres the tip under the anchor, kept inside the window; the arrow takes up the rest of
     * the shift, so it still points at the anchor near an edge. Translations need no new layout
     * pass.
     */
    private void place() {
        View parent = (View) panel.getParent();
        if (parent == null || anchor == null) {
            return;
        }
        int[] origin = new int[2];
        parent.getLocationInWindow(origin);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        float anchorCenterX = location[0] - origin[0] + anchor.getWidth() / 2f;
        float x = anchorCenterX - panel.getWidth() / 2f;
        x = Math.max(0, Math.min(x, parent.getWidth() - panel.getWidth()));
        panel.setTranslationX(x);
        panel.setTranslationY(location[1] - origin[1] + anchor.getHeight());
        ivArrow.setTranslationX(anchorCenterX - x - panel.getWidth() / 2f);
    }
}
