/*
 * Web view that installs its own web, chrome and download clients, and keeps any clients set later
 * only as listeners for those clients. File inputs work only after setListener has been called
 * with an activity, and that activity must pass its results to onActivityResult. After a load
 * error, hideErrorPage blanks the page and records the time that isLoadInterrupted checks.
 */
package com.briravio.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdvancedWebView extends WebView {
	static final int REQUEST_CODE_FILE_PICKER = 51426;
	static final long LOAD_INTERRUPT_MILLIS = 500;
	AdvancedWebViewCallbacks callbacks;
	WebViewClient clientListener;
	WebChromeClient chromeListener;
	Activity activity;
	ValueCallback<Uri[]> fileUploadCallback;
	/**
	 * Uptime of the last error, or -1 until the first one, so isLoadInterrupted stays false before
	 * any error.
	 */
	long lastErrorTime = -1;
	public AdvancedWebView(Context context, AttributeSet attrs) {
		super(context,attrs);
		// These calls use super because the overridden setters below only store a listener.
		super.setWebViewClient(new AdvancedWebViewClient(this));
		super.setWebChromeClient(new AdvancedWebChromeClient(this));
		setDownloadListener(new AdvancedDownloadListener(this));
		getSettings().setJavaScriptEnabled(true);
	}
	public void setListener(Activity activity, AdvancedWebViewCallbacks callbacks) {
		this.activity = activity;
		this.callbacks = callbacks;
	}
	@Override
	public void setWebViewClient(WebViewClient client) {
		clientListener = client;
	}
	@Override
	public void setWebChromeClient(WebChromeClient client) {
		chromeListener = client;
	}
	public void setCookiesEnabled(boolean enabled) {
		CookieManager.getInstance().setAcceptCookie(enabled);
	}
	@SuppressLint("NewApi")
	public void setThirdPartyCookiesEnabled(boolean enabled) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			CookieManager.getInstance().setAcceptThirdPartyCookies(this,enabled);
		}
	}
	public boolean isInternalUrl(String url) {
		return URLUtil.isNetworkUrl(url);
	}
	void hideErrorPage() {
		lastErrorTime = SystemClock.uptimeMillis();
		loadUrl("about:blank");
	}
	boolean isLoadInterrupted() {
		// True for 500 ms after an error: an error at uptime 10000 gives true when checked at
		// 10400 and false at 10500.
		return lastErrorTime >= 0 && SystemClock.uptimeMillis() - lastErrorTime < LOAD_INTERRUPT_MILLIS;
	}
	void showFileChooser(ValueCallback<Uri[]> callback) {
		fileUploadCallback = callback;
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("*/*");
		activity.startActivityForResult(Intent.createChooser(intent,null),REQUEST_CODE_FILE_PICKER);
	}
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == REQUEST_CODE_FILE_PICKER && fileUploadCallback != null) {
			// A cancel, a missing intent or an intent without data all give null. The callback is
			// then cleared, so only the first result for each picker reaches the page.
			Uri data = (resultCode == Activity.RESULT_OK && intent != null) ? intent.getData() : null;
			fileUploadCallback.onReceiveValue(data != null ? new Uri[] {data} : null);
			fileUploadCallback = null;
		}
	}
}
