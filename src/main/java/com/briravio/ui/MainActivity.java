/*
 * Hosts the app's single web view. It loads the start page, registers the "approot" script bridge,
 * turns downloads into view intents, and maps Back to web history or to a two-press exit.
 */
package com.briravio.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.briravio.R;
import com.briravio.jsplugin.JsPluginForH5;
import com.briravio.storage.AppUrls;
import com.briravio.view.AdvancedWebView;
import com.briravio.view.AdvancedWebViewCallbacks;

public class MainActivity extends BaseActivity implements AdvancedWebViewCallbacks {
	private AdvancedWebView webView;
	boolean exitPending = false;
	private Handler exitHandler = new ExitHandler(this);
	/**
	 * Left empty; the client has already consumed the navigation, so external links do nothing.
	 */
	@Override
	public void onExternalUrl(String url) {
		
	}

	@Override
	public void onPageError(int errorCode, String description, String failingUrl) {
		
	}

	@Override
	public void onPageFinished(String url) {
		
	}

	@Override
	public void onPageStarted(String url, Bitmap favicon) {
		
	}

	@Override
	public void onDownloadStart(String url, String filename, String mimetype, long size, String contentDisposition, String userAgent) {
		// The download URL goes to whichever app handles ACTION_VIEW for it; the file name and
		// other details are unused.
		Uri link = Uri.parse(url);
		startActivity(new Intent(Intent.ACTION_VIEW,link));
	}
	/**
	 * Two Back presses within two seconds close the screen. The first press sets exitPending and
	 * posts a message that ExitHandler uses to clear it after 2000 ms. For example, presses at 0 s
	 * and 1.5 s exit, but presses at 0 s and 2.5 s only show the prompt again.
	 */
	protected void confirmExit() {
		if (exitPending) {
			finish();
		} else {
			exitPending = true;
			Toast.makeText(MainActivity.this,"再按一次退出应用",Toast.LENGTH_SHORT).show();
			exitHandler.sendEmptyMessageDelayed(0,2000);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		webView.onActivityResult(requestCode,resultCode,intent);
		super.onActivityResult(requestCode,resultCode,intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		webView = findViewById(R.id.webview);
		// The activity registers as the callbacks target for page, error, download and
		// external-link events.
		webView.setListener(this,this);
		webView.setCookiesEnabled(true);
		webView.setThirdPartyCookiesEnabled(true);
		webView.setWebViewClient(new MainWebViewClient(this));
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		});
		webView.loadUrl(AppUrls.indexUrl);
		webView.addJavascriptInterface(new JsPluginForH5(this),"approot");
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean passEvent;
		// For Back the base handler is skipped, so the default finish never runs; other keys get
		// default handling.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				confirmExit();
			}
			passEvent = false;
		} else {
			passEvent = super.onKeyDown(keyCode,event);
		}
		return passEvent;
	}
}
