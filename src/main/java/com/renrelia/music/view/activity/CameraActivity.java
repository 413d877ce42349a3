/*
 * Full-screen portrait camera that takes a photo or records a video and returns it through the
 * event bus. Its folder, features and quality come from a sticky event, which is consumed when the
 * screen starts. The camera view is configured only after the user confirms a permission dialog
 * and the dispatcher finds all permissions granted. A capture or recording posts a result event
 * carrying the same three settings, the file and its type, then closes the screen.
 */
package com.renrelia.music.view.activity;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;

import butterknife.BindView;

import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.library.common.utils.BitmapUtils;
import com.library.common.utils.ScreenUtils;
import com.library.common.utils.Toaster;
import com.renrelia.music.R;
import com.renrelia.music.model.local.CameraActivityEvent;
import com.renrelia.music.model.local.CameraActivityResultEvent;
import com.renrelia.music.view.dialog.xpopup.common.LoadingDialog;
import com.renrelia.music.view.dialog.xpopup.common.PermissionDialogHelper;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.PermissionRequest;

public class CameraActivity extends BaseCombinationActivity implements
        ErrorListener,
        JCameraListener {
    public static final int RESULT_TYPE_UNKNOWN = -1;
    /**
     * Image and video types are passed in the result event so receivers can tell a saved photo
     * from a recorded video.
     */
    public static final int RESULT_TYPE_IMAGE = 0;
    public static final int RESULT_TYPE_VIDEO = 1;

    @BindView(R.id.jcameraview)
    JCameraView jCameraView;

    /**
     * The three settings below are copied from the sticky event and repeated in every result
     * event.
     */
    String folder;
    int features;
    int quality;

    @Override
    protected void onConfigActivity(Bundle savedInstanceState) {
        super.onConfigActivity(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onInitStatusBar() {
        super.onInitStatusBar();
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_camera;
    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();
        // Removing the sticky event consumes it, so a later camera screen does not receive the
        // same arguments again.
        CameraActivityEvent cameraActivityEvent = EventBus.getDefault().removeStickyEvent(CameraActivityEvent.class);
        if (cameraActivityEvent == null) {
            Toaster.shortToast("入参不正确");
            // Without arguments the screen stays open, but the permission dialog is never shown
            // and the camera view is never configured.
            return;
        }
        folder = cameraActivityEvent.getFolder();
        features = cameraActivityEvent.getFeatures();
        quality = cameraActivityEvent.getQuality();

        // The dialog explains the permissions first. Confirming starts the real permission check,
        // and declining closes the screen.
        PermissionDialogHelper.showDialog(getActivity(), () -> {
            CameraActivityPermissionsDispatcher.onPermissionAgreeWithPermissionCheck(CameraActivity.this);
        }, () -> {
            CameraActivity.this.finish();
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenUtils.fullScreen(this, true);
        // The camera view is resumed and paused along with the activity, and full-screen mode is
        // applied again on every resume.
        jCameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        jCameraView.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CameraActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onError() {
        Toaster.shortToast("无法打开相机");
        finish();
    }

    @Override
    public void AudioPermissionError() {
        Toaster.shortToast("未获得权限");
        finish();
    }

    @Override
    public void captureSuccess(Bitmap bitmap) {
        // The dialog stays up while the bitmap is written on a background thread.
        LoadingDialog.show(getContext());
        new Thread(() -> {
            // The current time in milliseconds names the file, for example 1700000000000.png,
            // inside the folder taken from the sticky event.
            String imageName = System.currentTimeMillis() + ".png";
            try {
                File file = BitmapUtils.saveBitmap(bitmap, folder, imageName);
                // Dismissing the dialog, posting the result and finishing all run on the UI
                // thread, after the file has been written.
                runOnUiThread(() -> {
                    LoadingDialog.dismiss();
                    EventBus.getDefault().post(new CameraActivityResultEvent(folder, quality, features, file, RESULT_TYPE_IMAGE));
                    finish();
                });
            } catch (IOException e) {
                runOnUiThread(() -> {
                    LoadingDialog.dismiss();
                });
                Toaster.shortToast("视频保存失败");
            }
        }).start();
    }

    @Override
    public void recordSuccess(String videoPath, Bitmap bitmap) {
        // The camera view has already saved the recording, so the result is posted and the screen
        // closed at once.
        EventBus.getDefault().post(new CameraActivityResultEvent(folder, quality, features, new File(videoPath), RESULT_TYPE_VIDEO));
        finish();
    }

    void onPermissionAgree() {
        // The camera view is configured only here, so none of this setup happens until all five
        // permissions are granted.
        jCameraView.setSaveVideoPath(folder);
        jCameraView.setFeatures(features);
        jCameraView.setMediaQuality(quality);
        jCameraView.setRight(0);
        jCameraView.setLeft(0);
        jCameraView.setTip(tipByFeatures(features));
        jCameraView.setErrorLisenter(this);
        jCameraView.setJCameraLisenter(this);
        jCameraView.setLeftClickListener(() -> finish());
    }

    void showRationale(PermissionRequest request) {
        request.proceed();
    }

    void onPermissionDisagree() {

    }

    public void onPermissionNeverAsk() {
        Toaster.shortToast("您已拒绝APP使用您的某些权限，您可在设置中手动打开");
    }

    /**
     * Features 257 and 258 each get a single-action hint; every other value gets the combined
     * tap-and-hold hint.
     */
    private String tipByFeatures(int features) {
        switch (features) {
            case 257:
                return "轻触拍照";
            case 258:
                return "长按拍摄视频";
            default:
                return "轻触拍照，长按拍摄视频";
        }
    }
}
