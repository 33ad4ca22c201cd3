/*
 * Plain holder for the views of one ring-back list row: layouts, play and pause icons, play
 * animation, duration, name and singer text, divider and the row view.
 */
package com.music.base.ui.music.rbt.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RingBackViewHolder
{
	RelativeLayout contentLayout;
	
	AnimationDrawable playAnimation;
	
	RelativeLayout playLayout;
	
	ImageView playIcon;
	
	ImageView pauseIcon;
	
	TextView durationText;
	
	TextView nameText;
	
	TextView singerText;
	
	View divider;
	
	View itemView;
}
