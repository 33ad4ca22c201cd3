/*
 * Holds the views of one two-column album row so getView can take them back from the row's tag
 * instead of looking them up again.
 */
package com.music.base.ui.music.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class AlbumGridHolder {
    View container;
    TextView leftCount;
    ImageView leftCover;
    View leftBadge;
    View leftPlay;
    TextView leftSubtitle;
    TextView leftTitle;
    TextView rightCount;
    ImageView rightCover;
    TextView rightSubtitle;
    TextView rightTitle;
}
