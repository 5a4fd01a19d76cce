/*
 * Drives the wallpaper pager through Robolectric against the local wallpaper host, which the
 * stamps2012 URLs point at. Each test launches a fresh pager through TestSupport, optionally
 * replacing the first URLs. It then uses TestSupport.waitFor to run the main looper until the
 * background loads have posted back, and checks the shown pixels, the page indexes, the started
 * intents, the ad logs and the image loader caches. The image loader is shared across tests, so
 * the cache test fills and checks it by one fixed key.
 */
package com.torvevik.wallpapers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ImagePagerActivityTest {

	/**
	 * TestSupport keeps a flag and ignores a BindException, so each test class can call this and
	 * the host is bound at most once per JVM.
	 */
	@BeforeClass
	public static void host() throws Exception {
		TestSupport.startHost();
	}

	@Test
	public void launcherOpensThePagerAndStartsTheAds() throws Exception {
		ImagePagerActivity activity = TestSupport.launchPager().get();
		assertEquals(ImagePagerActivity.class.getName(), activity.getIntent().getComponent().getClassName());
		ViewPager pager = activity.findViewById(R.id.pager);
		assertEquals(activity.getResources().getStringArray(R.array.stamps2012).length, pager.getAdapter().getCount());
		// The task is a private field, so it is read by reflection; the ads finish on a background
		// thread and post back to the main looper, which waitFor drives.
		AsyncTask<?, ?, ?> ads = (AsyncTask<?, ?, ?>) TestSupport.field(activity, "taskGoogleAds");
		TestSupport.waitFor(() -> ads.getStatus() == AsyncTask.Status.FINISHED);
		// The AdView logs one entry per loadAd call, so exactly one ad is requested per launch.
		assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
		assertFalse(ShadowLog.getLogsForTag("Airpush").isEmpty());
	}

	@Test
	public void eachPageShowsTheImageOfItsUrl() throws Exception {
		ImagePagerActivity activity = TestSupport.launchPager().get();
		ViewPager pager = activity.findViewById(R.id.pager);
		// The first page must finish loading and show this pixel of the image at stamps2012's
		// first URL.
		assertEquals(0xFFC62828, shownPixel(pager));
		ImageView image = shownPage(pager).findViewById(R.id.image);
		// The first animation on the image view is the fade-in.
		assertTrue(shadowOf(image).getAnimations().get(0) instanceof AlphaAnimation);
		activity.findViewById(R.id.rightArrow).performClick();
		assertEquals(0xFF2E7D32, shownPixel(pager));
	}

	@Test
	public void anEmptyUrlShowsCountAndAFailedLoadShowsSplashh() throws Exception {
		// The first URL becomes empty and the second points at missing.png, which this test
		// expects to fail to load.
		ViewPager pager = TestSupport.launchPager("", TestSupport.HOST + "missing.png").get().findViewById(R.id.pager);
		final Set<Integer> shown = new HashSet<>();
		// The pager holds the current page and its neighbour, here pages 0 and 1. The condition
		// records the resource each drawable was made from, using 0 for no drawable, and holds
		// once both pages show distinct, non-empty drawables.
		TestSupport.waitFor(() -> {
			shown.clear();
			for (int i = 0; i < pager.getChildCount(); i++) {
				ImageView image = pager.getChildAt(i).findViewById(R.id.image);
				shown.add(image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId());
			}
			return shown.size() == 2 && !shown.contains(0);
		});
		assertTrue(shown.contains(R.drawable.count));
		assertTrue(shown.contains(R.drawable.splashh));
	}

	@Test
	public void arrowsAndSwipesStepBetweenPages() throws Exception {
		ImagePagerActivity activity = TestSupport.launchPager().get();
		ViewPager pager = activity.findViewById(R.id.pager);
		View left = activity.findViewById(R.id.leftArrow), right = activity.findViewById(R.id.rightArrow);
		// A left click on the first page stays on index 0.
		left.performClick();
		assertEquals(0, pager.getCurrentItem());
		swipeLeft(pager);
		assertEquals(1, pager.getCurrentItem());
		right.performClick();
		assertEquals(2, pager.getCurrentItem());
		// A second right click leaves index 2 unchanged, so the test relies on stamps2012 having
		// three entries.
		right.performClick();
		assertEquals(2, pager.getCurrentItem());
		left.performClick();
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void popButtonOpensMoreWithTheShownUrl() throws Exception {
		ImagePagerActivity activity = TestSupport.launchPager().get();
		// After one step right, More must receive the second page's URL.
		activity.findViewById(R.id.rightArrow).performClick();
		activity.findViewById(R.id.popButton).performClick();
		Intent more = shadowOf(activity).getNextStartedActivity();
		assertEquals(More.class.getName(), more.getComponent().getClassName());
		assertEquals(TestSupport.HOST + "green.png", more.getStringExtra(Extra.STAMP_URL_MORE));
	}

	@Test
	public void pauseBackAndDestroyClearTheCaches() throws Exception {
		ActivityController<ImagePagerActivity> pager = TestSupport.launchPager();
		fillCaches();
		// Pausing must empty both caches.
		pager.pause();
		assertCachesEmpty();
		pager.resume();
		fillCaches();
		// The log is cleared so that the first Airpush entry after this comes from the back key.
		ShadowLog.clear();
		// Back is dispatched as both its down and up events, as a real key press would be.
		pager.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		pager.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertCachesEmpty();
		assertTrue(pager.get().isFinishing());
		assertEquals("startSmartWallAd", ShadowLog.getLogsForTag("Airpush").get(0).msg);
		// The caches are refilled so that destroy is shown to clear them on its own.
		fillCaches();
		pager.destroy();
		assertCachesEmpty();
	}

	private static void fillCaches() throws Exception {
		ImageLoader.getInstance().getMemoryCache().put("key", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		// createNewFile returns false if the file already exists, so this also proves the previous
		// clear deleted it.
		assertTrue(ImageLoader.getInstance().getDiscCache().get("key").createNewFile());
	}

	private static void assertCachesEmpty() {
		assertTrue(ImageLoader.getInstance().getMemoryCache().keys().isEmpty());
		assertFalse(ImageLoader.getInstance().getDiscCache().get("key").exists());
	}

	/** The page at the pager's current item, which it shows or scrolls to. */
	private static ViewGroup shownPage(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Pages sit side by side at position times width, so with a width of 480, item 1 is
			// the child whose left is 480.
			if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				return (ViewGroup) pager.getChildAt(i);
			}
		}
		// Null until the current page is laid out, which is why shownPixel waits on a non-null
		// page.
		return null;
	}

	/** Waits for the shown page's image and its spinner to hide, and gives a pixel of the image. */
	private static int shownPixel(ViewPager pager) throws Exception {
		TestSupport.waitFor(() -> {
			ViewGroup page = shownPage(pager);
			// The spinner must be GONE and the drawable a BitmapDrawable, so the pixel is never
			// read from a placeholder.
			return page != null && page.findViewById(R.id.loading).getVisibility() == View.GONE
					&& ((ImageView) page.findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable;
		});
		ImageView image = shownPage(pager).findViewById(R.id.image);
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1);
	}

	/** Drags the pager three quarters of its width to the left, as a finger does. */
	private static void swipeLeft(ViewPager pager) throws Exception {
		long down = SystemClock.uptimeMillis();
		int width = pager.getWidth(), y = pager.getHeight() / 2;
		// All events share one down time. x starts at 7/8 of the width; with a width of 800 it
		// runs 700, 600 … 100 over six 20 ms moves, then lifts at 100 at 140 ms.
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, width * 7 / 8, y, 0));
		for (int step = 1; step <= 6; step++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, width * (7 - step) / 8, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 140, MotionEvent.ACTION_UP, width / 8, y, 0));
	}
}
