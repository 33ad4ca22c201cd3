/*
 * Caches an artist row's picture, name, separator and footer views, kept as the row's tag.
 */
package com.music.base.ui.music.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SingerViewHolder {
    ImageView cover;
    View footer;
    TextView name;
    View separator;
}
