/*
 * Robolectric tests of the exit screen opened by Back on Splash: its grid of other apps is filled
 * from a JSON list fetched over HTTP, icons load in the background, item clicks open store pages,
 * and the Yes, No and store buttons behave as expected. serve writes the list and icons into a
 * temporary folder, starts MoreAppsServer on a free port and routes plain HTTP through it with the
 * proxy system properties. The After hook stops the server.
 */
package com.example.applockdemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.app.lck.secrty.in.nw.anp.stle.pstr.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import moreapps.MoreAppsServer;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExitappTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private HttpServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	/** Serves the list, and an icon for each path, from the stand-in as moreapps.example. */
	private void serve(String list, String... icons) throws Exception {
		Files.write(new File(folder.getRoot(), "more_app_json.php").toPath(), list.getBytes("UTF-8"));
		for (String icon : icons) {
			try (FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), icon))) {
				// Each icon is an 8x8 PNG, the width the icon check waits for, which tells it
				// apart from the placeholder.
				Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		// Port 0 lets the system choose a free port, read back from the server address for the
		// proxy setting.
		server = MoreAppsServer.start(folder.getRoot(), 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	/** Opens Exitapp as Back on Splash does. */
	private Exitapp open() {
		Splash splash = SplashTest.launch();
		splash.onBackPressed();
		assertTrue(splash.isFinishing());
		Intent exit = shadowOf(splash).getNextStartedActivity();
		assertEquals(Exitapp.class.getName(), exit.getComponent().getClassName());
		return Robolectric.buildActivity(Exitapp.class, exit).setup().get();
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		// Up to 100 polls of 50 ms, about five seconds; idling the main looper after each sleep
		// delivers results posted with runOnUiThread.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static GridView grid(Exitapp exit) throws InterruptedException {
		GridView grid = exit.findViewById(R.id.app_grid);
		// The grid gets its adapter only after the background fetch, so its presence marks the
		// list as loaded.
		await(() -> grid.getAdapter() != null);
		return grid;
	}

	@Test
	public void moreAppsShowOthersIconsAndOpenTheMarket() throws Exception {
		serve("{\"Apps\":[{\"Link\":\"com.a\",\"path\":\"a.png\"},"
				+ "{\"Link\":\"com.self\",\"path\":\"AppLock%20Security.png\"},"
				+ "{\"Link\":\"com.b\",\"path\":\"b%20b.png\"}]}", "a.png", "b b.png");
		Exitapp exit = open();
		GridView grid = grid(exit);
		// The middle entry is expected to be left out, leaving com.a at position 0 and com.b at
		// position 1.
		assertEquals(2, grid.getAdapter().getCount());
		// Measuring and laying out by hand creates the child views, which makes getView bind them
		// and start the icon downloads.
		grid.measure(320, 470);
		grid.layout(0, 0, 320, 470);
		for (int i = 0; i < 2; i++) {
			ImageView icon = (ImageView) grid.getChildAt(i);
			await(() -> icon.getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 8);
		}
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals("market://details?id=com.b",
				shadowOf(exit).getNextStartedActivity().getDataString());

		// With activity checks on, an intent nothing can handle fails to start, and the click must
		// turn that into the toast.
		shadowOf(exit.getApplication()).checkActivities(true);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void brokenEntryKeepsEntriesBeforeIt() throws Exception {
		serve("{\"Apps\":[{\"Link\":\"com.a\",\"path\":\"a.png\"},{\"Link\":\"com.b\"},"
				+ "{\"Link\":\"com.c\",\"path\":\"c.png\"}]}");
		// The middle entry has no path; a count of 1 shows parsing stops there and keeps only the
		// entry before it.
		assertEquals(1, grid(open()).getAdapter().getCount());
	}

	@Test
	public void noServerLeavesGridEmpty() throws Exception {
		serve("{}");
		// With the server stopped, the proxy port refuses the connection, and the grid must still
		// receive an empty adapter.
		server.stop(0);
		server = null;
		assertEquals(0, grid(open()).getAdapter().getCount());
	}

	@Test
	public void yesFinishesNoGoesBackToSplashBackIsIgnored() {
		Exitapp exit = open();
		exit.onBackPressed();
		// Back on the exit screen is ignored, so leaving is possible only through its buttons.
		assertFalse(exit.isFinishing());
		exit.findViewById(R.id.exit_no).performClick();
		assertEquals(Splash.class.getName(),
				shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
		assertTrue(exit.isFinishing());

		exit = open();
		exit.findViewById(R.id.exit_yes).performClick();
		assertTrue(exit.isFinishing());
		assertNull(shadowOf(exit).getNextStartedActivity());
	}

	@Test
	public void storeWithoutStoreAppShowsToast() {
		Exitapp exit = open();
		shadowOf(exit.getApplication()).checkActivities(true);
		exit.findViewById(R.id.playstore).performClick();
		assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
	}
}
