package com.example.applockdemo.ui;

/**
 * One cell of GridAdapter: the drawable id of its thumbnail.
 */
public class EndangeredItem
{

	/**
	 * A drawable resource id; it stays zero until setThumbnail is called.
	 */
	private int mThumbnail;

	public int getThumbnail() {
		return mThumbnail;
	}

	public void setThumbnail(int thumbnail) {
		mThumbnail = thumbnail;
	}

}
