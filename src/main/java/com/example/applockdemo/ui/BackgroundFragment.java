/*
 * Lets the user choose the lock-screen background inside a fragment. It shows a two-column grid of
 * built-in images, and the grid's adapter records a choice when one is tapped. A menu action takes
 * a photo from a gallery app instead. The photo is copied into the app's private file
 * "background", decoded at a reduced size, turned upright from its EXIF orientation and written
 * back over the same file. Only after that do two preferences record the custom image, one of them
 * in the "MyPrefsBg" store that the grid adapter also writes.
 */
package com.example.applockdemo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.app.lck.secrty.in.nw.anp.stle.pstr.R;
import com.example.applockdemo.util.BitmapUtil;
import com.example.applockdemo.util.PrefUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class BackgroundFragment extends Fragment
{

	/**
	 * GridAdapter uses the same store name and key, so a grid tap and a gallery pick overwrite one
	 * shared value.
	 */
	public static final String MyPREFERENCES_BG = "MyPrefsBg";
	SharedPreferences sharedpreferences;
	public static final String BG_No = "BgKey";
	
	 RecyclerView mRecyclerView;
	 RecyclerView.Adapter mAdapter;
	 RecyclerView.LayoutManager mLayoutManager;
	
	Context context ;
	/**
	 * onActivityResult checks this code, so results that carry any other code are ignored.
	 */
	private static final int IMG_REQ_CODE = 1;
	private PrefUtils mPrefUtils;
	
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.activity_background_, container, false);

		// Without this call the fragment's onCreateOptionsMenu is not invoked and the gallery
		// action never appears.
		setHasOptionsMenu(true);
		
		getActivity().setTitle("Lock Background");
		
        mRecyclerView = rootView. findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);

        // The hosting activity is the context for the adapter, the preferences and the later
        // resolver and file calls. The menu and result handlers depend on these fields, which are
        // set only here.
        context = getActivity();

        mLayoutManager = new GridLayoutManager(context, 2);

        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new GridAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
        
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES_BG,
				Context.MODE_PRIVATE);

		mPrefUtils = new PrefUtils(context);
		
		return rootView;
	
	}
	
	
	
	@Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.background_, menu);
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean success = false;
		// Only other items reach the superclass. For the gallery item the method returns its
		// initial false.
		if (item.getItemId() == R.id.action_gallery) {
			backgroundFromGallery();
		} else {
			success = super.onOptionsItemSelected(item);
		}
		return success;
	}

	
	private void backgroundFromGallery() {

		Log.d("", "background");

		Intent photoPickerIntent = new Intent();
		photoPickerIntent.setType("image/*");
		photoPickerIntent.setAction(Intent.ACTION_PICK);
		// The package manager is asked first whether any activity handles an image pick, so the
		// chooser is started only when at least one exists.
		List<ResolveInfo> ris = context.getPackageManager()
				.queryIntentActivities(photoPickerIntent,
						PackageManager.MATCH_DEFAULT_ONLY);
		if (ris.size() > 0) {
			// Because it is started from the fragment, the result comes back to this fragment's
			// onActivityResult.
			startActivityForResult(Intent.createChooser(photoPickerIntent, null),
					IMG_REQ_CODE);
		} else {
			Toast.makeText(context, "No gallery app",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onActivityResult(int req, int res, Intent data) {

		// Any other request code, a cancelled pick or a failed save changes nothing and shows no
		// toast.
		if (req == IMG_REQ_CODE && res == Activity.RESULT_OK) {
			try {
				InputStream in = context.getContentResolver()
						.openInputStream(data.getData());
				OutputStream out = context.openFileOutput("background",
						Context.MODE_PRIVATE);
				Log.d("Background", "Copying " + in);
				copy(in, out);

				Point screenSize = BitmapUtil.getScreenSize(context);
				// The decode bound is half the larger screen side, capped at 720 and used for both
				// sides. For example, on a 1080x1920 screen: 1920 / 2 = 960, capped to 720, giving
				// 720x720. On 800x480: 800 / 2 = 400, giving 400x400.
				int size = Math.max(screenSize.x, screenSize.y);
				size = Math.min(size / 2, 720);
				screenSize.x = size;
				screenSize.y = size;

				File path = new File(context.getFilesDir(), "background");
				// The decode reads the copied file, so copy must have finished and closed the
				// output stream first.
				Bitmap b = BitmapUtil.decodeSampledBitmap(path, screenSize);

				Log.d("BitmapUtil", "Saving image size: " + b.getWidth()
						+ "x" + b.getHeight());

				int orientation = BitmapUtil.getEXIFOrientation(path);
				b = BitmapUtil.rotateBitmap(b, orientation);
				// The raw copy at this path is replaced by the scaled, rotated bitmap.
				BitmapUtil.save(b, path);

				// These preferences are written only when the copy, decode and save all succeeded.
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

		super.onActivityResult(req, res, data);
	}
	
	/**
	 * Copies until read returns -1 or 0; both streams are closed even if read or write throws.
	 */
	public void copy(InputStream in, OutputStream out) throws IOException {
		// The stream is read in 1024-byte chunks, and only the len bytes actually read are
		// written.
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
