/*
 * Checks the main screen's web view with Robolectric: the page and settings it loads with, the
 * approot JavaScript bridge and its stored user id, and the back key. It also checks how links,
 * downloads, errors and file inputs reach the view's own clients. Each test opens a fresh
 * MainActivity, and listen swaps in callbacks that record into told what the view reports.
 */
package com.briravio.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.briravio.R;
import com.briravio.jsplugin.JsPluginForH5;
import com.briravio.storage.AppUrls;
import com.briravio.view.AdvancedWebView;
import com.briravio.view.AdvancedWebViewCallbacks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	private AdvancedWebView webView;
	private WebViewClient client;
	/**
	 * Records the callbacks in the order they arrive, so tests can compare whole sequences.
	 */
	private final List<String> told = new ArrayList<>();

	@Before
	public void openMainScreen() {
		activity = Robolectric.setupActivity(MainActivity.class);
		webView = (AdvancedWebView) activity.findViewById(R.id.webview);
		// This is the view's own client, because AdvancedWebView installs it through super and its
		// setWebViewClient override only stores a listener.
		client = shadowOf(webView).getWebViewClient();
	}

	/** Keeps the activity as the web view's listener and writes down what the view tells it. */
	private void listen() {
		// Replaces any callbacks set before and keeps the activity, so file pickers can still
		// start.
		webView.setListener(activity,new AdvancedWebViewCallbacks() {
			@Override public void onExternalUrl(String url) { told.add("external " + url); }
			@Override public void onPageError(int code, String description, String url) { told.add("error " + url); }
			@Override public void onPageStarted(String url, Bitmap favicon) { told.add("started " + url); }
			@Override public void onPageFinished(String url) { told.add("finished " + url); }
			@Override public void onDownloadStart(String url, String filename, String type, long size, String disposition, String agent) {
				told.add("download " + filename);
			}
		});
	}

	@Test
	public void loadsTheSiteWithCookiesAndTheBridge() {
		assertEquals(AppUrls.indexUrl,shadowOf(webView).getLastLoadedUrl());
		assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://"));
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertTrue(CookieManager.getInstance().acceptCookie());
		assertTrue(shadowOf(webView).getJavascriptInterface("approot") instanceof JsPluginForH5);
	}

	@Test
	public void bridgeKeepsTheUserIdAcrossARestart() {
		JsPluginForH5 bridge = (JsPluginForH5) shadowOf(webView).getJavascriptInterface("approot");
		// A user id that was never set reads as an empty string.
		assertEquals("",bridge.getUserId());
		bridge.setUserId("u42");
		// A second bridge built on the application context sees the same id, so the id is kept in
		// the pem_data preferences and not in the bridge instance.
		assertEquals("u42",new JsPluginForH5(activity.getApplicationContext()).getUserId());
		assertEquals("u42",activity.getSharedPreferences("pem_data",0).getString("userid",null));
		bridge.removeUserId();
		assertEquals("",bridge.getUserId());
	}

	@Test
	public void bridgeReadsTheParametersHandedToIt() {
		JsPluginForH5 bridge = (JsPluginForH5) shadowOf(webView).getJavascriptInterface("approot");
		assertNull(bridge.getParameter("page"));
		bridge.setParameterMap(Collections.singletonMap("page","home"));
		assertEquals("home",bridge.getParameter("page"));
		assertNull(bridge.getParameter("other"));
		// A map given to the constructor is read the same way, and a null map gives null for every
		// name.
		assertEquals("cart",new JsPluginForH5(activity,Collections.singletonMap("page","cart")).getParameter("page"));
		assertNull(new JsPluginForH5(activity,null).getParameter("page"));
	}

	@Test
	public void webLinksOpenInsideThroughTheClientAndOthersGoOut() {
		listen();
		// A network URL is loaded into the view and reported as handled. A tel: URL is also
		// reported as handled, but it is only passed to onExternalUrl and never loaded.
		assertTrue(client.shouldOverrideUrlLoading(webView,"https://example.org/a"));
		assertEquals("https://example.org/a",shadowOf(webView).getLastLoadedUrl());
		assertTrue(client.shouldOverrideUrlLoading(webView,"tel:10086"));
		assertEquals("https://example.org/a",shadowOf(webView).getLastLoadedUrl());
		assertEquals(Collections.singletonList("external tel:10086"),told);
		// A client set later is asked first. When it returns true the view does not load the URL,
		// and clearing it with null brings the loading back.
		webView.setWebViewClient(new WebViewClient() {
			@Override public boolean shouldOverrideUrlLoading(WebView view, String url) { return true; }
		});
		client.shouldOverrideUrlLoading(webView,"http://example.org/b");
		assertEquals("https://example.org/a",shadowOf(webView).getLastLoadedUrl());
		webView.setWebViewClient(null);
		client.shouldOverrideUrlLoading(webView,"http://example.org/c");
		assertEquals("http://example.org/c",shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void downloadsOpenTheLinkWithAGuessedName() {
		// With no callbacks set, the download opens its URL in an ACTION_VIEW intent. With
		// callbacks set, the file name is taken from the Content-Disposition header and reported
		// to them.
		shadowOf(webView).getDownloadListener().onDownloadStart("http://example.org/get?id=1","agent","attachment; filename=\"report.pdf\"","application/pdf",10);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW,view.getAction());
		assertEquals(Uri.parse("http://example.org/get?id=1"),view.getData());
		listen();
		shadowOf(webView).getDownloadListener().onDownloadStart("http://example.org/get?id=1","agent","attachment; filename=\"report.pdf\"","application/pdf",10);
		assertEquals(Collections.singletonList("download report.pdf"),told);
	}

	@Test
	public void backKeyGoesBackThenAsksTwiceToExit() {
		shadowOf(webView).pushEntryToHistory(AppUrls.indexUrl);
		shadowOf(webView).pushEntryToHistory("http://example.org/next");
		// While there is history, the back key only goes back and shows no toast.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK,new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK));
		assertEquals(1,shadowOf(webView).getGoBackInvocations());
		assertNull(ShadowToast.getLatestToast());
		// Trace: the first toast shows at 0 ms. At 2000 ms the exit window has passed, so the
		// second press shows the toast again. At 3900 ms the next press falls inside the window
		// and finishes the activity. The window is therefore longer than 1900 ms and at most 2000
		// ms.
		for (int round = 0; round < 2; round++) {
			ShadowToast.reset();
			activity.onKeyDown(KeyEvent.KEYCODE_BACK,new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK));
			assertEquals("再按一次退出应用",ShadowToast.getTextOfLatestToast());
			assertFalse(activity.isFinishing());
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(round == 0 ? 2000 : 1900));
		}
		activity.onKeyDown(KeyEvent.KEYCODE_BACK,new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		assertEquals(1,shadowOf(webView).getGoBackInvocations());
		// Keys other than back are left unhandled.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_VOLUME_UP)));
	}

	@Test
	public void failedPageIsBlankedAndNotReportedAsAPage() {
		listen();
		// The error blanks the page by loading about:blank. The finish for the failed URL and the
		// blank page's start and finish all arrive within the 500 ms window and are dropped, so
		// only the error is reported.
		client.onReceivedError(webView,WebViewClient.ERROR_HOST_LOOKUP,"no host","http://bad.example/");
		assertEquals("about:blank",shadowOf(webView).getLastLoadedUrl());
		client.onPageFinished(webView,"http://bad.example/");
		client.onPageStarted(webView,"about:blank",null);
		client.onPageFinished(webView,"about:blank");
		assertEquals(Collections.singletonList("error http://bad.example/"),told);
		// Idling moves uptime past the window, so the next page's start and finish are reported
		// again.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		client.onPageStarted(webView,"http://example.org/",null);
		client.onPageFinished(webView,"http://example.org/");
		assertEquals(3,told.size());
		assertEquals("finished http://example.org/",told.get(2));
	}

	@Test
	public void fileInputGetsTheChosenFileOrNothing() {
		final List<Uri[]> received = new ArrayList<>();
		ValueCallback<Uri[]> page = new ValueCallback<Uri[]>() {
			@Override public void onReceiveValue(Uri[] value) { received.add(value); }
		};
		Uri file = Uri.parse("content://files/photo.jpg");
		int requestCode = 0;
		// The first pass returns a file and the second cancels. receiveResult goes through
		// MainActivity.onActivityResult to the view, which gives the page the file and then null.
		for (int resultCode : new int[] {Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
			assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView,page,null));
			ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
			assertEquals(Intent.ACTION_CHOOSER,chooser.intent.getAction());
			requestCode = chooser.requestCode;
			shadowOf(activity).receiveResult(chooser.intent,resultCode,new Intent().setData(file));
		}
		assertEquals(2,received.size());
		assertArrayEquals(new Uri[] {file},received.get(0));
		assertNull(received.get(1));
		// A result that arrives with no picker open never reaches the page, and neither does a
		// result with a different request code.
		activity.onActivityResult(requestCode,Activity.RESULT_OK,new Intent().setData(file));
		shadowOf(webView).getWebChromeClient().onShowFileChooser(webView,page,null);
		activity.onActivityResult(requestCode + 1,Activity.RESULT_OK,new Intent().setData(file));
		assertEquals(2,received.size());
	}
}
