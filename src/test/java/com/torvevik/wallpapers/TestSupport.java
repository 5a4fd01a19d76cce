package com.torvevik.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import wallpaperhost.WallpaperHost;

class TestSupport {
	static final String HOST = "http://localhost:8734/";
	private static boolean hostStarted;

	/** Starts the wallpaper host of stubs/ on the port the stamps2012 URLs name, unless one already serves it. */
	static void startHost() throws IOException {
		if (!hostStarted) {
			try {
				WallpaperHost.start(8734, new File("stubs/wallpapers"));
			} catch (BindException alreadyServing) {
			}
			hostStarted = true;
		}
	}

	/**
	 * Starts the pager as the launcher does; any URLs given take the place of the first entries
	 * of stamps2012 before the pages load.
	 */
	static ActivityController<ImagePagerActivity> launchPager(String... urls) throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.torvevik.wallpapers");
		ActivityController<ImagePagerActivity> pager = Robolectric.buildActivity(ImagePagerActivity.class, launcher).create();
		System.arraycopy(urls, 0, (String[]) field(pager.get(), "imageUrls"), 0, urls.length);
		return pager.start().postCreate(null).resume().visible();
	}

	/** The value of the pager's private field of that name. */
	static Object field(ImagePagerActivity pager, String name) throws Exception {
		Field field = ImagePagerActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(pager);
	}

	/** Runs the main looper until the condition holds, as the background work posts back to it. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}
}
