/*
 * Base for all screens: it stores itself as activityContext in onCreate and reports pause and
 * resume to the analytics agent.
 */
package com.briravio.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends AppCompatActivity {
	protected Context activityContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Null until here, so subclasses may use activityContext only after calling
		// super.onCreate.
		activityContext = this;
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Agent failures are printed and swallowed so the lifecycle continues.
		try {
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		try {
			MobclickAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
