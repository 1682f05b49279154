/*
 * Wraps one inflated row layout, stores itself as the root view's tag and caches child lookups by
 * id, so a recycled row is rebound without inflating or searching again. obtain either inflates a
 * new holder or, given a recycled view, takes the holder from its tag and updates the position.
 */
package com.braranix.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHolder {
	private final SparseArray views;
	private View rootView;
	private int position;
	private final Context context;

	private ViewHolder( Context context, ViewGroup parent, int layoutId, int position ) {
		this.context = context;
		this.position = position;
		this.views = new SparseArray();
		this.rootView = LayoutInflater.from( context ).inflate( layoutId, parent, false );
		this.rootView.setTag( this );
	}

	private View findView( int viewId ) {
		View view = (View) this.views.get( viewId );
		if ( view == null ) {
			view = this.rootView.findViewById( viewId );
			// A missing id is cached as null, which get also returns for an absent key, so that
			// search repeats on each call.
			this.views.put( viewId, view );
		}
		return view;
	}

	static ViewHolder obtain( Context context, View convertView, ViewGroup parent,
			int layoutId, int position ) {
		ViewHolder holder = null;
		if ( convertView == null ) {
			holder = new ViewHolder( context, parent, layoutId, position );
		} else {
			// The recycled view must have been made by obtain with the same layoutId, since its
			// tag is cast to ViewHolder.
			holder = (ViewHolder) convertView.getTag();
			holder.position = position;
		}
		return holder;
	}

	public View getRootView() {
		return this.rootView;
	}

	public ViewHolder setBackgroundColor( int viewId, int color ) {
		findView( viewId ).setBackgroundColor( color );
		return this;
	}

	public ViewHolder setText( int viewId, String text ) {
		TextView tv = (TextView) findView( viewId );
		tv.setText( text );
		return this;
	}

}
