/*
 * Robolectric checks that the manifest launcher is Splash, that it shows its action bar, title and
 * a fully bound eight-cell grid, and that SampleData has eight entries. The other test classes use
 * launch as their common starting point.
 */
package com.example.applockdemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.app.lck.secrty.in.nw.anp.stle.pstr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	/** Starts the launcher activity from the manifest, as the home screen does. */
	static Splash launch() {
		// The intent comes from the manifest's launcher entry, so moving the launcher to another
		// activity fails here first.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(Splash.class, launch).setup().get();
	}

	@Test
	public void launcherShowsFragmentGridOfEight() {
		Splash splash = launch();
		assertTrue(splash.getSupportActionBar().isShowing());
		RecyclerView grid = (RecyclerView) splash.findViewById(R.id.recycler_view);
		assertEquals(8, grid.getAdapter().getItemCount());
		// A child count equal to the item count means all eight cells are bound after setup, not
		// just some of them.
		assertEquals(8, grid.getChildCount());
		assertEquals("Lock Background", splash.getTitle());
	}

	@Test
	public void sampleDataHasEightEntries() {
		assertEquals(8, SampleData.generateSampleData().size());
		// Index 7 is the last of the eight entries.
		assertEquals("SAMPLE #", SampleData.generateSampleData().get(7));
	}
}
