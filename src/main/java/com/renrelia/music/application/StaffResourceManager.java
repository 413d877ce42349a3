/*
 * Makes sure score resource files exist on disk by copying them from the app's assets when
 * missing, or on every call when forced. The instance is a lazy holder singleton, but the Context
 * sits in a static field set only by init, so init must run before loadResource, or FileUtils is
 * given a null context.
 */
package com.renrelia.music.application;

import android.content.Context;

import com.library.common.utils.FileUtils;

public class StaffResourceManager {
    private static Context context;

    private StaffResourceManager() {}

    public static final StaffResourceManager init(Context context) {
        StaffResourceManager.context = context;
        return  StaffResourceManager.StaffResourceManagerHolder.INSTANCE;
    }

    public static final StaffResourceManager getInstance() {
        return StaffResourceManager.StaffResourceManagerHolder.INSTANCE;
    }

    private static class StaffResourceManagerHolder {
        private static  final StaffResourceManager INSTANCE = new StaffResourceManager();
    }

    /**
     * 加载乐谱资源，文件不存在时从 assets 复制
     */
    public boolean loadResource(String assetPath, String filePath) {
        // A missing file is copied at once and the copy's result is returned; a present file falls
        // through to the overload with enforce false, which checks existence again and returns
        // true.
        if (!FileUtils.exist(context, assetPath, filePath)) {
            return FileUtils.copyAssetsToDst(context, assetPath, filePath);
        }
        return loadResource(assetPath, filePath, false);
    }

    /**
     * 加载乐谱资源
     * @param enforce 为 true 时强制重新复制
     */
    public boolean loadResource(String assetPath, String filePath, boolean enforce) {
        if (enforce || !FileUtils.exist(context, assetPath, filePath)) {
            return FileUtils.copyAssetsToDst(context, assetPath, filePath);
        } else {
            return true;
        }
    }
}
