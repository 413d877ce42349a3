/*
 * Stand-in for CameraView (com.cjt2325.cameralibrary.listener.JCameraListener): told when a photo
 * is taken or a video recorded. The stand-in has no camera, so it is never called.
 */
package com.cjt2325.cameralibrary.listener;

import android.graphics.Bitmap;

public interface JCameraListener {

    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);
}
