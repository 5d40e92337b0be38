/*
 * Applies three global analytics-agent settings once at process start, before any activity is
 * created.
 */
package com.briravio;

import android.app.Application;

import com.umeng.analytics.MobclickAgent;

public class EcdApp extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		MobclickAgent.c(false);
		MobclickAgent.a(true);
		MobclickAgent.b(true);
	}
}
