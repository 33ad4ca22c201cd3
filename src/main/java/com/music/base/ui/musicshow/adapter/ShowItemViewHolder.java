package com.music.base.ui.musicshow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.music.base.widget.AutoRecycleImageView;

/**
 * ViewHolder for a music show list item
 */
class ShowItemViewHolder
{
    /**
     * Fields are package-private and there is no constructor, so every view is null until code in
     * this package assigns it.
     */
    ImageView icon;
    
    RelativeLayout container;
    
    AutoRecycleImageView cover;
    
    ImageView badgeIcon;
    
    TextView titleText;
    
    TextView subtitleText;
    
    TextView detailText;
    
    TextView countText;
    
    TextView timeText;
    
    LinearLayout actionLayout;
    
    TextView actionText;
    
    View divider;
    
    View footer;

    View rootView;
}
