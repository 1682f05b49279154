/*
 * Fills in ItemAdapter's row-creation step by inflating layoutId through ViewHolder.obtain, which
 * reuses the holder tagged on a recycled row, so subclasses only implement bindViewHolder.
 */
package com.braranix.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class LayoutAdapter extends ItemAdapter {
	public LayoutAdapter(Context context, int layoutId, List items) {
		super( context, layoutId, items );
	}


	@Override
	protected ViewHolder createViewHolder( int position, View convertView,
			ViewGroup parent ) {
		return ViewHolder.obtain( this.context, convertView, parent, this.layoutId, position );
	}
}
