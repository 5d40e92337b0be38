/*
 * Clears MainActivity's exitPending flag when its delayed message arrives, which ends the
 * back-press exit window.
 */
package com.briravio.ui;

import android.os.Handler;
import android.os.Message;

class ExitHandler extends Handler {
	final MainActivity activity;
	ExitHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.exitPending = false;
	}
}
