/*
 * Holds the child views of one notice row, looked up once and stored as the row's tag for reuse.
 */
package com.music.base.ui.app.message.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class NoticeViewHolder2 {
    TextView timeView;

    TextView contentView;

    ImageView coverView;

    TextView titleView;

    TextView authorView;

    LinearLayout containerLayout;
}
