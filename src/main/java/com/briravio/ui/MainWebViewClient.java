/*
 * Keeps a MainActivity reference and overrides page completion with an empty body, so nothing
 * happens at that point.
 */
package com.briravio.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class MainWebViewClient extends WebViewClient {
	final MainActivity activity;
	MainWebViewClient(MainActivity mainActivity) {
		this.activity = mainActivity;
	}
	@Override
	public void onPageFinished(WebView webView, String url) {

	}
}
