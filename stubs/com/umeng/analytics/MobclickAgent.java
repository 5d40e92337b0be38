/*
 * Methods only log; the Umeng SDK's onResume and onPause record usage sessions instead.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK. Maven Central serves that SDK (com.umeng.analytics:analytics), but
 * no served version has the setters a, b and c that EcdApp calls, and the app does not show which of
 * the SDK's setters they stand for. This has only the members that the app calls, sends nothing
 * anywhere and writes each call to the log under its own name.
 */
public class MobclickAgent {
	static final String TAG = "MobclickAgent";
	public static void a(boolean enabled) {
		Log.i(TAG,"a " + enabled);
	}
	public static void b(boolean enabled) {
		Log.i(TAG,"b " + enabled);
	}
	public static void c(boolean enabled) {
		Log.i(TAG,"c " + enabled);
	}
	public static void onResume(Context context) {
		Log.i(TAG,"onResume " + context.getClass().getSimpleName());
	}
	public static void onPause(Context context) {
		Log.i(TAG,"onPause " + context.getClass().getSimpleName());
	}
}
