/*
 * Checks the app's start screens with Robolectric: the analytics setup when the application
 * starts, the splash screen and the screen it leads to, the five-page guide, and the resume and
 * pause reports that every screen sends. The tests observe the analytics calls through the log
 * lines that MobclickAgent writes under its own tag.
 */
package com.briravio.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.briravio.EcdApp;
import com.briravio.R;
import com.briravio.storage.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * True if any log line under the MobclickAgent tag equals the message exactly, such as
	 * "onPause MainActivity".
	 */
	private boolean logged(String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
			if (item.msg.equals(message)) return true;
		}
		return false;
	}

	@Test
	public void startsTheAppWithAnalyticsAndShowsTheSplash() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof EcdApp);
		// At start, EcdApp calls the analytics setters a(true), b(true) and c(false).
		assertTrue(logged("a true") && logged("b true") && logged("c false"));
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.briravio");
		String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher,0).activityInfo.name;
		assertEquals(SplashActivity.class.getName(),name);
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		View content = ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		// The splash root's background is the splash_background color resource.
		assertEquals(splash.getResources().getColor(R.color.splash_background),((ColorDrawable) content.getBackground()).getColor());
	}

	@Test
	public void splashOpensTheGuideOnTheFirstRunAndTheMainScreenLater() {
		// The test runs both values of the first-run flag. The splash waits exactly 2000 ms: at
		// 1999 ms nothing has started, and 1 ms later the next screen opens and the splash
		// finishes.
		for (boolean firstRun : new boolean[] {true, false}) {
			PrefsStore.setFirstLoginApp(RuntimeEnvironment.getApplication(),firstRun);
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1999));
			assertNull(shadowOf(splash).getNextStartedActivity());
			assertFalse(splash.isFinishing());
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
			Class<?> next = firstRun ? WelcomeActivity.class : MainActivity.class;
			assertEquals(next.getName(),shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
			assertTrue(splash.isFinishing());
		}
	}

	@Test
	public void guideShowsFivePagesAndOnlyTheLastStartsTheApp() {
		WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
		// Opening the guide has already cleared the first-run flag.
		assertFalse(PrefsStore.isFirstLoginApp(welcome));
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.welcome_viewpager);
		assertEquals(5,pager.getAdapter().getCount());
		// Keeping four pages off screen makes the pager create all five pages as children, so the
		// loop sees every page.
		pager.setOffscreenPageLimit(4);
		shadowOf(getMainLooper()).idle();
		Set<Integer> images = new HashSet<>();
		View start = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			int image = shadowOf(((ImageView) page.findViewById(R.id.welcome_page_img)).getDrawable()).getCreatedFromResId();
			images.add(image);
			View button = page.findViewById(R.id.btn_welcome_startapp);
			// The start button is visible on the page that shows welcome_page5 and on no other
			// page.
			assertEquals(image == R.drawable.welcome_page5,button.getVisibility() == View.VISIBLE);
			if (image == R.drawable.welcome_page5) start = button;
		}
		// Five distinct images show that each page has its own image.
		assertEquals(5,images.size());
		start.performClick();
		assertEquals(MainActivity.class.getName(),shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void everyScreenReportsResumeAndPause() {
		for (Class<? extends BaseActivity> screen : new Class[] {SplashActivity.class, WelcomeActivity.class, MainActivity.class}) {
			// setup runs the activity up to resume, so only the resume line is logged until pause
			// is called.
			ActivityController<? extends BaseActivity> controller = Robolectric.buildActivity(screen).setup();
			assertTrue(logged("onResume " + screen.getSimpleName()));
			assertFalse(logged("onPause " + screen.getSimpleName()));
			controller.pause();
			assertTrue(logged("onPause " + screen.getSimpleName()));
		}
	}
}
