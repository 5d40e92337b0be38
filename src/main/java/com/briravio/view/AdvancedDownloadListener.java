/*
 * Turns a WebView download into the callbacks' onDownloadStart. It adds a file name guessed from
 * the URL, content disposition and MIME type, and reorders the arguments. Nothing happens when no
 * callbacks are set.
 */
package com.briravio.view;

import android.webkit.DownloadListener;
import android.webkit.URLUtil;

class AdvancedDownloadListener implements DownloadListener {
	final AdvancedWebView webView;
	AdvancedDownloadListener(AdvancedWebView webView) {
		this.webView = webView;
	}
	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
		String filename = URLUtil.guessFileName(url,contentDisposition,mimeType);
		if (webView.callbacks != null) {
			webView.callbacks.onDownloadStart(url,filename,mimeType,contentLength,contentDisposition,userAgent);
		}
	}
}
