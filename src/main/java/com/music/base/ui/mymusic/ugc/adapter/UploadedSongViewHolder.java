/*
 * Holds the views of one list_pagesongs_local_normal row, so getView looks them up once and reuses
 * them through the tag.
 */
package com.music.base.ui.mymusic.ugc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class UploadedSongViewHolder {

    View itemView;
    ImageView pictureView;
    TextView nameView;
    TextView dateView;
    /**
     * This is the tap target for the per-song more menu, and it gets a new listener on each bind.
     */
    RelativeLayout moreLayout;
    ImageView playingIcon;
    View normalBar;
    View playingBar;
}
