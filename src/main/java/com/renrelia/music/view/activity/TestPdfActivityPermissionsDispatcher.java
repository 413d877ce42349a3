/*
 * Runs the external-storage read and write permission flow for TestPdfActivity. If both
 * permissions are held, it calls onPermissionAgree immediately. Otherwise it either hands the
 * activity a request object for a rationale or asks the system directly, and the activity forwards
 * the result back here to be routed to a handler.
 */
package com.renrelia.music.view.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class TestPdfActivityPermissionsDispatcher {
    /**
     * The same code is used to ask and to recognise the answer; results with any other code are
     * ignored.
     */
    private static final int REQUEST_ONPERMISSIONAGREE = 6;

    private static final String[] PERMISSION_ONPERMISSIONAGREE = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private TestPdfActivityPermissionsDispatcher() {
    }

    /**
     * Checks in order: already granted, then whether a rationale should be shown, then a direct
     * system request.
     */
    static void onPermissionAgreeWithPermissionCheck(TestPdfActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPERMISSIONAGREE)) {
            target.onPermissionAgree();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPERMISSIONAGREE)) {
                target.showRationale(new TestPdfActivityOnPermissionAgreePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONAGREE, REQUEST_ONPERMISSIONAGREE);
            }
        }
    }

    static void onRequestPermissionsResult(TestPdfActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONPERMISSIONAGREE:
                // Granted only when every entry in grantResults is a grant; one denial takes the
                // refusal path.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPermissionAgree();
                } else {
                    // A denial with no rationale offered means the user chose not to be asked
                    // again, so the never-ask handler runs instead of the plain refusal.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPERMISSIONAGREE)) {
                        target.onPermissionNeverAsk();
                    } else {
                        target.onPermissionDisagree();
                    }
                }
                break;
        }
    }

    /**
     * Holds the activity weakly so a pending request does not keep a destroyed activity alive;
     * proceed and cancel do nothing once it has been collected.
     */
    private static final class TestPdfActivityOnPermissionAgreePermissionRequest implements PermissionRequest {
        private final WeakReference<TestPdfActivity> weakTarget;

        private TestPdfActivityOnPermissionAgreePermissionRequest(TestPdfActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            TestPdfActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONAGREE, REQUEST_ONPERMISSIONAGREE);
        }

        @Override
        public void cancel() {
            TestPdfActivity target = weakTarget.get();
            if (target == null) return;
            target.onPermissionDisagree();
        }
    }
}
