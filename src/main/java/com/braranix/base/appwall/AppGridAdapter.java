/*
 * Shows the activity's ads two per list row: row p holds ads 2p and 2p+1, read through
 * AppWallActivity.getAdInfo, which gives null past the end. Each filled cell gets its AdInfo as
 * tag, which the activity's click handlers read back. Rows are inflated once, and their child
 * views are kept in an AppItemHolder on the row's tag for reuse.
 */
package com.braranix.base.appwall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.waps.AdInfo;

import com.braranix.base.LayoutIds;
import com.braranix.base.ViewIds;

class AppGridAdapter extends BaseAdapter {
	final AppWallActivity activity;

	AppGridAdapter(AppWallActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		// Rounds up: 5 ads give 5/2 + 5%2 = 3 rows, the last with only a left cell; a null list
		// gives 0 rows.
		return activity.adsList != null ? ( activity.adsList.size() / 2 + ( activity.adsList.size() % 2 ) )
				: 0;
	}

	public Object getItem( int position ) {
		return null;
	}

	public long getItemId( int position ) {
		return 0;
	}

	public View getView( int position, View convertView, ViewGroup parent ) {
		AppItemHolder holder;
		AdInfo leftInfo = activity.getAdInfo( position * 2 );
		AdInfo rightInfo = activity.getAdInfo( position * 2 + 1 );
		if ( convertView == null ) {
			holder = new AppItemHolder( activity );
			LayoutInflater factory = LayoutInflater.from( activity );
			convertView = factory.inflate( LayoutIds.appwall_list_items, null );
			holder.leftItem = convertView.findViewById( ViewIds.appitem1 );
			holder.rightItem = convertView.findViewById( ViewIds.appitem2 );
			holder.leftIcon = holder.leftItem.findViewById( ViewIds.appitem_icon );
			holder.rightIcon = holder.rightItem.findViewById( ViewIds.appitem_icon );
			holder.leftTitle = holder.leftItem.findViewById( ViewIds.appitem_title );
			holder.rightTitle = holder.rightItem.findViewById( ViewIds.appitem_title );
			holder.leftDownloads = holder.leftItem
					.findViewById( ViewIds.appitem_downloadnumer );
			holder.rightDownloads = holder.rightItem
					.findViewById( ViewIds.appitem_downloadnumer );
			holder.leftSize = holder.leftItem.findViewById( ViewIds.appitem_normal_appsize );
			holder.rightSize = holder.rightItem.findViewById( ViewIds.appitem_normal_appsize );
			convertView.setTag( holder );
		} else {
			holder = (AppItemHolder) convertView.getTag();
		}
		// INVISIBLE rather than GONE keeps the empty cell's space, so a lone left cell in an odd
		// last row keeps its width. Visibility is set on every bind because a recycled row may
		// have hidden a cell before.
		holder.leftItem.setVisibility( leftInfo != null ? View.VISIBLE : View.INVISIBLE );
		holder.rightItem.setVisibility( rightInfo != null ? View.VISIBLE : View.INVISIBLE );
		if ( leftInfo != null ) {
			holder.leftItem.setTag( leftInfo );
			holder.leftIcon.setImageBitmap( leftInfo.getAdIcon() );
			holder.leftTitle.setText( leftInfo.getAdName() );
			// The download counts are fixed text, not read from the AdInfo.
			holder.leftDownloads.setText( "3.5亿人在用" );
			holder.leftSize.setText( leftInfo.getFilesize()+"MB");
		}
		if ( rightInfo != null ) {
			holder.rightItem.setTag( rightInfo );
			holder.rightIcon.setImageBitmap( rightInfo.getAdIcon() );
			holder.rightTitle.setText( rightInfo.getAdName() );
			holder.rightDownloads.setText( "4.5亿人在用" );
			holder.rightSize.setText( rightInfo.getFilesize()+"MB");
		}
		return convertView;
	}
}
