/*
 * Relays WebView client events. Most go to webView.clientListener when it is set and otherwise
 * fall back to default WebViewClient behavior. Page start, page finish and load errors also go to
 * webView.callbacks, but page start and finish are withheld from callbacks while the load is
 * interrupted. All URL navigation is taken over: internal links load in the same view and other
 * links go to onExternalUrl. Methods gated on a newer platform than the running one do nothing.
 */
package com.briravio.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdvancedWebViewClient extends WebViewClient {
	final AdvancedWebView webView;
	AdvancedWebViewClient(AdvancedWebView webView) {
		super();
		this.webView = webView;
	}
	@Override
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
		// Either the listener or the default runs, never both; the same pattern holds for the
		// forwarders below.
		if (webView.clientListener != null) {
			webView.clientListener.doUpdateVisitedHistory(view,url,isReload);
		} else {
			super.doUpdateVisitedHistory(view,url,isReload);
		}
	}

	@Override
	public void onFormResubmission(WebView view, Message dontResend, Message resend) {
		if (webView.clientListener != null) {
			webView.clientListener.onFormResubmission(view,dontResend,resend);
		} else {
			super.onFormResubmission(view,dontResend,resend);
		}
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		if (webView.clientListener != null) {
			webView.clientListener.onLoadResource(view,url);
		} else {
			super.onLoadResource(view,url);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Callbacks hear of completion only when the load was not interrupted. clientListener is
		// told either way, and the default implementation is never called.
		if (!webView.isLoadInterrupted() && webView.callbacks != null) webView.callbacks.onPageFinished(url);
		if (webView.clientListener != null) webView.clientListener.onPageFinished(view,url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (!webView.isLoadInterrupted() && webView.callbacks != null) webView.callbacks.onPageStarted(url,favicon);
		if (webView.clientListener != null) webView.clientListener.onPageStarted(view,url,favicon);
	}

	@Override
	@SuppressLint("NewApi")
	public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
		// Below Lollipop nothing answers the request.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (webView.clientListener != null) {
				webView.clientListener.onReceivedClientCertRequest(view,request);
			} else {
				super.onReceivedClientCertRequest(view,request);
			}
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// hideErrorPage runs first, then callbacks, then clientListener; this method has no
		// fallback to the default handler.
		webView.hideErrorPage();
		if (webView.callbacks != null) {
			webView.callbacks.onPageError(errorCode,description,failingUrl);
		}
		if (webView.clientListener != null) {
			webView.clientListener.onReceivedError(view,errorCode,description,failingUrl);
		}
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler httpAuthHandler, String host, String realm) {
		if (webView.clientListener != null) {
			webView.clientListener.onReceivedHttpAuthRequest(view,httpAuthHandler,host,realm);
		} else {
			super.onReceivedHttpAuthRequest(view,httpAuthHandler,host,realm);
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onReceivedLoginRequest(WebView view, String realm, String args, String loginargs) {
		// Gated at API level 12; on older platforms the request is dropped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			if (webView.clientListener != null) {
				webView.clientListener.onReceivedLoginRequest(view,realm,args,loginargs);
			} else {
				super.onReceivedLoginRequest(view,realm,args,loginargs);
			}
		}
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		if (webView.clientListener != null) {
			webView.clientListener.onReceivedSslError(view,handler,error);
		} else {
			// Without a listener the default handler runs, which cancels the load.
			super.onReceivedSslError(view,handler,error);
		}
	}

	@Override
	public void onScaleChanged(WebView view, float oldScale, float newScale) {
		if (webView.clientListener != null) {
			webView.clientListener.onScaleChanged(view,oldScale,newScale);
		} else {
			super.onScaleChanged(view,oldScale,newScale);
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onUnhandledInputEvent(WebView view, InputEvent event) {
		// Unconsumed input events are forwarded only on Lollipop and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (webView.clientListener != null) {
				webView.clientListener.onUnhandledInputEvent(view,event);
			} else {
				super.onUnhandledInputEvent(view,event);
			}
		}
	}

	@Override
	public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
		if (webView.clientListener != null) {
			webView.clientListener.onUnhandledKeyEvent(view,event);
		} else {
			super.onUnhandledKeyEvent(view,event);
		}
	}

	@Override
	@SuppressLint("NewApi")
	public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
		// Returning null lets the WebView load the resource itself, which is what happens below
		// Lollipop.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (webView.clientListener != null) {
				return webView.clientListener.shouldInterceptRequest(view,request);
			} else {
				return super.shouldInterceptRequest(view,request);
			}
		} else {
			return null;
		}
	}

	@Override
	@SuppressLint("NewApi")
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		// The URL-only overload follows the same rule, gated at Honeycomb.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (webView.clientListener != null) {
				return webView.clientListener.shouldInterceptRequest(view,url);
			} else {
				return super.shouldInterceptRequest(view,url);
			}
		} else {
			return null;
		}
	}

	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		// True means the WebView skips the key; the default answer lets the WebView handle it.
		return webView.clientListener != null ? (webView.clientListener.shouldOverrideKeyEvent(view,event)) : super.shouldOverrideKeyEvent(view,event);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Always returns true, so the WebView never navigates by itself. A URL that isInternalUrl
		// rejects goes to onExternalUrl and is not loaded. An internal URL is loaded with
		// view.loadUrl unless clientListener returns true to claim it.
		if (!webView.isInternalUrl(url)) {
			if (webView.callbacks != null) {
				webView.callbacks.onExternalUrl(url);
			}
		} else {
			if (webView.clientListener != null) {
				if (!webView.clientListener.shouldOverrideUrlLoading(view,url)) {
					view.loadUrl(url);
				}
			} else {
				view.loadUrl(url);
			}
		}
		return true;
	}
}
