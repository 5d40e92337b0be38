/*
 * Drives the launch chain one activity at a time. Each pass resolves the intent to a class, builds
 * that activity through resume and prints its view tree. It then polls for the next started
 * activity, which becomes the intent for the next pass.
 */
package com.briravio;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's start, with Robolectric as the Android host: a fresh install opened from the launcher.
 * It starts each activity that the app asks for, runs the main looper so that the app's timers fire,
 * prints what each screen shows, and stops where the app waits for the user.
 * Run it with: mvn test -Dtest=AppStart (its name keeps it out of the normal test run).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		while (intent != null) {
			// The first pass resolves the launcher intent, and later passes resolve the intents
			// that the previous screen started.
			String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent,0).activityInfo.name;
			Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),intent).setup().get();
			System.out.println("== " + activity.getClass().getSimpleName());
			View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
			if (content.getBackground() instanceof ColorDrawable) {
				// Masking drops the alpha byte, so 0xFF1E88E5 prints as #1E88E5.
				System.out.printf("   background: #%06X%n",((ColorDrawable) content.getBackground()).getColor() & 0xFFFFFF);
			}
			print(content,activity);
			intent = null;
			// The loop idles the looper in up to 100 steps of 100 ms and stops at the first
			// started activity. If 10 s pass without one, the outer loop ends.
			for (int waited = 0; intent == null && waited < 10000; waited += 100) {
				shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
				intent = shadowOf(activity).getNextStartedActivity();
				if (intent != null) {
					// waited counts the time before this step, so an activity seen in the step
					// that starts at 1900 ms prints as after 2.0 s.
					System.out.println("   after " + (waited + 100) / 1000.0 + " s it opens " + intent.getComponent().getShortClassName()
							+ (activity.isFinishing() ? " and closes itself" : ""));
				}
			}
		}
		System.out.println("== waiting for the user");
	}

	private void print(View view, Activity activity) {
		// Hidden views are skipped, and so is everything under them.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   text: " + ((TextView) view).getText());
		} else if (view instanceof WebView) {
			System.out.println("   web view loaded: " + shadowOf((WebView) view).getLastLoadedUrl());
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			// Names the drawable resource that the image was loaded from.
			int id = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
			System.out.println("   image: " + activity.getResources().getResourceEntryName(id));
		} else if (view instanceof ViewPager) {
			ViewPager pager = (ViewPager) view;
			for (int page = 0; page < pager.getAdapter().getCount(); page++) {
				// Each page is selected without animation, and the looper is idled so the pager
				// lays it out. The page on screen is the child whose left edge equals the pager's
				// scroll offset.
				pager.setCurrentItem(page,false);
				shadowOf(getMainLooper()).idle();
				System.out.println("   page " + (page + 1) + " of " + pager.getAdapter().getCount() + ":");
				for (int i = 0; i < pager.getChildCount(); i++) {
					View child = pager.getChildAt(i);
					if (child.getLeft() == pager.getScrollX()) {
						print(child,activity);
					}
				}
			}
			// Returns to the first page, so printing leaves the pager as it found it.
			pager.setCurrentItem(0,false);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i),activity);
			}
		}
	}
}
