/*
 * Caches one offlined row's views; getView fills it once per inflated row and stores it as the
 * row's tag.
 */
package com.music.base.ui.mymusic.offline.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class OfflinedViewHolder {
    CheckBox checkBox;
    View divider;
    View lastDivider;
    ImageView icon;
    TextView title;
    TextView subtitle;
    RelativeLayout contentLayout;
}
