package com.example.applockdemo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default preferences, keyed by string resources.
 */
public class PrefUtils
{

	private final Context mContext;

	public PrefUtils(Context context) {
		mContext = context;
	}

	/**
	 * Returns an editor holding the value under the key's string; the caller applies it.
	 */
	public SharedPreferences.Editor put(int keyResId, String value) {
		// Each call starts a new editor, so two puts need two applies. The stored key is the
		// resource's string, not its id.
		return PreferenceManager.getDefaultSharedPreferences(mContext).edit()
				.putString(mContext.getString(keyResId), value);
	}

}
