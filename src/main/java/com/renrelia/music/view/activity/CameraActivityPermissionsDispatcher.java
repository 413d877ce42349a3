/*
 * Runs the runtime-permission flow for the camera screen, covering storage, camera and audio
 * permissions. Held permissions lead straight to onPermissionAgree, which configures the camera
 * view. Otherwise the dispatcher offers the screen a rationale request or asks the system
 * directly. The system's answer comes back through onRequestPermissionsResult, which maps it to
 * agree, disagree or never-ask.
 */
package com.renrelia.music.view.activity;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CameraActivityPermissionsDispatcher {
    /**
     * Must differ from the Bluetooth dispatcher's 0 only in that each dispatcher ignores codes
     * other than its own.
     */
    private static final int REQUEST_ONPERMISSIONAGREE = 1;
    /**
     * All five must be granted; a single denial sends the flow to disagree or never-ask.
     */
    private static final String[] PERMISSION_ONPERMISSIONAGREE = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS};

    private CameraActivityPermissionsDispatcher() {
    }

    static void onPermissionAgreeWithPermissionCheck(CameraActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPERMISSIONAGREE)) {
            target.onPermissionAgree();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPERMISSIONAGREE)) {
                // The camera screen's showRationale proceeds at once, so this still ends in a
                // system request.
                target.showRationale(new CameraActivityOnPermissionAgreePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONAGREE, REQUEST_ONPERMISSIONAGREE);
            }
        }
    }

    static void onRequestPermissionsResult(CameraActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONPERMISSIONAGREE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // verifyPermissions succeeds only if every result is granted, and the camera
                    // view is configured only at this point.
                    target.onPermissionAgree();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPERMISSIONAGREE)) {
                        target.onPermissionNeverAsk();
                    } else {
                        // The camera screen's onPermissionDisagree has no body, so an ordinary
                        // denial leaves the screen open with no camera configured.
                        target.onPermissionDisagree();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class CameraActivityOnPermissionAgreePermissionRequest implements PermissionRequest {
        /**
         * The weak reference lets the activity be collected while a rationale request is pending;
         * both callbacks return early in that case.
         */
        private final WeakReference<CameraActivity> weakTarget;

        private CameraActivityOnPermissionAgreePermissionRequest(CameraActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            CameraActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }

            ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONAGREE, REQUEST_ONPERMISSIONAGREE);
        }

        @Override
        public void cancel() {
            CameraActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }

            target.onPermissionDisagree();
        }
    }
}
