/*
 * Runs the runtime-permission flow for the Bluetooth screen. If every permission is already held,
 * the screen's onPermissionAgree is called directly. Otherwise the dispatcher either hands the
 * screen a rationale request or asks the system straight away. When the system answers,
 * onRequestPermissionsResult sorts the outcome into agree, disagree or never-ask. The request code
 * is what ties that answer back to this flow.
 */
package com.renrelia.music.view.activity;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BluetoothActivityPermissionsDispatcher {
    /**
     * Checked in onRequestPermissionsResult; any other code is ignored, and the camera dispatcher
     * uses 1.
     */
    private static final int REQUEST_ONPERMISSIONAGREE = 0;
    /**
     * Every one of the four must be granted for the agree path to run.
     */
    private static final String[] PERMISSION_ONPERMISSIONAGREE = new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private BluetoothActivityPermissionsDispatcher() {
    }

    static void onPermissionAgreeWithPermissionCheck(BluetoothActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPERMISSIONAGREE)) {
            target.onPermissionAgree();
        } else {
            // True when the user has denied before but can still be asked, so the screen gets a
            // chance to explain first.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPERMISSIONAGREE)) {
                target.showRationale(new BluetoothActivityOnPermissionAgreePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONAGREE, REQUEST_ONPERMISSIONAGREE);
            }
        }
    }

    static void onRequestPermissionsResult(BluetoothActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONPERMISSIONAGREE:
                // verifyPermissions succeeds only if every entry in grantResults is granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPermissionAgree();
                } else {
                    // After a denial, no rationale means the user chose not to be asked again, so
                    // this is the never-ask case.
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

    private static final class BluetoothActivityOnPermissionAgreePermissionRequest implements PermissionRequest {
        /**
         * Held weakly so that a pending rationale request does not keep a destroyed activity
         * alive; proceed and cancel do nothing once it has been collected.
         */
        private final WeakReference<BluetoothActivity> weakTarget;

        private BluetoothActivityOnPermissionAgreePermissionRequest(BluetoothActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            BluetoothActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }

            ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONAGREE, REQUEST_ONPERMISSIONAGREE);
        }

        @Override
        public void cancel() {
            BluetoothActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }

            target.onPermissionDisagree();
        }
    }
}
