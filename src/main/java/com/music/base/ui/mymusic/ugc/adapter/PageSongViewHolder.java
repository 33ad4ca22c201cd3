/*
 * Holds the views of one list_song_normal row, so getView looks them up once per inflated row and
 * reuses them through the view's tag.
 */
package com.music.base.ui.mymusic.ugc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PageSongViewHolder {
    View itemView;
    ImageView pictureView;
    TextView nameView;
    TextView statsView;
    TextView listenCountView;
    TextView extraView;
    ImageView playingIcon;
    View normalBar;
    View playingBar;
}
