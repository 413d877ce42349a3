/*
 * Wraps PackageManager, ActivityManager and reflection to read this app's package name and version
 * and to check whether other packages are installed or have running tasks. It also switches
 * components on or off, finds the current Application and launches other apps. The version lookups
 * swallow failures and return null or 0.
 */
package com.library.common.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PackageUtils {

	public static final String packageName(Context c){
		try {

			return c.getPackageName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static final String versionName(Context c){
		try {
			
			String packageName = c.getPackageName();

			// Flag 0 asks only for the basic PackageInfo, which is enough for versionName and
			// versionCode.
			return c.getPackageManager().getPackageInfo(packageName,0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static final int versionCode(Context c){
		try {
			
			String packageName = c.getPackageName();

			return c.getPackageManager().getPackageInfo(packageName,0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static boolean isAppRunning(Context context, String packageName) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 100 tasks are inspected, and a package counts as running only when it
		// owns a task's base activity.
		List<ActivityManager.RunningTaskInfo> appProcessInfos = activityManager.getRunningTasks(100);

		if (appProcessInfos.size() <= 0) {
			return false;
		}
		for (ActivityManager.RunningTaskInfo appProcess : appProcessInfos) {
			if (appProcess.baseActivity.getPackageName().equals(packageName)) {
				return true;
			}

		}
		return false;
	}

	public static boolean isInstalled(Context context, String appPackageName){
		if(context!=null&&appPackageName!=null){
			final PackageManager packageManager = context.getPackageManager();
			// Collects every installed package name and then searches the list, so the cost grows
			// with the number of installed packages.
			List<PackageInfo> pinfo=packageManager.getInstalledPackages(0);
			List<String> pName= new ArrayList<String>();
			if (pinfo!=null){
				for (int i=0; i<pinfo.size();i++){
					pName.add(pinfo.get(i).packageName);
				}
			}

			return pName.contains(appPackageName);
		}else {
			return false;
		}
	}

	/**
	 * 应用组件开启
	 * @param c
	 * @param cn
     */
	public static final void enableComponent(Context c, ComponentName cn) {
		
		// Reading the state first skips a write that would change nothing. A component in the
		// default state is still set explicitly, and DONT_KILL_APP keeps the app's process alive.
		if(c.getPackageManager().getComponentEnabledSetting(cn)==PackageManager.COMPONENT_ENABLED_STATE_ENABLED){
			return;
		}
		c.getPackageManager().setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	}

	/**
	 * 应用组件禁用
	 * @param c
	 * @param cn
     */
	public static final void disableComponent(Context c, ComponentName cn) {
		if(c.getPackageManager().getComponentEnabledSetting(cn)==PackageManager.COMPONENT_ENABLED_STATE_DISABLED){
			return;
		}
		c.getPackageManager().setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
	}

	/**
	 * 通过反射获取当前的Application
	 */
	public static Application getApplication() {
		Application application = null;
		try {
			// Tries ActivityThread.currentApplication first, then
			// AppGlobals.getInitialApplication. Both are hidden framework methods reached by
			// reflection, and null is returned when neither yields an Application.
			Class atClass = Class.forName("android.app.ActivityThread");
			Method method = atClass.getDeclaredMethod("currentApplication");
			method.setAccessible(true);
			application = (Application) method.invoke(null);
			Log.d("ApplicationUtils", "curApp class1:" + application);
		}
		catch (Exception e) {
			Log.d("ApplicationUtils", "e:" + e.toString());
		}

		if (application != null) {
			return application;
		}

		try {
			Class atClass = Class.forName("android.app.AppGlobals");
			Method method = atClass.getDeclaredMethod("getInitialApplication");
			method.setAccessible(true);
			application = (Application) method.invoke(null);
			Log.d("ApplicationUtils", "curApp class2:" + application);
		}
		catch (Exception e) {
			Log.d("ApplicationUtils", "e:" + e.toString());
		}

		return application;
	}

	/**
	 * 启动第三方APP
	 * @param context
	 * @param packageName 要启动的APP的包名
	 */
	public static final void launchApp(Context context, String packageName) {
		if(context==null||packageName==null){
			return;
		}
		// Null comes back when the package is missing or has no launcher activity, and then
		// nothing is started. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the
		// activity.
		Intent intent =
				context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
