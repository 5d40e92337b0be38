/*
 * Events the web view reports to its host: page start and finish, load errors, downloads with a
 * guessed file name, and links that AdvancedWebViewClient treats as external.
 */
package com.briravio.view;

import android.graphics.Bitmap;

public interface AdvancedWebViewCallbacks {
	public abstract void onPageError(final int errorCode, final String description, final String failingUrl);
	public abstract void onDownloadStart(final String url, final String filename, final String mimeType, final long contentLength, final String contentDisposition, final String userAgent);
	public abstract void onExternalUrl(final String url);
	public abstract void onPageFinished(final String url);
	public abstract void onPageStarted(final String url, final Bitmap favicon);
}
