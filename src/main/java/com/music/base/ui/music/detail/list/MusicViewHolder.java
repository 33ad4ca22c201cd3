/*
 * Caches the views of one song row, so MusicListAdapter looks them up once, when the row is
 * inflated, and reuses them each time the row is rebound to another position. The adapter field
 * links the holder back to its list.
 */
package com.music.base.ui.music.detail.list;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * View holder for a music list item
 */
public class MusicViewHolder {
    public View rootView;
    public ImageView coverImage;
    public TextView titleText;
    public ImageView tagImage;
    public ImageView downloadIcon;
    public TextView subtitleText;
    public RelativeLayout moreLayout;
    public CheckBox checkBox;
    public View normalArea;
    public View lastDivider;
    public TextView rankText;
    public TextView playCountText;
    final MusicListAdapter adapter;

    public MusicViewHolder(MusicListAdapter adapter) {
        this.adapter = adapter;
    }
}
