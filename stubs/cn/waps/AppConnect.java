/*
 * Stand-in for the ad SDK, which is a service that is not rebuilt here. It serves no ads of its
 * own: its ad list holds only the AdInfo objects a caller put in, and each ad request shows a toast
 * (a banner, a plain label) instead of an ad.
 */
package cn.waps;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class AppConnect {
	private static AppConnect instance;
	private final String appId;
	private List adInfoList = new ArrayList();

	private AppConnect( String appId ) {
		this.appId = appId;
	}

	/** Sets the SDK up for one app; later calls of getInstance(Context) return this instance. */
	public static AppConnect getInstance( String appId, Context context ) {
		instance = new AppConnect( appId );
		return instance;
	}

	public static AppConnect getInstance( Context context ) {
		if ( instance == null ) {
			instance = new AppConnect( context.getPackageName() );
		}
		return instance;
	}

	/** The ads put in with setAdInfoList; null stands for a list not loaded yet. */
	public List getAdInfoList() {
		return adInfoList;
	}

	public void setAdInfoList( List adInfoList ) {
		this.adInfoList = adInfoList;
	}

	public void showGameOffers( Context context ) {
		Toast.makeText( context, "Game offers for " + appId, Toast.LENGTH_SHORT ).show();
	}

	public void showPopAd( Context context ) {
		Toast.makeText( context, "Pop ad for " + appId, Toast.LENGTH_SHORT ).show();
	}

	public void showBannerAd( Context context, LinearLayout layout ) {
		TextView banner = new TextView( context );
		banner.setText( "Banner ad for " + appId );
		layout.addView( banner );
	}

	public void downloadAd( Context context, String adId ) {
		Toast.makeText( context, "Download " + adId, Toast.LENGTH_SHORT ).show();
	}
}
