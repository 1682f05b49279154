/*
 * Base list adapter that keeps its own copy of the rows and can append one extra footer row
 * showing a spinner. getView asks getItemViewType which kind a position is. For item rows it calls
 * the subclass's createViewHolder and then bindViewHolder with that row's object. For the footer
 * it builds or reuses the spinner view. Footer positions return null from getItem and are
 * disabled, so they take no clicks.
 */
package com.braranix.base.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings( { "rawtypes", "unchecked" } )
public abstract class ItemAdapter extends BaseAdapter {
	protected static final String TAG = ItemAdapter.class.getSimpleName();
	protected final List items;
	protected boolean hasFooter = false;
	protected final Context context;
	protected final int layoutId;

	public ItemAdapter(Context context, int layoutId, List items) {
		// Copying means later changes to the caller's list do not show here; a null list gives
		// zero item rows.
		this.items = items == null ? new ArrayList() : new ArrayList(items);
		this.context = context;
		this.layoutId = layoutId;
	}

	private View createFooterView( View convertView, ViewGroup parent ) {
		if ( convertView == null ) {
			FrameLayout layout = new FrameLayout( this.context );
			layout.setForegroundGravity( Gravity.CENTER );
			ProgressBar pb = new ProgressBar( this.context );
			layout.addView( pb );
			convertView = layout;
		}
		return convertView;
	}

	protected abstract void bindViewHolder( ViewHolder holder, Object item );

	protected abstract ViewHolder createViewHolder( int position, View convertView,
			ViewGroup parent );

	public int getCount() {
		// With hasFooter true the footer takes the last position: 3 items give count 4, with
		// positions 0-2 as items and 3 as the footer.
		return this.items.size() + (this.hasFooter ? 1 : 0);
	}

	public Object getItem( int position ) {
		return position >= this.items.size() ? null : this.items.get( position );
	}

	public long getItemId( int position ) {
		return position;
	}

	public int getItemViewType( int position ) {
		return position >= this.items.size() ? 1 : 0;
	}

	public View getView( int position, View convertView, ViewGroup parent ) {
		View rv = null;
		int viewType = getItemViewType( position );
		if ( viewType == 0 ) {
			ViewHolder holder = createViewHolder( position, convertView, parent );
			bindViewHolder( holder, getItem( position ) );
			rv = holder.getRootView();
		} else {
			rv = createFooterView( convertView, parent );
		}
		return rv;
	}

	public int getViewTypeCount() {
		return 2;
	}

	public boolean isEnabled( int position ) {
		return position < this.items.size();
	}
}
