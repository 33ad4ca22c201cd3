/*
 * Holds a favorite user row's child views, looked up once at inflation and reused whenever the row
 * is recycled.
 */
package com.music.base.ui.mymusic.favorite;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class FavoriteActViewHolder {
    CheckBox checkBox;

    ImageView avatar;

    TextView nameText;

    TextView countText;

    View itemView;

    View divider;

    View footerLine;
}
