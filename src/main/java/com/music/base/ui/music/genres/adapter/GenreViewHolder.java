/*
 * Holds the looked-up layout, name and icon views of one genre cell.
 */
package com.music.base.ui.music.genres.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GenreViewHolder {
    RelativeLayout layout;
    TextView nameView;
    ImageView iconView;
}
