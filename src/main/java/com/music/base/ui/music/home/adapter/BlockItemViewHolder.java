/*
 * Plain holder for one row's child views, with no logic of its own; its package-private fields are
 * filled and read directly by adapter code in this package.
 */
package com.music.base.ui.music.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder for a row holding two items.
 */
class BlockItemViewHolder {
    View container;
    TextView title;
    TextView subtitle;
    ImageView cover;
    ImageView playIcon;
    ImageView menuIcon;
    TextView tagText;
    View divider;
    TextView countText;
    TextView timeText;
    ImageView badgeImage;
    ImageView downloadIcon;
    ImageView moreIcon;
    TextView durationText;
}
