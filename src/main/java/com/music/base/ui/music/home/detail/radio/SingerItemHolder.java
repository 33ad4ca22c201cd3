/*
 * Holds the child views of one singer row, found once on inflation.
 */
package com.music.base.ui.music.home.detail.radio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SingerItemHolder {
    ImageView cover;

    TextView title;

    View divider;

    View footer;
}
