/*
 * Names the per-user folder with the upper-case MD5 of GlobalConfig's current user id, read on
 * each call, so user-level folders follow the current user.
 */
package com.renrelia.music.application;

import com.library.common.encryption.MD5;

public class FolderCustomImpl implements FolderManager.FolderCustomCallback {
    @Override
    public String folderCustomUser() {
        return MD5.encodeUpperCase(GlobalConfig.getUserId());
    }
}
