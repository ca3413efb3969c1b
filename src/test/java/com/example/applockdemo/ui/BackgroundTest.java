/*
 * Robolectric tests of the background chooser reached from Splash. Choosing a built-in picture
 * stores its position. A gallery pick is decoded, turned by its EXIF tag, capped in height, saved
 * and recorded. A missing gallery app or a cancelled pick changes nothing, and Up returns to
 * Splash. Gallery picks are simulated by making the image pick intent resolve, registering a
 * content Uri with the shadow resolver, and feeding the chooser's result back; "BgKey" reads -1
 * when nothing is stored.
 */
package com.example.applockdemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

import com.app.lck.secrty.in.nw.anp.stle.pstr.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundTest {

	private final Context app = RuntimeEnvironment.getApplication();

	/** Opens Background_Activity through Splash's action-bar item. */
	private Background_Activity open() {
		Splash splash = SplashTest.launch();
		// Id 1 is Splash's background item; the intent Splash started is used to build the
		// activity, so the test follows the real navigation.
		shadowOf(splash).clickMenuItem(1);
		Intent started = shadowOf(splash).getNextStartedActivity();
		assertEquals(Background_Activity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(Background_Activity.class, started).setup().get();
	}

	private int bgKey() {
		return app.getSharedPreferences("MyPrefsBg", Context.MODE_PRIVATE).getInt("BgKey", -1);
	}

	@Test
	public void tapOnBuiltInImageStoresItsPosition() {
		RecyclerView grid = (RecyclerView) open().findViewById(R.id.recycler_view);
		// Eight children means every grid item is laid out, so child 5 is the item at position 5.
		assertEquals(8, grid.getChildCount());
		grid.getChildAt(5).performClick();
		assertEquals(5, bgKey());
		assertEquals("Background has been changed at Lock-Screen", ShadowToast.getTextOfLatestToast());
	}

	/** Registers a gallery app and returns the Uri of a 1000x600 JPEG turned by EXIF 6. */
	private Uri galleryWithPicture() throws Exception {
		ResolveInfo gallery = new ResolveInfo();
		gallery.isDefault = true;
		gallery.activityInfo = new ActivityInfo();
		gallery.activityInfo.packageName = "gallery";
		gallery.activityInfo.name = "gallery.Pick";
		// Without this resolvable pick intent the activity reports that there is no gallery app,
		// as the no-gallery test checks.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_PICK).setType("image/*"), gallery);
		File jpeg = File.createTempFile("pick", ".jpg");
		try (FileOutputStream out = new FileOutputStream(jpeg)) {
			Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888)
					.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ExifInterface exif = new ExifInterface(jpeg.getPath());
		// Orientation 6 is EXIF's rotate-90 value, so the 1000x600 landscape picture must come out
		// taller than it is wide.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
		exif.saveAttributes();
		Uri uri = Uri.parse("content://gallery/picture");
		shadowOf(app.getContentResolver()).registerInputStream(uri,
				new ByteArrayInputStream(Files.readAllBytes(jpeg.toPath())));
		return uri;
	}

	/** Answers the chooser that activity started with the picked picture. */
	private void pick(Activity activity, Uri uri, int requestCode) {
		ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		// Only the low 16 bits are compared because a fragment's request reaches its host with the
		// fragment's index in the upper bits; the activity uses 0, the fragment 1.
		assertEquals(requestCode, chooser.requestCode & 0xffff);
		shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
	}

	private void assertSavedTurnedAndCapped() {
		DisplayMetrics screen = app.getResources().getDisplayMetrics();
		// Example: on a 1080x1920 screen the cap is min(960, 720) = 720 pixels; on a 320x470
		// screen it is min(235, 720) = 235.
		int cap = Math.min(Math.max(screen.widthPixels, screen.heightPixels) / 2, 720);
		BitmapFactory.Options saved = new BitmapFactory.Options();
		saved.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(new File(app.getFilesDir(), "background").getPath(), saved);
		assertTrue(saved.outWidth > 0 && saved.outHeight <= cap);
		assertTrue("turned", saved.outHeight > saved.outWidth);
		// Position 8 lies just past positions 0 to 7 of the eight built-in pictures and marks the
		// saved picture as the choice.
		assertEquals(8, bgKey());
		assertEquals("saved_image", PreferenceManager.getDefaultSharedPreferences(app)
				.getString(app.getString(R.string.pref_key_background), null));
		assertEquals(app.getString(R.string.background_changed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void galleryPickInActivityIsSavedTurnedAndCapped() throws Exception {
		Uri uri = galleryWithPicture();
		Background_Activity activity = open();
		shadowOf(activity).clickMenuItem(R.id.action_gallery);
		pick(activity, uri, 0);
		assertSavedTurnedAndCapped();
	}

	@Test
	public void galleryPickInFragmentGoesThroughItsHost() throws Exception {
		Uri uri = galleryWithPicture();
		Splash splash = SplashTest.launch();
		// Splash hosts the fragment, so this click reaches the fragment's gallery item and the
		// result is routed back through Splash.
		shadowOf(splash).clickMenuItem(R.id.action_gallery);
		pick(splash, uri, 1);
		assertSavedTurnedAndCapped();
	}

	@Test
	public void noGalleryAppShowsToastAndStartsNothing() {
		Background_Activity activity = open();
		shadowOf(activity).clickMenuItem(R.id.action_gallery);
		assertEquals("No gallery app", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void cancelledPickChangesNothing() {
		Background_Activity activity = open();
		// A cancelled result with null data must leave storage alone and show no toast.
		activity.onActivityResult(0, Activity.RESULT_CANCELED, null);
		assertEquals(-1, bgKey());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void upReturnsToSplashAndFinishes() {
		Background_Activity activity = open();
		shadowOf(activity).clickMenuItem(android.R.id.home);
		Intent up = shadowOf(activity).getNextStartedActivity();
		assertEquals(Splash.class.getName(), up.getComponent().getClassName());
		// CLEAR_TOP lets Up return to the Splash already on the stack rather than stacking a new
		// one.
		assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(activity.isFinishing());
	}
}
