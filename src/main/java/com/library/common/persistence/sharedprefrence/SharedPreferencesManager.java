/*
 * Reads and writes simple values in a single private preference file named "sp_common" through the
 * Context that init stores. Both methods choose the typed SharedPreferences call by the runtime
 * class name of the passed value or default, so only String, Integer, Boolean, Float and Long are
 * handled.
 */
package com.library.common.persistence.sharedprefrence;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 轻量级存储，App中存储简单变量
 */
public class SharedPreferencesManager {

	/**
	 * Must be set by init before either method runs; both dereference it.
	 */
	static Context CONTEXT;

	public static void init(Context context) {
		CONTEXT = context;
	}

	private static final String FILE_NAME = "sp_common";

	public static void setParam(String key, Object object) {

		// object must not be null, since its class name picks the branch.
		String type = object.getClass().getSimpleName();
		SharedPreferences sp = CONTEXT.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		if ("String".equals(type)) {
			editor.putString(key, (String)object);
		}
		else if ("Integer".equals(type)) {
			editor.putInt(key, (Integer)object);
		}
		else if ("Boolean".equals(type)) {
			editor.putBoolean(key, (Boolean)object);
		}
		else if ("Float".equals(type)) {
			editor.putFloat(key, (Float)object);
		}
		else if ("Long".equals(type)) {
			editor.putLong(key, (Long)object);
		}

		// Any other type, for example a Double, matches no branch, so commit writes nothing for
		// the key; commit runs synchronously, unlike apply.
		editor.commit();
	}

	public static Object getParam(String key, Object defaultObject) {
		// The default's runtime type decides which getter is used, so a default of 0 reads an int
		// and 0L reads a long.
		String type = defaultObject.getClass().getSimpleName();
		SharedPreferences sp = CONTEXT.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

		if ("String".equals(type)) {
			return sp.getString(key, (String)defaultObject);
		}
		else if ("Integer".equals(type)) {
			return sp.getInt(key, (Integer)defaultObject);
		}
		else if ("Boolean".equals(type)) {
			return sp.getBoolean(key, (Boolean)defaultObject);
		}
		else if ("Float".equals(type)) {
			return sp.getFloat(key, (Float)defaultObject);
		}
		else if ("Long".equals(type)) {
			return sp.getLong(key, (Long)defaultObject);
		}

		// Reached only when the default is not one of the five handled types.
		return null;
	}
}
