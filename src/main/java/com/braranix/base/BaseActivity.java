package com.braranix.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * Screens fill in three steps, run by onCreate in this order: initData, initViews, refreshViews.
 */
public abstract class BaseActivity extends Activity {

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		initData();
		initViews();
		refreshViews();
	}

	public abstract void initData();

	public abstract void initViews();

	public abstract void refreshViews();
}
