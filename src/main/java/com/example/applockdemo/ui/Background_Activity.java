/*
 * Offers the same background choice as a standalone activity with an up button. It shows the
 * two-column grid of built-in images and a menu action that picks a photo from a gallery app. The
 * photo is copied to the private file "background", decoded against a square bound derived from
 * the screen, rotated by its EXIF orientation and saved back. Only then do the preferences mark
 * the custom image. The grid adapter and this class write the same key in the "MyPrefsBg" store,
 * and up navigation goes to Splash.
 */
package com.example.applockdemo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.app.lck.secrty.in.nw.anp.stle.pstr.R;
import com.example.applockdemo.util.BitmapUtil;
import com.example.applockdemo.util.PrefUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

@SuppressLint("NewApi")
public class Background_Activity extends ActionBarActivity
{

	public static final String MyPREFERENCES_BG = "MyPrefsBg";
	SharedPreferences sharedpreferences;
	public static final String BG_No = "BgKey";
	
	 RecyclerView mRecyclerView;
	 RecyclerView.Adapter mAdapter;
	 RecyclerView.LayoutManager mLayoutManager;
	
	Context context ;
	/**
	 * The gallery pick is started with this code and onActivityResult checks for it. Results with
	 * any other code change nothing.
	 */
	private static final int IMG_REQ_CODE = 0;
	private PrefUtils mPrefUtils;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_background_);
		
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		 getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setTitle("Lock Background");
		
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);

      
        mLayoutManager = new GridLayoutManager(this, 2);

        mRecyclerView.setLayoutManager(mLayoutManager);

        // The application context is passed to the adapter and used for preferences, the package
        // query, the content resolver and private file access.
        context = getApplicationContext();
        mAdapter = new GridAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
        
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES_BG,
				Context.MODE_PRIVATE);

		mPrefUtils = new PrefUtils(context);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.background_, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// Handled items return true so the menu event is consumed here and not passed on.
		if (itemId == R.id.action_gallery) {
			backgroundFromGallery();
			return true;
		}
		
		if (itemId == android.R.id.home) {
			Intent i = new Intent(this, Splash.class);
			// CLEAR_TOP brings an existing Splash to the front and removes activities above it.
			// finish then closes this one.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private void backgroundFromGallery() {

		Log.d("", "background");

		Intent photoPickerIntent = new Intent();
		photoPickerIntent.setType("image/*");
		photoPickerIntent.setAction(Intent.ACTION_PICK);
		// The chooser is started only when at least one activity can handle an image pick;
		// otherwise a toast is shown.
		List<ResolveInfo> ris = context.getPackageManager()
				.queryIntentActivities(photoPickerIntent,
						PackageManager.MATCH_DEFAULT_ONLY);
		if (ris.size() > 0) {
			startActivityForResult(Intent.createChooser(photoPickerIntent, null),
					IMG_REQ_CODE);
		} else {
			Toast.makeText(context, "No gallery app",
					Toast.LENGTH_SHORT).show();
		}
	}

	
	@Override
	public void onActivityResult(int req, int res, Intent data) {

		Log.d("", "onActivityResult");
		// A cancelled pick or an IOException leaves the file state as it was when the failure
		// happened and shows no toast.
		if (req == IMG_REQ_CODE && res == RESULT_OK) {
			try {
				InputStream in = context.getContentResolver()
						.openInputStream(data.getData());
				OutputStream out = context.openFileOutput("background",
						Context.MODE_PRIVATE);
				Log.d("Background", "Copying " + in);
				copy(in, out);

				Point screenSize = BitmapUtil.getScreenSize(context);
				// The bound is half the larger screen side, at most 720, square. For example,
				// 720x1280: 1280 / 2 = 640, under the cap, giving 640x640.
				int size = Math.max(screenSize.x, screenSize.y);
				size = Math.min(size / 2, 720);
				screenSize.x = size;
				screenSize.y = size;

				// This is the same private file that openFileOutput wrote, so the decode reads the
				// fully copied image.
				File path = new File(context.getFilesDir(), "background");
				Bitmap b = BitmapUtil.decodeSampledBitmap(path, screenSize);

				Log.d("BitmapUtil", "Saving image size: " + b.getWidth()
						+ "x" + b.getHeight());

				int orientation = BitmapUtil.getEXIFOrientation(path);
				// Rotating before saving means the stored file is already upright, and anything
				// that later reads it needs no EXIF handling.
				b = BitmapUtil.rotateBitmap(b, orientation);
				BitmapUtil.save(b, path);

				// The key is set to 8 only once the file is saved, so the lock screen finds it.
				mPrefUtils.put(R.string.pref_key_background, "saved_image")
						.apply();
				SharedPreferences.Editor editor = sharedpreferences.edit();

				// 8 marks the custom image, past the built-in backgrounds
				editor.putInt(BG_No, 8);

				editor.commit();

				Toast.makeText(context, R.string.background_changed,
						Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				Log.w("Background", "IOException:", e);
			}
		}

	}
	
	/**
	 * Copies until read returns -1 or 0; both streams are closed even if read or write throws.
	 */
	public void copy(InputStream in, OutputStream out) throws IOException {
		// The stream is copied in 1024-byte chunks, writing only the len bytes each read returned.
		byte[] buf = new byte[1024];
		int len;
		try {
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		} finally {
			try {
				in.close();
			} finally {
				out.close();
			}
		}
	}
	
}
