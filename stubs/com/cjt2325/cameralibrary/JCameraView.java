/*
 * Stand-in for CameraView (com.cjt2325.cameralibrary.JCameraView), a camera capture view. A camera
 * is a device, which this stand-in does not drive: it is a plain view that shows the tip and a
 * back button (the left click listener). When resumed on a device without a camera it reports
 * onError to the error listener; with a camera, nothing is ever captured, so the capture listener
 * stays silent.
 */
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

public class JCameraView extends FrameLayout {

    private final TextView tipView;
    private final TextView backView;

    private ErrorListener errorListener;
    private JCameraListener jCameraListener;
    private ClickListener leftClickListener;

    private String saveVideoPath;
    private int features;
    private int mediaQuality;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);

        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        addView(tipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));

        backView = new TextView(context);
        backView.setTextColor(Color.WHITE);
        backView.setText("返回");
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        backView.setPadding(padding, padding, padding, padding);
        backView.setOnClickListener(v -> {
            if (leftClickListener != null) {
                leftClickListener.onClick();
            }
        });
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
    }

    /**
     * Where the camera would be opened.
     */
    public void onResume() {
        if (Camera.getNumberOfCameras() == 0 && errorListener != null) {
            errorListener.onError();
        }
    }

    public void onPause() {
    }

    public void setSaveVideoPath(String path) {
        saveVideoPath = path;
    }

    /**
     * 257 capture only, 258 record only, 259 both.
     */
    public void setFeatures(int state) {
        features = state;
    }

    public void setMediaQuality(int quality) {
        mediaQuality = quality;
    }

    public void setTip(String tip) {
        tipView.setText(tip);
    }

    public void setErrorLisenter(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setJCameraLisenter(JCameraListener jCameraListener) {
        this.jCameraListener = jCameraListener;
    }

    public void setLeftClickListener(ClickListener clickListener) {
        leftClickListener = clickListener;
    }
}
