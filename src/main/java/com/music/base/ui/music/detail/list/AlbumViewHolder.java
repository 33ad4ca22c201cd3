package com.music.base.ui.music.detail.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for an album list item
 */
class AlbumViewHolder {
   /**
    * These views are looked up once per inflated row and reused while it is recycled.
    */
   TextView titleText;
   ImageView cover;
   TextView subtitleText;
   View arrowView;
   View lastDivider;
}
