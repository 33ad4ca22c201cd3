package com.music.base.ui.mymusic.purchase.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds one row's views so getView looks each one up only once per inflated row.
 */
public class ViewHolder {
    /**
     * TextView to display the title of the item
     */
    public TextView titleText;
    /**
     * TextView to display the sub title of the item
     */
    public TextView subtitleText;
    /**
     * ImageView shown while the item is playing
     */
    public ImageView coverImage;
    /**
     * ImageView to display the free tag
     */
    public ImageView freeTag;
    /**
     * ImageView to display download status
     */
    public ImageView statusIcon;
    /**
     * Image View to display the action state
     */
    public ImageView actionIcon;
    /**
     * Layout to display more action
     */
    public RelativeLayout moreLayout;
    /**
     * Layout shown when the music is downloaded
     */
    public RelativeLayout playLayout;
    /**
     * Layout to display download action
     */
    public RelativeLayout downloadLayout;
    /**
     * ProgressBar to display the download progress
     */
    public ProgressBar progressBar;
    /**
     * TextView to display the download progress
     */
    public TextView progressText;
    /**
     * Layout which contains the download progress
     */
    public LinearLayout progressLayout;
    /**
     * TextView for extra info
     */
    public TextView extraText;

    /**
     * Exactly one of these two is visible per row; the last row shows lastDividerView.
     */
    View dividerView;
    View lastDividerView;
}
