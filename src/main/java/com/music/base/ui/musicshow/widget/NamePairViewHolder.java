package com.music.base.ui.musicshow.widget;

import android.widget.TextView;

/**
 * ViewHolder for a name pair list item
 * 
 *
 */
public class NamePairViewHolder {

	/**
	 * text view to show label
	 */
	public TextView label;
}
