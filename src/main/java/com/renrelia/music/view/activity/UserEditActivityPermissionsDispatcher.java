/*
 * Checks and requests the write-storage, read-storage and camera permissions before the avatar
 * picker opens, then routes the outcome back to UserEditActivity. If all are held it calls
 * onPermissionAgree; if a rationale is due it passes a request object to showRationale; otherwise
 * it asks the system. The activity must forward its permission results to
 * onRequestPermissionsResult, which maps them to agree, never-ask or disagree.
 */
package com.renrelia.music.view.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class UserEditActivityPermissionsDispatcher {
    /**
     * Request code that onRequestPermissionsResult matches to recognise this permission request.
     */
    private static final int REQUEST_ONPERMISSIONAGREE = 7;
    private static final String[] PERMISSION_ONPERMISSIONAGREE = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    private UserEditActivityPermissionsDispatcher() {
    }

    static void onPermissionAgreeWithPermissionCheck(UserEditActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPERMISSIONAGREE)) {
            target.onPermissionAgree();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target,PERMISSION_ONPERMISSIONAGREE)) {
                target.showRationale(new UserEditActivityOnPermissionAgreePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONAGREE, REQUEST_ONPERMISSIONAGREE);
            }
        }
    }

    static void onRequestPermissionsResult(UserEditActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONPERMISSIONAGREE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPermissionAgree();
                } else {
                    // A denial with no rationale due is treated as "never ask again"; otherwise it
                    // is a plain refusal.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPERMISSIONAGREE)) {
                        target.onPermissionNeverAsk();
                    } else {
                        target.onPermissionDisagree();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class UserEditActivityOnPermissionAgreePermissionRequest implements PermissionRequest {
        /**
         * Weak reference, so a pending request does not keep a finished activity alive.
         */
        private final WeakReference<UserEditActivity> weakTarget;

        private UserEditActivityOnPermissionAgreePermissionRequest(UserEditActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            UserEditActivity target = weakTarget.get();
            // If the activity has already been collected, nothing is requested.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONAGREE, REQUEST_ONPERMISSIONAGREE);
        }

        @Override
        public void cancel() {
            UserEditActivity target = weakTarget.get();
            if (target == null) return;
            target.onPermissionDisagree();
        }
    }
}
