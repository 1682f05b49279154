package com.braranix.base.share;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares the app through the system chooser. Callers set appName and shareText first.
 */
public class ShortcutCreator {
	public static String appName;
	public static String shareText;

	public static void share( Activity activity ) {
		Intent intent = new Intent( Intent.ACTION_SEND );
		intent.setType( "text/plain" );
		intent.putExtra( Intent.EXTRA_SUBJECT, appName );
		intent.putExtra( Intent.EXTRA_TEXT, appName + "：" + shareText );
		activity.startActivity( Intent.createChooser( intent, appName ) );
	}
}
