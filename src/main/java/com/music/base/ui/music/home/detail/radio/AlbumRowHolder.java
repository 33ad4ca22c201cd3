/*
 * Holds the looked-up child views of one two-album row: fields ending in 1 belong to the first
 * cell and fields ending in 2 to the second.
 */
package com.music.base.ui.music.home.detail.radio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class AlbumRowHolder {
    View firstContainer;

    ImageView cover1;

    TextView title1;

    TextView desc1;

    TextView listenTimes1;

    View secondContainer;

    ImageView cover2;

    TextView title2;

    TextView desc2;

    TextView listenTimes2;
}
