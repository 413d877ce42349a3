/*
 * Runs a MusicAudioActivity's request for the external-storage write and read permissions through
 * the PermissionsDispatcher flow. onPermissionAgreeWithPermissionCheck calls onPermissionAgree at
 * once if both permissions are held. Otherwise it shows a rationale or asks the system with
 * request code 2. The activity must pass its own onRequestPermissionsResult to the method of that
 * name here, which maps the grant results onto onPermissionAgree, onPermissionNeverAsk or
 * onPermissionDisagree.
 */
package com.renrelia.music.view.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MusicAudioActivityPermissionsDispatcher {
    private static final int REQUEST_ONPERMISSIONAGREE = 2;

    private static final String[] PERMISSION_ONPERMISSIONAGREE = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private MusicAudioActivityPermissionsDispatcher() {
    }

    /**
     * The rationale is checked only when a permission is missing. If it is due, showRationale gets
     * a request object whose proceed asks the system and whose cancel reports a refusal.
     */
    static void onPermissionAgreeWithPermissionCheck(MusicAudioActivity musicAudioActivityPermission) {
        if (PermissionUtils.hasSelfPermissions(musicAudioActivityPermission, PERMISSION_ONPERMISSIONAGREE)) {
            musicAudioActivityPermission.onPermissionAgree();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(musicAudioActivityPermission, PERMISSION_ONPERMISSIONAGREE)) {
            musicAudioActivityPermission.showRationale(new MusicAudioActivityOnPermissionAgreePermissionRequest(musicAudioActivityPermission));
        } else {
            ActivityCompat.requestPermissions(musicAudioActivityPermission, PERMISSION_ONPERMISSIONAGREE, 2);
        }
    }

    /**
     * Results with other request codes are ignored, so the activity can forward every result here.
     * After a denial, a false rationale flag is read as the user having chosen never to be asked
     * again.
     */
    static void onRequestPermissionsResult(MusicAudioActivity musicAudioActivityPermission, int requestCode, int[] grantResults) {
        if (requestCode == 2) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                musicAudioActivityPermission.onPermissionAgree();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(musicAudioActivityPermission, PERMISSION_ONPERMISSIONAGREE)) {
                musicAudioActivityPermission.onPermissionNeverAsk();
            } else {
                musicAudioActivityPermission.onPermissionDisagree();
            }
        }
    }

    /**
     * Holds the activity weakly so a rationale dialog that outlives the activity does not keep it
     * alive. In that case both callbacks return without doing anything.
     */
    private static final class MusicAudioActivityOnPermissionAgreePermissionRequest implements PermissionRequest {
        private final WeakReference<MusicAudioActivity> weakTarget;

        private MusicAudioActivityOnPermissionAgreePermissionRequest(MusicAudioActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MusicAudioActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, MusicAudioActivityPermissionsDispatcher.PERMISSION_ONPERMISSIONAGREE, 2);
        }

        @Override
        public void cancel() {
            MusicAudioActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            target.onPermissionDisagree();
        }
    }
}
