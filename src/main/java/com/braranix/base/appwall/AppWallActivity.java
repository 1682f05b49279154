/*
 * Shows a wall of ads fetched through AdApplication, with a detail dialog and a download action
 * per ad. onCreate sets the layout, then runs init, findViews and refreshContent in that order.
 * With no network, refreshContent shows a failure icon, hint and toast. Otherwise, while the ad
 * list is still null, it fetches, spins a loading image and asks RefreshHandler to call it again
 * after two seconds; once a list exists it hands the rows to AppGridAdapter. Clicking a cell opens
 * the detail dialog, whose download buttons start that ad's download, and its screenshots load
 * through Volley into the shared bitmap cache.
 */
package com.braranix.base.appwall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.waps.AdInfo;
import cn.waps.AppConnect;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.braranix.base.AdApplication;
import com.braranix.base.DrawableIds;
import com.braranix.base.LayoutIds;
import com.braranix.base.MiscIds;
import com.braranix.base.ResourceIds;
import com.braranix.base.ViewIds;
import com.braranix.util.NetworkUtils;

import java.util.List;

public class AppWallActivity extends Activity {

	/**
	 * Null until AdApplication.fetchAdInfoList returns a list; read directly by AppGridAdapter and
	 * getAdInfo.
	 */
	List adsList = null;
	private Handler handler = new RefreshHandler( this );
	private ListView appList = null;
	private TextView mustInstallHint;
	private Toast toast;
	private ImageView loadingView;
	private Dialog detailDialog;
	private Context context;
	private RequestQueue requestQueue;
	private ImageView closeButton;
	/**
	 * Holds up to 20 entries, since LruCache counts each entry as one unless sizeOf is overridden;
	 * BitmapCache reads and writes it.
	 */
	LruCache imageCache;
	private ImageCache bitmapCache = new BitmapCache( this );

	public AppWallActivity() {
		imageCache = new LruCache( 20 );
	}

	/**
	 * Returns null both when adsList is still null and when index is out of range, e.g. index 5
	 * with 5 ads, which AppGridAdapter uses to hide a cell.
	 */
	AdInfo getAdInfo( int index ) {
		AdInfo info = null;
		try {
			info = (AdInfo) adsList.get( index );
		} catch ( Exception e ) { // no list yet or index past the end: no ad
		}
		return info;
	}

	private void init() {
		context = this;
		requestQueue = Volley.newRequestQueue( this );
	}

	public void onDownLoadBtnClick( View view ) {
		// The tag is the AdInfo that showDetailDialog set on both download buttons.
		AdInfo info = (AdInfo) view.getTag();
		AppConnect.getInstance( context ).downloadAd( context, info.getAdId() );
		detailDialog.dismiss();
	}

	public void onListColumnClick( View view ) {
		AdInfo info = (AdInfo) view.getTag();
		showDetailDialog( info );
	}

	public void onNetSettingClick( View view ) {
		NetworkUtils.openNetworkSettings( this );
	}

	private void showDetailDialog( AdInfo info ) {
		if ( info != null ) {
			View detailView = LayoutInflater.from( context ).inflate(
					LayoutIds.appwall_detail_dialog, null );
			ImageView detailIcon = detailView.findViewById( ViewIds.detail_icon );

			TextView detailTitle = detailView.findViewById( ViewIds.detail_title );
			TextView detailVersion = detailView.findViewById( ViewIds.detail_version );
			TextView detailFileSize = detailView
					.findViewById( ViewIds.detail_filesize );
			TextView detailDownButton1 = detailView
					.findViewById( ViewIds.detail_downButton1 );

			TextView detailContent = detailView.findViewById( ViewIds.detail_content );
			TextView detailDescription = detailView
					.findViewById( ViewIds.detail_description );

			NetworkImageView detailImage1 = detailView
					.findViewById( ViewIds.detail_image1 );
			NetworkImageView detailImage2 = detailView
					.findViewById( ViewIds.detail_image2 );
			TextView detailDownButton2 = detailView
					.findViewById( ViewIds.detail_downButton2 );

			detailIcon.setImageBitmap( info.getAdIcon() );
			detailTitle.setText( info.getAdName() );
			detailVersion.setText( "版本  " + info.getVersion() );
			detailFileSize.setText( "大小  " + info.getFilesize() + "MB" );
			detailContent.setText( info.getAdText() );
			detailDescription.setText( info.getDescription() );

			// A new loader is made per dialog, but all share bitmapCache, so a screenshot URL
			// shown before can be served from imageCache. At least two image URLs are expected.
			ImageLoader loader = new ImageLoader( requestQueue, bitmapCache );
			detailImage1.setImageUrl( info.getImageUrls()[0], loader );
			detailImage2.setImageUrl( info.getImageUrls()[1], loader );
			detailDownButton1.setTag( info );
			detailDownButton2.setTag( info );

			detailDialog.setContentView( detailView );
			detailDialog.show();
		} else {
			Log.d( "wmg", "adInfo == null" );
		}
	}

	private void showToast( String msg ) {
		// One Toast is reused, so a repeated message replaces its text rather than queueing a new
		// toast.
		if ( toast == null ) {
			toast = Toast.makeText( context, msg, Toast.LENGTH_LONG );
		} else {
			toast.setText( msg );
		}
		toast.show();
	}

	private void findViews() {
		appList = findViewById( ViewIds.applist );
		loadingView = findViewById( ViewIds.loading_progress );
		mustInstallHint = findViewById( ViewIds.must_install_hint_text_1 );
		closeButton = findViewById( ViewIds.closebtn );
		detailDialog = new Dialog( context,
				android.R.style.Theme_Translucent_NoTitleBar );
	}

	final void refreshContent() {
		if ( !NetworkUtils.isNetworkAvailable( context ) ) {
			loadingView.setEnabled( true );
			loadingView.setVisibility( View.VISIBLE );
			appList.setVisibility( View.INVISIBLE );
			loadingView.clearAnimation();
			loadingView.setBackgroundResource( DrawableIds.connect_icon_failure );
			mustInstallHint.setText( ResourceIds.appwall_hint_nocon_text );
			showToast( "请检查网络连接" );
		} else {
			if ( NetworkUtils.isWifiConnected( context ) ) {
				mustInstallHint.setText( ResourceIds.appwall_hint_wifi_text );
			} else {
				mustInstallHint.setText( ResourceIds.appwall_hint_mobil_text );
			}
			loadingView.setEnabled( false );

			// Each pass that still finds no list fetches again and arms a 2-second retry.
			// removeMessages first drops any pending retry, so quick successive calls still leave
			// only one timer.
			if ( adsList == null ) {
				adsList = AdApplication.fetchAdInfoList( context );
				loadingView.setBackgroundResource( DrawableIds.spinner_black_76 );
				loadingView.setVisibility( View.VISIBLE );
				Animation rotate = AnimationUtils.loadAnimation( context, MiscIds.image_progress );
				rotate.setInterpolator( new LinearInterpolator() );
				loadingView.setAnimation( rotate );
				rotate.start();
				Log.d( "wmg", "mAdsList ==null so wait for 2s" );
				// retry once the ad list had time to load
				handler.removeMessages( 1000 );
				handler.sendEmptyMessageDelayed( 1000, 2000 );
			} else {
				// A new AppGridAdapter is set on each pass that finds the list.
				loadingView.clearAnimation();
				loadingView.setVisibility( View.GONE );
				appList.setAdapter( new AppGridAdapter( this ) );
			}
		}

	}

	/**
	 * setContentView must come before findViews so findViewById finds the views. init must run
	 * before findViews, which builds the dialog from context, and both before refreshContent,
	 * which uses the views and context.
	 */
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( LayoutIds.appwall_main );
		init();
		findViews();
		refreshContent();
	}

	protected void onDestroy() {
		// Drops a pending refresh so refreshContent does not run after the activity is gone, and
		// releases the detail dialog's window and the request queue's threads.
		handler.removeMessages( 1000 );
		detailDialog.dismiss();
		requestQueue.stop();
		super.onDestroy();
	}

}
