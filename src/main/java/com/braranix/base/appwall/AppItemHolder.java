/*
 * Keeps the child views of one AppGridAdapter row, one set per cell, so they are found once at
 * inflation and reused from the row's tag.
 */
package com.braranix.base.appwall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class AppItemHolder {
	final AppWallActivity activity;
	View leftItem;
	View rightItem;
	ImageView leftIcon;
	ImageView rightIcon;
	TextView leftTitle;
	TextView rightTitle;
	TextView leftDownloads;
	TextView rightDownloads;
	TextView leftSize;
	TextView rightSize;

	AppItemHolder( AppWallActivity activity ) {
		this.activity = activity;
	}
}
