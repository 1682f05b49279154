/*
 * Turns message 1000, queued by refreshContent with a two-second delay, into another
 * refreshContent call on the handler's thread; other codes are ignored.
 */
package com.braranix.base.appwall;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final AppWallActivity activity;

	RefreshHandler(AppWallActivity activity) {
		this.activity = activity;
	}

	public void handleMessage( Message msg ) {
		switch ( msg.what ) {
			// delayed refresh request sent by AppWallActivity
			case 1000:
				activity.refreshContent();
				break;
			default:
				break;
		}
	}
}
