/*
 * Application setup for the number puzzle: registers the background track and the sound IDs the
 * board plays, sets the shared package name before the base class initialises, and on any uncaught
 * exception logs it under "wmg" and ends the process.
 */
package com.braranix.number;

import android.content.Intent;
import android.util.Log;

import com.braranix.base.AdApplication;
import com.braranix.base.AppConfig;
import com.braranix.number.ui.NumberMainActivity;
import com.braranix.util.AudioSettings;

public class NumberApplication extends AdApplication {

	@Override
	public void setupViews() {

		AudioSettings audioSettings = AudioSettings.getInstance(this);
		audioSettings.setBackgroundMusic(0, R.raw.bg9);
		// These IDs are the ones GameBoardView plays: 1000 on restart, 1001 per move, 1003 when a
		// swipe finds no blank, and 1004 on completion.
		audioSettings.loadSound(1000, R.raw.ready_go);
		audioSettings.loadSound(1001, R.raw.click);
		audioSettings.loadSound(1003, R.raw.aoao);
		audioSettings.loadSound(1004, R.raw.win);

	}

	@Override
	public void setupListeners() {

	}

	/**
	 * 设置包名
	 */
	public void initPackageName() {
		AppConfig.packageName="com.braranix.number";
	}

	@Override
	public void onCreate() {
		// Runs before super.onCreate so AppConfig.packageName is already set while the base class
		// initialises.
		initPackageName();
		super.onCreate();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("wmg", "uncaughtException", ex);

		// 退出进程
		System.exit(0);

		Intent intent = new Intent(this, NumberMainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(intent);
	}
}
