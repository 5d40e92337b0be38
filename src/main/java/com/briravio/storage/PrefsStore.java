/*
 * Persists the user id in the "pem_data" preference file and the first-launch flag in
 * "pem_config". The public methods only choose the file and key. The protected helpers each open
 * the private preference file and write with commit(), which completes the disk write before
 * returning.
 */
package com.briravio.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
	public static String getUserId(Context context) {
		return getStringPref(context,"pem_data","userid");
	}
	public static void setUserId(Context context,String uid) {
		putStringPref(context,"pem_data","userid",uid);
	}
	protected static void removePref(Context context, String prefName, String key) {
		SharedPreferences preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(key);
		editor.commit();
	}
	protected static void putBooleanPref(Context context, String prefName, String key, Boolean val) {
		SharedPreferences preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, val);
		editor.commit();
	}
	protected static void putStringPref(Context context, String prefName, String key, String val) {
		SharedPreferences preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, val);
		editor.commit();
	}
	
	/**
	 * WelcomeActivity clears this flag, and SplashJumpTask reads it to choose between the welcome
	 * pages and the main screen.
	 */
	public static void setFirstLoginApp(Context context,boolean isFirst) {
		putBooleanPref(context,"pem_config","firstloginapp",isFirst);
	}
	protected static Boolean getBooleanPref(Context context, String prefName, String key, Boolean defVal) {
		SharedPreferences preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		return preferences.getBoolean(key, defVal);
	}
	protected static String getStringPref(Context context, String prefName, String key) {
		SharedPreferences preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		// An absent key yields the empty-string default rather than null.
		return preferences.getString(key, "");
	}
	public static void removeUserId(Context context) {
		removePref(context,"pem_data","userid");
	}
	public static boolean isFirstLoginApp(Context context) {
		// Defaults to true, so a fresh install with no stored flag counts as a first launch.
		return getBooleanPref(context,"pem_config","firstloginapp",true);
	}
}
