/*
 * Lets Volley's ImageLoader store and read bitmaps in the activity's imageCache, keyed by the
 * string the loader passes, so detail dialogs share downloaded screenshots.
 */
package com.braranix.base.appwall;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader.ImageCache;

class BitmapCache implements ImageCache {
	final AppWallActivity activity;

	BitmapCache(AppWallActivity activity) {
		this.activity = activity;
	}

	public Bitmap getBitmap( String url ) {
		return (Bitmap) this.activity.imageCache.get( url );
	}

	public void putBitmap( String url, Bitmap bitmap ) {
		this.activity.imageCache.put( url, bitmap );
	}
}
