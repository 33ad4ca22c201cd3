package com.music.base.ui.music.list.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one playlist row's title, count and cover views.
 */
class PlayListViewHolder {
    TextView count;
    ImageView cover;
    TextView title;
}
