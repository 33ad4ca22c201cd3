/*
 * Holds the child views of one list row, found once and then reused. It has no behaviour of its
 * own.
 */
package com.music.base.ui.music.home.detail.radio;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViewHolder {
    RelativeLayout moreLayout;

    View topDivider;

    ImageView cover;

    TextView titleText;

    TextView artistText;

    TextView durationText;

    View bottomDivider;
}
