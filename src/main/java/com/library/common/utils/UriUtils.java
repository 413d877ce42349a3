package com.library.common.utils;

import com.library.common.persistence.storage.StorageManager;

import java.io.File;
import java.util.UUID;

/**
 * 文件路径工具
 */
public class UriUtils {

    /**
     * A new file with a random name and the given suffix (with its dot) in the folder, which is
     * created when missing. The file itself is not created.
     */
    public static File newRandomUriFile(String folderPath, String suffix) {
        File folder = StorageManager.mkdirs(folderPath);
        return new File(folder, UUID.randomUUID().toString().replace("-", "") + suffix);
    }
}
