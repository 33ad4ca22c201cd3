/*
 * Caches the five views of a similar-song row so getView can rebind a recycled row without looking
 * them up again.
 */
package com.music.base.ui.music.list.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SimilarMusicViewHolder
{
    RelativeLayout playLayout;
    
    ImageView playingIcon;
    
    TextView nameText;
    
    TextView infoText;
    
    RelativeLayout moreLayout;
    
}
