package com.renrelia.music.view.custom;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrelia.music.R;

/**
 * The app's title bar: an image slot on the left, a title in the centre and a slot on the right
 * that shows either text or an image. A slot stays hidden until something is set in it. Taps on
 * the slots and a double tap on the title go to the listeners.
 */
public class Toolbar extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout rlLeft;
    private ImageView ivLeft;
    private TextView tvCenter;
    private RelativeLayout rlRight;
    private ImageView ivRight;
    private TextView tvRight;

    private OnToolbarLeftImageClickListener onToolbarLeftImageClickListener;
    private OnToolbarRightTextClickListener onToolbarRightTextClickListener;
    private OnToolbarRightImageClickListener onToolbarRightImageClickListener;
    private OnToolbarCenterTextClickListener onToolbarCenterTextClickListener;

    // Uptime of the last tap on the title; 0 once a double tap has used it.
    private long lastCenterClickTime;

    public Toolbar(Context context) {
        super(context);
        init(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The layout's root is a merge, so its views become children of this toolbar.
        LayoutInflater.from(context).inflate(R.layout.custom_layout_toolbar, this, true);
        rlLeft = findViewById(R.id.rl_left);
        ivLeft = findViewById(R.id.iv_left);
        tvCenter = findViewById(R.id.tv_center);
        rlRight = findViewById(R.id.rl_right);
        ivRight = findViewById(R.id.iv_right);
        tvRight = findViewById(R.id.tv_right);
        ivLeft.setOnClickListener(this);
        tvCenter.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            if (onToolbarLeftImageClickListener != null) {
                onToolbarLeftImageClickListener.onToolbarLeftImageClick(v);
            }
        } else if (id == R.id.tv_right) {
            if (onToolbarRightTextClickListener != null) {
                onToolbarRightTextClickListener.onToolbarRightTextClick(v);
            }
        } else if (id == R.id.iv_right) {
            if (onToolbarRightImageClickListener != null) {
                onToolbarRightImageClickListener.onToolbarRightImageClick(v);
            }
        } else if (id == R.id.tv_center) {
            onCenterTextClick(v);
        }
    }

    /**
     * A second tap within the double-tap timeout is a double tap; a third tap starts a new pair.
     */
    private void onCenterTextClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (lastCenterClickTime != 0 && now - lastCenterClickTime <= ViewConfiguration.getDoubleTapTimeout()) {
            lastCenterClickTime = 0;
            if (onToolbarCenterTextClickListener != null) {
                onToolbarCenterTextClickListener.onToolbarCenterTextDoubleClick(v);
            }
        } else {
            lastCenterClickTime = now;
        }
    }

    public void setCenterText(String text) {
        tvCenter.setText(text);
    }

    public void setCenterTextColor(int color) {
        tvCenter.setTextColor(color);
    }

    public TextView getTvCenter() {
        return tvCenter;
    }

    public void setLeftImage(int imageRes) {
        ivLeft.setImageResource(imageRes);
        rlLeft.setVisibility(VISIBLE);
    }

    public ImageView getIvLeft() {
        return ivLeft;
    }

    public void setRightText(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(VISIBLE);
        // INVISIBLE, not GONE, so the slot keeps its size.
        ivRight.setVisibility(INVISIBLE);
        rlRight.setVisibility(VISIBLE);
    }

    public void setRightTextColor(int color) {
        tvRight.setTextColor(color);
    }

    public void setRightImage(int imageRes) {
        ivRight.setImageResource(imageRes);
        ivRight.setVisibility(VISIBLE);
        tvRight.setVisibility(INVISIBLE);
        rlRight.setVisibility(VISIBLE);
    }

    public void setOnLeftImageClickListener(OnToolbarLeftImageClickListener l) {
        this.onToolbarLeftImageClickListener = l;
    }

    public void setOnRightTextClickListener(OnToolbarRightTextClickListener l) {
        this.onToolbarRightTextClickListener = l;
    }

    public void setOnRightImageClickListener(OnToolbarRightImageClickListener l) {
        this.onToolbarRightImageClickListener = l;
    }

    public void setOnToolbarCenterTextDoubleClickListener(OnToolbarCenterTextClickListener l) {
        this.onToolbarCenterTextClickListener = l;
    }

    public interface OnToolbarLeftImageClickListener {
        void onToolbarLeftImageClick(View v);
    }

    public interface OnToolbarRightTextClickListener {
        void onToolbarRightTextClick(View v);
    }

    public interface OnToolbarRightImageClickListener {
        void onToolbarRightImageClick(View v);
    }

    /**
     * Called on a double tap of the title.
     */
    public interface OnToolbarCenterTextClickListener {
        void onToolbarCenterTextDoubleClick(View v);
    }
}
