/*
 * Caches a chart row's cover, title, date and two divider views, kept as the row's tag.
 */
package com.music.base.ui.music.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ChartViewHolder {
    ImageView cover;
    TextView date;
    View first;
    View second;
    TextView title;
}
