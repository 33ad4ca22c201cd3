/*
 * Holds the looked-up child views of one chart row: the container, footer, cover, title and the
 * three preview track lines.
 */
package com.music.base.ui.music.home.detail.radio;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ChartItemHolder {
    LinearLayout container;

    View footer;

    ImageView cover;

    TextView title;

    TextView track1;

    TextView track2;

    TextView track3;
}
