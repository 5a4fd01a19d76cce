/*
 * Tests the More screen, which the pager's pop button opens with the shown URL. Each test opens a
 * new pager and a new More from that button's intent and clicks one button. For the background
 * tasks, it runs the main looper until a toast appears or the progress dialog is dismissed. It
 * then checks the saved files, the wallpaper, the vibration, the media-scanner broadcast and the
 * started market intents.
 */
package com.torvevik.wallpapers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Vibrator;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	@BeforeClass
	public static void host() throws Exception {
		TestSupport.startHost();
	}

	/** Opens More from the pager's pop button, on the first page, whose URL may be given. */
	private static More openMore(String... url) throws Exception {
		ImagePagerActivity pager = TestSupport.launchPager(url).get();
		pager.findViewById(R.id.popButton).performClick();
		// The More screen is built from the intent the pager actually started, so the URL extra
		// comes from the pager itself.
		return Robolectric.buildActivity(More.class, shadowOf(pager).getNextStartedActivity()).setup().get();
	}

	private static void waitForToast(String text) throws Exception {
		TestSupport.waitFor(() -> ShadowToast.showedToast(text));
	}

	/** Waits for the task to end, as it dismisses its progress dialog. */
	private static void waitForDismiss() throws Exception {
		// The dismissed dialog marks the end of a failed task, which shows no success toast to
		// wait for.
		TestSupport.waitFor(() -> !ShadowProgressDialog.getLatestDialog().isShowing());
	}

	private static long vibration() {
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		// The length of the last vibration requested, in milliseconds.
		return shadowOf(vibrator).getMilliseconds();
	}

	@Test
	public void sdSavesTheImageAsJpegInTheSonakshiFolder() throws Exception {
		openMore().findViewById(R.id.sd).performClick();
		waitForToast("Image saved to SD Card Sonakshi folder");
		File[] saved = new File(Environment.getExternalStorageDirectory(), "Sonakshi").listFiles();
		assertEquals(1, saved.length);
		// The file name follows the pattern year-month-day hour-minute-second.jpeg.
		assertTrue(saved[0].getName().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d-\\d\\d-\\d\\d\\.jpeg"));
		byte[] jpeg = Files.readAllBytes(saved[0].toPath());
		// The first two bytes, read big-endian, must be the JPEG start-of-image marker 0xFFD8.
		assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | jpeg[1] & 0xFF);
		assertEquals(120, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
		assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
		assertEquals(100, vibration());
		// The media scanner must be told the exact path of the saved file.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(scan ->
				scan.getAction().equals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE) && scan.getData().getPath().equals(saved[0].getPath())));
	}

	@Test
	public void sdToastsAnErrorWhenNothingIsSaved() throws Exception {
		openMore(TestSupport.HOST + "missing.png").findViewById(R.id.sd).performClick();
		waitForDismiss();
		assertTrue(ShadowToast.showedToast("Error saving image to SD Card"));
		assertFalse(ShadowToast.showedToast("Image saved to SD Card Sonakshi folder"));
		// listFiles returns null for a folder that does not exist, so this also requires the
		// folder to be present but empty.
		assertEquals(0, new File(Environment.getExternalStorageDirectory(), "Sonakshi").listFiles().length);
	}

	@Test
	public void wallSetsTheImageAsWallpaper() throws Exception {
		openMore().findViewById(R.id.wall).performClick();
		waitForToast("Wallpaper set");
		WallpaperManager wallpapers = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
		// The wallpaper carries the same pixel as the first page shows in the pager.
		assertEquals(0xFFC62828, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(1, 1));
		assertEquals(100, vibration());
		assertFalse(ShadowToast.showedToast("Error setting wallpaper"));
	}

	@Test
	public void wallToastsAnErrorWhenTheDownloadFails() throws Exception {
		openMore(TestSupport.HOST + "missing.png").findViewById(R.id.wall).performClick();
		waitForDismiss();
		assertTrue(ShadowToast.showedToast("Error setting wallpaper"));
		assertFalse(ShadowToast.showedToast("Wallpaper set"));
		// A failed download leaves no system wallpaper set.
		assertNull(shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).getBitmap(WallpaperManager.FLAG_SYSTEM));
	}

	@Test
	public void cancelCloseAndACancelledDialogLeaveTheScreen() throws Exception {
		More more = openMore();
		more.findViewById(R.id.cancel).performClick();
		assertTrue(more.isFinishing());
		more = openMore();
		more.findViewById(R.id.btnclose).performClick();
		assertTrue(more.isFinishing());
		more = openMore();
		more.findViewById(R.id.sd).performClick();
		// Cancelling the progress dialog in the middle of the save must eventually finish the
		// screen, once the looper runs.
		ShadowProgressDialog.getLatestDialog().cancel();
		TestSupport.waitFor(more::isFinishing);
	}

	@Test
	public void storeButtonsOpenTheirMarketPagesAndClose() throws Exception {
		More more = openMore();
		more.findViewById(R.id.moreApps).performClick();
		// Each store button must start its market URI and then close More.
		assertEquals("market://search?q=pub:ExampleApps", shadowOf(more).getNextStartedActivity().getDataString());
		assertTrue(more.isFinishing());
		more = openMore();
		more.findViewById(R.id.rateApp).performClick();
		assertEquals("market://details?id=com.torvevik.wallpapers", shadowOf(more).getNextStartedActivity().getDataString());
		assertTrue(more.isFinishing());
	}
}
