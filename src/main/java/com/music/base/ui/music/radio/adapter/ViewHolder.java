/*
 * Holds the views of one radio row, found once at inflation and kept in the row's tag so recycled
 * rows skip the lookups.
 */
package com.music.base.ui.music.radio.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder
{
    ImageView icon;

    ImageView playingIcon;

    TextView title;

    AnimationDrawable playingAnimation;

    View normalView;

    View lastItemView;

}
