/*
 * Groups a row's cover and icon images, title, subtitle, count and footer texts, and badge and
 * container views.
 */
package com.music.base.ui.music.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ColumnHolder {
    View badge;
    View container;
    TextView count;
    ImageView cover;
    TextView footer;
    ImageView icon;
    TextView subtitle;
    TextView title;
}
