package com.music.base.ui.music.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches one row's views for both slots, so recycled rows skip findViewById. Stored as the row
 * view's tag.
 */
class PlaylistViewHolder
{
    View firstDivider;
    
    ImageView firstPlayButton;
    
    ImageView secondPlayButton;
    
    TextView firstListenCount;
    
    TextView secondListenCount;
    
    ImageView firstCover;
    
    ImageView secondCover;
    
    TextView firstName;
    
    TextView secondName;
    
    TextView firstOwner;
    
    TextView secondOwner;
    
    ImageView firstBadge;
    
    ImageView secondBadge;
    
    RelativeLayout firstContainer;
    
    RelativeLayout secondContainer;
}
