/*
 * Builds the app's fixed directory tree under the cache location that StorageManager picks,
 * creating each folder the first time it is asked for. Every getter composes its path from the
 * "app" root by joining a parent File's path with the separator-prefixed constants. All getters
 * are static and use the Context saved by init, so init must run first.
 */
package com.library.common.persistence.storage;

import android.content.Context;

import java.io.File;

/**
 * 数据文件管理；app缓存目录结构示例：
 * <li>app
 * -- <li>sys
 * ---- <li>sysTemp
 * ---- <li>sysHold
 * -- <li>userCode1 （业务Code）
 * ---- <li>userTemp
 * ---- <li>userHold
 * -- <li>userCode2
 */
public class DirectoryManager {

	/**
	 * Shared by every static getter; null until init is called.
	 */
	private static Context CONTEXT;

	/**
	 * Stores the Context and returns the holder's single instance, which carries no state of its
	 * own.
	 */
	public static final DirectoryManager init(Context context){
		CONTEXT = context;
		return DirectoryManagerHolder.INSTANCE;
	}

	/**
	 * The nested holder class creates the instance only when init first reads INSTANCE.
	 */
	private static class DirectoryManagerHolder{
		private static final DirectoryManager INSTANCE = new DirectoryManager();
	}

	/**
	 *缓存文件目录
	 */
	public static final File getDirectoryCacheFolder() {
		// Passing a null name selects the plain cache directory rather than a named sub-folder.
		return StorageManager.mkdirs(StorageManager.getCacheDirectory(CONTEXT, null));
	}
	/**
	 * app总目录
	 */
	public static final File getDirectoryAppFolder() {
		// With the name "app", StorageManager returns the external files directory "app", or
		// filesDir/app when external storage is not mounted.
		return StorageManager.mkdirs(StorageManager.getCacheDirectory(CONTEXT, "app"));
	}

	/**
	 * 系统总目录
	 */
	public static final File getSysDirectoryFolder() {
		// Joining a File with a String uses the File's path, so an app root P gives P/sys.
		return StorageManager.mkdirs(getDirectoryAppFolder() + DIRECTORY_FOLDER_SYS);
	}

	/**
	 * 系统常驻目录
	 */
	public static final File getSysHoldDirectory() {
		// Nested inside the sys folder: P/sys/sysHold.
		return StorageManager.mkdirs(getSysDirectoryFolder() + DIRECTORY_FOLDER_SYS_HOLD);
	}

	/**
	 * 系统临时目录
	 */
	public static final File getSysTempDirectory() {
		return StorageManager.mkdirs(getSysDirectoryFolder() + DIRECTORY_FOLDER_SYS_TEMP);
	}

	/**
	 * 业务目录，隔级目录用于隔离
	 * @param code - 业务单号
	 */
	public static final File getUserHoldDirectory(String code) {
		// The code becomes its own folder under the app root, so code "A1" gives P/A1/userHold,
		// keeping each code's files apart.
		return StorageManager.mkdirs(getDirectoryAppFolder() + File.separator + code + DIRECTORY_FOLDER_USER_HOLD);
	}

	/**
	 * 业务临时目录，隔级目录用于隔离
	 * @param code - 业务单号
	 */
	public static final File getUserTempDirectory(String code) {
		return StorageManager.mkdirs(getDirectoryAppFolder() + File.separator + code + DIRECTORY_FOLDER_USER_TEMP);
	}

	/**
	 * Each constant starts with the separator, so it can be appended directly to a parent path.
	 */
	public static final String DIRECTORY_FOLDER_SYS = File.separator + "sys";
	public static final String DIRECTORY_FOLDER_SYS_TEMP = File.separator + "sysTemp";
	public static final String DIRECTORY_FOLDER_SYS_HOLD = File.separator + "sysHold";
	public static final String DIRECTORY_FOLDER_USER_TEMP = File.separator + "userTemp";
	public static final String DIRECTORY_FOLDER_USER_HOLD = File.separator + "userHold";
}
