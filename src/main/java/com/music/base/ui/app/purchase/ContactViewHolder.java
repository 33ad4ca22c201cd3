/*
 * Cached child views of one contact row, stored as the row view's tag.
 */
package com.music.base.ui.app.purchase;

import android.widget.RelativeLayout;
import android.widget.TextView;

class ContactViewHolder {
	TextView nameText;
	TextView phoneText;
	TextView indexText;
	RelativeLayout indexLayout;
}
