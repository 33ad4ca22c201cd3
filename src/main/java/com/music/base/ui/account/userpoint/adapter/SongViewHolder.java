/*
 * Caches one song row's views, including its root, which SongExchangeAdapter makes clickable.
 */
package com.music.base.ui.account.userpoint.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SongViewHolder {
    TextView nameText;
    TextView artistText;
    ImageView badgeImage;
    View rootView;
}
