/*
 * Builds the app's directory paths from DirectoryManager's system-level and user-level roots plus
 * fixed subfolder names. init must run first: it initialises DirectoryManager with a Context and
 * stores the callback that names the current user's folder. Most getters append constant suffixes
 * to a root and pass the result through StorageManager.mkdirs, returning its File.
 * getSysTempFolder, getUserTempFolder and getUserHoldFolder return the root without that call.
 * Temp folders hold short-lived files and hold folders keep long-lived ones.
 */
package com.renrelia.music.application;

import android.content.Context;

import com.library.common.persistence.storage.DirectoryManager;
import com.library.common.persistence.storage.StorageManager;

import java.io.File;

public class FolderManager {

    /**
     * hold (可长期存放)
     * temp (临时存放)
     */

    public static final String FOLDER_SHARED_PREFERENCE_COMMON = File.separator + "sp_common";
    /**
     * Most constants begin with File.separator so they can be chained onto a root; for example
     * root + FOLDER_RESOURCES + FOLDER_SOUNDFONT gives root/.resources/soundFont.
     */
    public static final String FOLDER_DB = File.separator + "db";
    public static final String FOLDER_APK = File.separator + "apks";
    public static final String FOLDER_LOG = File.separator + "log";
    /**
     * Names starting with a dot are hidden by default in Unix-style directory listings.
     */
    public static final String FOLDER_RESOURCES = File.separator + ".resources";
    public static final String FOLDER_SOUNDFONT = File.separator + "soundFont";
    /**
     * Unlike most constants this has no leading separator, so appending it straight to a path
     * would merge it into the last name.
     */
    public static final String FOLDER_MIDI = "midi";
    public static final String FOLDER_PLAYER = File.separator + "player";
    public static final String FOLDER_METRONOME = File.separator + "metronome";
    public static final String FOLDER_MUSIC_STAFF = File.separator + ".musicStaff";
    /**
     * Also has no leading separator, like FOLDER_MIDI.
     */
    public static final String FOLDER_STAFF = "staff";
    public static final String FOLDER_MUSIC_AUDIOS = File.separator + ".musicAudio";
    public static final String FOLDER_GLIDE = File.separator + "glideTemp";
    public static final String FOLDER_OKHTTP = File.separator + "okHttpTemp";
    public static final String FOLDER_FILE_MESSAGE = File.separator + "messageFile";
    public static final String FOLDER_IMAGE = File.separator + "images";
    public static final String FOLDER_CRASH = File.separator + "crash";

    /**
     * Null until init; the user-level getters then pass null to DirectoryManager as the user
     * folder name.
     */
    private static FolderCustomCallback folderCustomCallback;

    public static final void init(Context context, FolderCustomCallback folderCustomCallback) {
        DirectoryManager.init(context);
        FolderManager.folderCustomCallback = folderCustomCallback;
    }

    public static final File getSysTempFolder() {
        return DirectoryManager.getSysTempDirectory();
    }

    /**
     * 系统级(全局范围) 可长期存放
     */
    public static final File getSysHoldFolder() {
        return StorageManager.mkdirs(DirectoryManager.getSysHoldDirectory());
    }

    /**
     * 临时文件 全局共享
     */
    public static final File getSysTempImageFolder() {
        return StorageManager.mkdirs(DirectoryManager.getSysTempDirectory() + FOLDER_IMAGE);
    }

    /**
     * 用户级(当前用户) 临时文件
     */
    public static final File getUserTempFolder() {
        // Asks the callback on each call, so the result follows the current user.
        return DirectoryManager.getUserTempDirectory(folderCustomCallback != null ? folderCustomCallback.folderCustomUser() : null);
    }

    /**
     * 用户级(当前用户) 可长期存放
     */
    public static final File getUserHoldFolder() {
        return DirectoryManager.getUserHoldDirectory(folderCustomCallback != null ? folderCustomCallback.folderCustomUser() : null);
    }

    /**
     * 临时文件 当前用户
     */
    public static final File getUserTempImageFolder() {
        return StorageManager.mkdirs(DirectoryManager.getUserTempDirectory(folderCustomCallback != null ? folderCustomCallback.folderCustomUser() : null)
                + FOLDER_IMAGE);
    }

    /**
     * 系统级(全局范围) 可长期存放
     */
    public static final File getSoundFontFolder() {
        // Resolves to holdRoot/.resources/soundFont.
        return StorageManager.mkdirs(DirectoryManager.getSysHoldDirectory() + FOLDER_RESOURCES + FOLDER_SOUNDFONT);
    }

    public static final File getSoundFontPlayerFolder() {
        // Concatenating a File uses its path string, so this gives
        // holdRoot/.resources/soundFont/player.
        return StorageManager.mkdirs(getSoundFontFolder() + FOLDER_PLAYER);
    }

    public static final File getSoundFontMetronomeFolder() {
        return StorageManager.mkdirs(getSoundFontFolder() + FOLDER_METRONOME);
    }


    public static final File getMusicStaffFolder() {
        return StorageManager.mkdirs(DirectoryManager.getSysHoldDirectory() + FOLDER_MUSIC_STAFF);
    }

    public static final File getMusicAudioFolder() {
        return StorageManager.mkdirs(DirectoryManager.getSysHoldDirectory() + FOLDER_MUSIC_AUDIOS);
    }

    /**
     * 获取数据库文件 夹
     */
    public static final File getSysDBFolder() {
        // ApplicationImpl passes this folder to IBox for the database.
        return StorageManager.mkdirs(DirectoryManager.getSysHoldDirectory() + FOLDER_DB);
    }

    /**
     * 获取Glide缓存文件夹
     */
    public static final File geSysGlideTempFolder() {
        // GlideModuleApp puts Glide's disk cache here.
        return StorageManager.mkdirs(DirectoryManager.getSysTempDirectory() + FOLDER_GLIDE);
    }

    /**
     * 获取OkHttp缓存文件夹
     */
    public static final File getOkHttpTempFolder() {
        return StorageManager.mkdirs(DirectoryManager.getSysTempDirectory() + FOLDER_OKHTTP);
    }

    /**
     * 崩溃日志
     */
    public static final File geSysCrashLogFolder() {
        // CrashHandler writes crash reports here; it is kept in the hold root, not the temp root.
        return StorageManager.mkdirs(DirectoryManager.getSysHoldDirectory() + FOLDER_CRASH);
    }

    public static final File getLogFolder() {
        return StorageManager.mkdirs(DirectoryManager.getSysHoldDirectory() + FOLDER_LOG);
    }

    public static final File getResourceFolder() {
        return StorageManager.mkdirs(DirectoryManager.getSysHoldDirectory() + FOLDER_RESOURCES);
    }

    public static final File getSysAPKFolder() {
        // Downloaded APKs go under the temp root.
        return StorageManager.mkdirs(DirectoryManager.getSysTempDirectory() + FOLDER_APK);
    }

    /**
     * 自定义目录生成回调，用于生成当前用户的临时文件目录和持久化目录
     */
    public interface FolderCustomCallback {

        String folderCustomUser();
    }
}
