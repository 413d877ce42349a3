/*
 * Resolves a per-app cache or files directory, preferring external storage and falling back to
 * internal storage when external storage is not mounted, and creates any missing folders.
 * getCacheDirectory chains the two lookups, and the mkdirs helpers let callers turn a path into an
 * existing directory. Failed directory creation is only logged, so callers still get a File that
 * may not exist.
 */
package com.library.common.persistence.storage;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * 存储管理，区分内部、外部存储分类。
 */
public class StorageManager {

	/**
	 * Creates the directory and any missing parents; the boolean result of mkdirs is ignored, so
	 * the File comes back even if creation failed.
	 */
	public static File mkdirs(File file) {
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	public static File mkdirs(String path) {
		return mkdirs(new File(path));
	}

	/*
	*
	*  获取厂商无关的缓存目录
	*
	*/
	public static File getCacheDirectory(Context context,String cacheDir) {
		// The external lookup returns null only when external storage is not mounted, which is
		// what triggers the internal fallback.
		File appCacheDir = getExternalCacheDirectory(context,cacheDir);
		if (appCacheDir == null){
			appCacheDir = getInternalCacheDirectory(context,cacheDir);
		}
		// Checked again here because the internal branch can also return a folder that does not
		// exist yet.
		if(!appCacheDir.exists()){
			if(!appCacheDir.mkdirs()){
				Log.e("getCacheDirectory","getCacheDirectory fail ,the reason is make directory fail !");
			}
		}
		return appCacheDir;
	}

	/*
	*
	*  获取外部存储自定义缓存目录(/mnt/sdcard/Android/data/<application package>/cache/~)
	*
	*/
	public static File getExternalCacheDirectory(Context context,String cacheDir){
		File appCacheDir = null;
		// Only the MEDIA_MOUNTED state counts as usable; any other state goes to the else branch.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// No name selects the external cache directory; a name selects the external files
			// sub-directory of that name.
			if(TextUtils.isEmpty(cacheDir)){
				appCacheDir = context.getExternalCacheDir();
			}else {
				appCacheDir = context.getExternalFilesDir(cacheDir);
			}
			// When the Context gives no directory, the path is built by hand under the external
			// storage root as Android/data/<package>/cache/<cacheDir>.
			if (appCacheDir == null) {
				final String sdDirPath = "Android/data/" + context.getPackageName()+ "/cache/"+cacheDir;
				appCacheDir = new File(Environment.getExternalStorageDirectory(),sdDirPath);
			}
			if (!appCacheDir.exists()) {
				if (!appCacheDir.mkdirs()) {
					Log.e("getExternalDirectory","getExternalDirectory fail ,the reason is make directory fail !");
				}
			}
		}else{
			Log.e("getExternalDirectory","getExternalDirectory fail ,the reason is sdCard nonexistence or sdCard mount fail !");
			// The null return is the signal getCacheDirectory uses to switch to internal storage.
			return null;
		}
		return appCacheDir;
	}

	/*
	*
	*  获取内部存储自定义缓存目录(/data/data/<application package>/cache/~)
	*
	*/
	public static File getInternalCacheDirectory(Context context,String cacheDir){
		File appCacheDir = null;
		// No name gives the internal cache directory; a name gives a sub-folder of filesDir, not
		// of the cache directory.
		if(TextUtils.isEmpty(cacheDir)){
			appCacheDir = context.getCacheDir();
		}else {
			appCacheDir =new File(context.getFilesDir(),cacheDir);
		}
		if(!appCacheDir.exists()){
			if(!appCacheDir.mkdirs()){
				Log.e("getInternalDirectory","getInternalDirectory fail ,the reason is make directory fail !");
			}
		}
		return appCacheDir;
	}
}
