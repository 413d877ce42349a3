/*
 * Runtime permission flow for MusicPdfActivity: checks both storage permissions and calls
 * onPermissionAgree when they are held. Otherwise it shows the rationale or requests them under
 * code 3, then maps the result for that code to agree, never-ask or disagree.
 */
package com.renrelia.music.view.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings({ "ConstantConditions", "PointlessBooleanExpression", "SimplifiableIfStatement" })
final class MusicPdfActivityPermissionsDispatcher {
    private static final int REQUEST_ONPERMISSIONAGREE = 3;

    private static final String[] PERMISSION_ONPERMISSIONAGREE = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private MusicPdfActivityPermissionsDispatcher() {
    }

    // Permissions already held go straight to onPermissionAgree, and a due rationale goes through
    // showRationale with a request object; otherwise the system dialog opens.
    static void onPermissionAgreeWithPermissionCheck(MusicPdfActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPERMISSIONAGREE)) {
            target.onPermissionAgree();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPERMISSIONAGREE)) {
            target.showRationale(new MusicPdfActivityOnPermissionAgreePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONAGREE, REQUEST_ONPERMISSIONAGREE);
        }
    }

    static void onRequestPermissionsResult(MusicPdfActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONPERMISSIONAGREE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPermissionAgree();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target,PERMISSION_ONPERMISSIONAGREE)){
                    target.onPermissionNeverAsk();
                }else{
                    target.onPermissionDisagree();
                }
                break;
            default:
                break;
        }
    }

    // Holds the activity weakly, so a pending rationale does not keep it alive; both actions do
    // nothing once it is gone.
    private static final class MusicPdfActivityOnPermissionAgreePermissionRequest implements PermissionRequest {
        private final WeakReference<MusicPdfActivity> weakTarget;

        private MusicPdfActivityOnPermissionAgreePermissionRequest(MusicPdfActivity target) {
            this.weakTarget = new WeakReference<MusicPdfActivity>(target);
        }

        @Override
        public void proceed() {
            MusicPdfActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONAGREE, REQUEST_ONPERMISSIONAGREE);
        }

        @Override
        public void cancel() {
            MusicPdfActivity target = weakTarget.get();
            if (target == null) return;
            target.onPermissionDisagree();
        }
    }
}
