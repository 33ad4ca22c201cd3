/*
 * Holds a favorite singer row's child views, found once at inflation and reused on recycling.
 */
package com.music.base.ui.mymusic.favorite;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class FavoriteSingerViewHolder {

    CheckBox checkBox;

    ImageView avatar;

    TextView nameText;

    View itemView;

    View divider;

    View footerLine;

}
