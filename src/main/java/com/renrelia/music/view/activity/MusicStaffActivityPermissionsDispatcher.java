/*
 * Runs MusicStaffActivity.onPermissionAgree only once both storage permissions are held, asking
 * the user first when needed. The check method either calls straight through, hands the activity a
 * request object for its rationale, or asks the system. The system's answer returns through
 * onRequestPermissionsResult, which the activity must forward and which is matched by the shared
 * request code.
 */
package com.renrelia.music.view.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MusicStaffActivityPermissionsDispatcher {
  /**
   * Request code shared by the check path, the rationale's proceed and the result handler; results
   * carrying any other code fall to the default branch and are ignored.
   */
  private static final int REQUEST_ONPERMISSIONAGREE = 4;

  private static final String[] PERMISSION_ONPERMISSIONAGREE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private MusicStaffActivityPermissionsDispatcher() {
  }

  static void onPermissionAgreeWithPermissionCheck(MusicStaffActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPERMISSIONAGREE)) {
      target.onPermissionAgree();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPERMISSIONAGREE)) {
        target.showRationale(new MusicStaffActivityOnPermissionAgreePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONAGREE, REQUEST_ONPERMISSIONAGREE);
      }
    }
  }

  static void onRequestPermissionsResult(MusicStaffActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONPERMISSIONAGREE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.onPermissionAgree();
      } else {
        // A refused grant with no rationale to show means the user chose not to be asked again, so
        // that case goes to onPermissionNeverAsk instead of onPermissionDisagree.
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

  /**
   * Passed to showRationale so the activity can later resume or abandon the request. The activity
   * is held weakly, so it can be collected meanwhile, and then both callbacks do nothing.
   */
  private static final class MusicStaffActivityOnPermissionAgreePermissionRequest implements PermissionRequest {
    private final WeakReference<MusicStaffActivity> weakTarget;

    private MusicStaffActivityOnPermissionAgreePermissionRequest(MusicStaffActivity target) {
      this.weakTarget = new WeakReference<MusicStaffActivity>(target);
    }

    @Override
    public void proceed() {
      MusicStaffActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONAGREE, REQUEST_ONPERMISSIONAGREE);
    }

    @Override
    public void cancel() {
      MusicStaffActivity target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDisagree();
    }
  }
}
