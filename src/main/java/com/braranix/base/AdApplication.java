package com.braranix.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.LinearLayout;

import cn.waps.AppConnect;

import com.braranix.base.appwall.AppWallActivity;

import java.util.List;

/**
 * Sets up the ad SDK for AppConfig.packageName, which the app sets before onCreate, then lets the
 * app register its views and listeners, and handles uncaught exceptions. The static helpers hand
 * ad requests on to the SDK.
 */
public abstract class AdApplication extends Application implements Thread.UncaughtExceptionHandler {

	@Override
	public void onCreate() {
		super.onCreate();
		AppConnect.getInstance( AppConfig.packageName, this );
		setupViews();
		setupListeners();
		Thread.setDefaultUncaughtExceptionHandler( this );
	}

	public abstract void setupViews();

	public abstract void setupListeners();

	/**
	 * Asks whether to leave; the activity finishes only when the user confirms.
	 */
	public static void initWidget( final Activity activity ) {
		new AlertDialog.Builder( activity ).setMessage( "确定要退出吗？" )
				.setPositiveButton( "退出", new DialogInterface.OnClickListener() {
					public void onClick( DialogInterface dialog, int which ) {
						activity.finish();
					}
				} ).setNegativeButton( "取消", null ).show();
	}

	public static void showAppWall( Activity activity ) {
		activity.startActivity( new Intent( activity, AppWallActivity.class ) );
	}

	public static void showGameOffers2( Activity activity ) {
		AppConnect.getInstance( activity ).showGameOffers( activity );
	}

	public static void showBannerAd2( Activity activity, LinearLayout layout ) {
		AppConnect.getInstance( activity ).showBannerAd( activity, layout );
	}

	public static void showPopAd2( Activity activity ) {
		AppConnect.getInstance( activity ).showPopAd( activity );
	}

	/**
	 * Null while the SDK has not loaded its list yet.
	 */
	public static List fetchAdInfoList( Context context ) {
		return AppConnect.getInstance( context ).getAdInfoList();
	}
}
