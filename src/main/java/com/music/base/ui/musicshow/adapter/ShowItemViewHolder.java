/*
 * Plain holder of the views in one music show list item, as package-visible fields with no logic
 * of their own, so the item's child views are looked up once and then kept together for reuse.
 */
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
    ImageView voiceAnim;
    
    RelativeLayout favouritesLayout;
    
    AutoRecycleImageView albumImage;
    
    ImageView rankImage;
    
    TextView songNameText;
    
    TextView singerText;
    
    TextView rankText;
    
    TextView playCountText;
    
    TextView tipsText;
    
    LinearLayout playCountLayout;
    
    TextView favouritesText;
    
    View bottomLine;
    
    View coverLine;

    View itemView;
}
