/*
 * Caches one list row's views, so MusicListAdapter2 looks them up once per inflated row rather
 * than on every bind.
 */
package com.music.base.ui.music.detail.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
    RelativeLayout container;

    ImageView icon;

    TextView artist;

    TextView duration;

    TextView title;

    View divider;

    View footer;
}
