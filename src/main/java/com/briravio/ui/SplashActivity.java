/*
 * Shows the splash layout, then after 2000 ms runs SplashJumpTask to pick the next screen.
 */
package com.briravio.ui;

import android.os.Bundle;
import android.os.Handler;

import com.briravio.R;

public class SplashActivity extends BaseActivity {
	Handler delayHandler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		delayHandler.postDelayed(new SplashJumpTask(this),2000);
	}
	@Override
	protected void onDestroy() {
		// Drops the pending jump if the screen closes first.
		delayHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
}
