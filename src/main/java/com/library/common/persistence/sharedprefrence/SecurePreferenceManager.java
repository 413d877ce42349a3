/*
 * Stores values in password-encrypted preference files: one SecurePreferences instance is created
 * per fileID and cached in a static map, and the static put and get helpers read and write through
 * whichever instance the caller passes. init must run before getPreference, because the map and
 * the Context are only set there. Types SharedPreferences lacks are converted on the way in and
 * back on the way out: doubles become decimal strings, and objects become Base64 text of their
 * Java serialization.
 */
package com.library.common.persistence.sharedprefrence;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.securepreferences.SecurePreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 加密存储封装，按fileID创建不同的加密文件存储数据。不同的fileID存储到不同的文件中。
 */
public final class SecurePreferenceManager {

	/**
	 * Application-wide Context that init sets and that every new SecurePreferences instance is
	 * built with.
	 */
	static Context CONTEXT;
	/**
	 * Cache from fileID to its preference instance; each call to init replaces it with an empty
	 * map, dropping every cached instance.
	 */
	static Map<String, SharedPreferences> PREFERENCE_MAP;

	public static void init(Context context) {
		CONTEXT = context;
		PREFERENCE_MAP = new HashMap<>();
	}


	/**
	 * 不指定密码；以fileID作为文件名，文件：fileID+.xml
	 */
	public static SharedPreferences getPreference(String fileID) {
		// A null password is passed straight through to the two-argument overload.
		return getPreference(fileID, null);
	}

	/**
	 * 加密存储，同一fileID只创建一次并缓存。
	 */
	public static SharedPreferences getPreference(String fileID, String pwd) {
		// The cache is keyed only by fileID, so a later call with the same fileID but another pwd
		// returns the first instance and ignores the new password.
		if (!PREFERENCE_MAP.containsKey(fileID)) {
			// The file name is the fileID plus ".xml", so fileID "user" is stored in "user.xml".
			SharedPreferences preferences = new SecurePreferences(CONTEXT, pwd, fileID + ".xml");
			PREFERENCE_MAP.put(fileID, preferences);
		}
		return PREFERENCE_MAP.get(fileID);
	}

	public static void putInt(SharedPreferences preferences, String key, int value) {
		if(preferences != null){
			// Every put helper silently does nothing when preferences is null and writes
			// asynchronously through apply.
			preferences.edit().putInt(key, value).apply();
		}
	}
	public static void putLong(SharedPreferences preferences, String key, long value) {
		if(preferences != null){
			preferences.edit().putLong(key, value).apply();
		}
	}
	
	public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
		if(preferences != null){
			preferences.edit().putBoolean(key, value).apply();
		}
	}

	public static void putString(SharedPreferences preferences, String key, String value) {
		if(preferences != null){
			preferences.edit().putString(key, value).apply();
		}
	}

	public static void putFloat(SharedPreferences preferences, String key, float value) {
		if(preferences != null){
			preferences.edit().putFloat(key, value).apply();
		}
	}

	public static void putDouble(SharedPreferences preferences, String key, double value) {
		if(preferences != null){
			// Stored as a decimal string, so 2.5 is kept as "2.5"; only getDouble turns it back
			// into a number.
			preferences.edit().putString(key, String.valueOf(value)).apply();
		}
	}

	/**
	 * Unlike the other put helpers there is no null check on preferences; value must be
	 * Serializable.
	 */
	public static <T> void putObject(SharedPreferences preferences, String key, T value) {
		SharedPreferences.Editor editor = preferences.edit();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(value);
			// Serialized bytes are Base64-encoded so they fit in a string entry; getObject
			// reverses both steps.
			String output = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
			editor.putString(key, output);
			editor.apply();
		} catch (IOException e) {
			// A value that cannot be serialized throws NotSerializableException, an IOException,
			// which lands here, so nothing is stored for the key.
			e.printStackTrace();
		}
	}

	public static int getInt(SharedPreferences preferences, String key, int defaultValue) {
		if(preferences != null){
			return preferences.getInt(key, defaultValue);
		}else {
			return defaultValue;
		}
	}
	public static long getLong(SharedPreferences preferences, String key, long defaultValue) {
		if(preferences != null){
			return preferences.getLong(key, defaultValue);
		}else {
			return defaultValue;
		}
	}
	public static String getString(SharedPreferences preferences, String key, String defaultValue) {
		if(preferences != null){
			return preferences.getString(key, defaultValue);
		}else {
			return defaultValue;
		}
	}
	public static boolean getBoolean(SharedPreferences preferences, String key, boolean defaultValue) {
		if(preferences != null){
			return preferences.getBoolean(key, defaultValue);
		}else {
			return defaultValue;
		}
	}

	public static double getDouble(SharedPreferences preferences, String key, double defaultValue) {
		if(preferences != null){
			// A missing key parses the default's own string form, so 1.5 round-trips as "1.5"; a
			// stored string that is not numeric makes parseDouble throw NumberFormatException.
			return Double.parseDouble(preferences.getString(key, String.valueOf(defaultValue)));
		}else {
			return defaultValue;
		}
	}

	public static float getFloat(SharedPreferences preferences, String key, float defaultValue) {
		if(preferences != null){
			return preferences.getFloat(key, defaultValue);
		}else {
			return defaultValue;
		}
	}

	public static <T> T getObject(SharedPreferences preferences, String key) {
		// A missing key and an empty stored string both give null.
		String base64 = preferences.getString(key, "");
		if(TextUtils.isEmpty(base64)){
			return null;
		}
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(base64.getBytes(), Base64.DEFAULT));
			ObjectInputStream ois = new ObjectInputStream(bais);
			// The cast is unchecked, so a stored object of another type fails only where the
			// caller assigns the result.
			return (T) ois.readObject();
		} catch (Exception e) {
			// Bad Base64, a broken stream or a class that cannot be loaded all end here and yield
			// null.
			e.printStackTrace();
		}
		return null;
	}

	public static void clearData(SharedPreferences preferences) {
		// Removes every key in this one file; other fileIDs are untouched.
		preferences.edit().clear().apply();
	}

	public static void remove(SharedPreferences preferences, String key) {
		preferences.edit().remove(key).apply();
	}

}
