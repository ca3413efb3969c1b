/*
 * Launcher activity that puts BackgroundFragment into the content area on a fresh start, adds one
 * action-bar item that opens Background_Activity, and turns Back into a move to Exitapp while
 * finishing itself.
 */
package com.example.applockdemo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.app.lck.secrty.in.nw.anp.stle.pstr.R;

/**
 * Launcher and home screen: shows BackgroundFragment, opens Background_Activity from the action
 * bar and Exitapp on Back.
 */
public class Splash extends ActionBarActivity
{

	/**
	 * BackgroundTest clicks menu id 1 directly, so changing this value breaks that test.
	 */
	private static final int ACTION_BACKGROUND = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After recreation the fragment manager restores the fragment itself, and replacing it
		// again would discard the restored one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(android.R.id.content, new BackgroundFragment()).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item = menu.add(Menu.NONE, ACTION_BACKGROUND, Menu.NONE, R.string.background);
		MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == ACTION_BACKGROUND) {
			startActivity(new Intent(this, Background_Activity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, Exitapp.class));
		// Finishing removes Splash from the back stack, so the exit screen's own buttons decide
		// whether Splash is shown again.
		finish();
	}

}
