/*
 * Hands page titles to the client stored by AdvancedWebView.setWebChromeClient, or to the default
 * handling when there is none, and answers file inputs by starting the view's picker.
 */
package com.briravio.view;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AdvancedWebChromeClient extends WebChromeClient {
	final AdvancedWebView webView;
	AdvancedWebChromeClient(AdvancedWebView webView) {
		super();
		this.webView = webView;
	}
	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (webView.chromeListener != null) {
			webView.chromeListener.onReceivedTitle(view,title);
		} else {
			super.onReceivedTitle(view,title);
		}
	}

	@Override
	public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		// Without an activity set through setListener nothing can start the picker, so returning
		// false declines the input.
		if (webView.activity == null) {
			return false;
		}
		webView.showFileChooser(filePathCallback);
		return true;
	}
}
