/*
 * Holds the looked-up views of one two-card playlist row, for the first and second card alike, so
 * PlaylistAdapter can rebind a recycled row without searching the layout again.
 */
package com.music.base.ui.music.home.detail.radio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 歌单ViewHolder
 */
class PlaylistViewHolder {

    View rootView;

    ImageView coverImage;

    TextView titleView;

    TextView subtitleView;

    TextView listenCountView;

    ImageView playIcon;


    View secondRootView;

    ImageView secondCoverImage;

    TextView secondTitleView;

    TextView secondSubtitleView;

    TextView secondListenCountView;

    ImageView secondPlayIcon;
}
