/*
 * Shows one ImageView cell per entry of the id list, but takes each cell's picture from the URL
 * list at the same position, so the URL list must be at least as long as the id list. A new URL
 * first shows the placeholder, then a pool thread downloads and decodes it and posts the bitmap
 * back to the UI thread. The view's tag holds the URL the cell currently stands for, which both
 * skips repeat downloads and drops late results.
 */
package com.example.applockdemo.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.lck.secrty.in.nw.anp.stle.pstr.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Exitapp's grid of more apps: one icon a cell, loaded off the UI thread from listIMG.
 */
public class More_App_Adapter extends BaseAdapter
{

	private final Activity mActivity;
	private final ArrayList<String> mIds, mImages;

	public More_App_Adapter(Activity activity, ArrayList<String> listId, ArrayList<String> listIMG) {
		mActivity = activity;
		mIds = listId;
		mImages = listIMG;
	}

	@Override
	public int getCount() {
		return mIds.size();
	}

	@Override
	public Object getItem(int position) {
		return mIds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ImageView icon = convertView != null ? (ImageView) convertView
				: (ImageView) mActivity.getLayoutInflater().inflate(R.layout.more_app_item, parent, false);
		final String url = mImages.get(position);
		// A recycled cell already tagged with this URL is returned untouched, so rebinding the
		// same position starts no second download.
		if (url.equals(icon.getTag())) {
			return icon;
		}
		// The tag is set before the task starts, so the UI-thread check below compares against the
		// newest URL bound to this view.
		icon.setTag(url);
		icon.setImageResource(R.drawable.app_placeholder);
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				// A failed download or decode leaves the placeholder showing.
				if (bitmap == null) {
					return;
				}
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The cell may have been reused for another icon meanwhile.
						if (url.equals(icon.getTag())) {
							icon.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
		return icon;
	}

	/**
	 * Any exception, including a malformed URL, becomes null, and the stream is closed even when
	 * decoding throws.
	 */
	private static Bitmap load(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

}
