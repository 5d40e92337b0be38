/*
 * Opens WelcomeActivity on first launch and MainActivity otherwise, then finishes the splash so
 * Back does not return to it.
 */
package com.briravio.ui;

import android.content.Intent;

import com.briravio.storage.PrefsStore;

class SplashJumpTask implements Runnable {
	final SplashActivity activity;
	SplashJumpTask(SplashActivity splashActivity) {
		this.activity = splashActivity;
	}
	@Override
	public void run() {
		// The flag stays at its true default until WelcomeActivity clears it.
		if (PrefsStore.isFirstLoginApp(activity.activityContext)) {
			activity.startActivity(new Intent(activity.activityContext,WelcomeActivity.class));
		} else {
			activity.startActivity(new Intent(activity.activityContext,MainActivity.class));
		}
		activity.finish();
	}
}
