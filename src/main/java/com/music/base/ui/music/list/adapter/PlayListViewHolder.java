package com.music.base.ui.music.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches one playlist row's title, count and cover views. A two-slot row (DiscoveryPlaylistAdapter)
 * uses the first and second views instead, so recycled rows skip findViewById. Stored as the row
 * view's tag.
 */
class PlayListViewHolder {
    TextView count;
    ImageView cover;
    TextView title;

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
