package com.example.applockdemo.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the host's part of starting the app. Starts the manifest's launcher activity under
 * Robolectric and writes its screen to target/screenshot.png; with -Dback=true it then presses
 * Back, starts the screen that opens and writes it to target/screenshot-back.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = Robolectric.buildActivity(Splash.class, launch).setup().get();
		screenshot(activity, "target/screenshot.png");
		// Boolean.getBoolean reads a system property, so only -Dback=true runs this part.
		if (Boolean.getBoolean("back")) {
			activity.onBackPressed();
			Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
			// The class is taken from the started intent, so whatever screen Back opens is the one
			// shown.
			activity = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
			// 50 rounds of 100 ms make about 5 s. Each idle runs the main-thread work that the
			// answers posted.
			for (int i = 0; i < 50; i++) { // lets the network calls of the screen come in
				Thread.sleep(100);
				org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
			}
			screenshot(activity, "target/screenshot-back.png");
		}
	}

	private static void screenshot(Activity activity, String file) throws Exception {
		View screen = activity.getWindow().getDecorView();
		// Sizes come from the decor view that setup() laid out; a zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen of " + activity.getClass().getName() + " written to " + file);
	}
}
