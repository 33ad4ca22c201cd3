/*
 * Holds the row container, name text and check icon that RadioPkgAdapter stores as each row view's
 * tag.
 */
package com.music.base.widget.dialog.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
    RelativeLayout container;
    TextView nameView;
    ImageView checkIcon;
}
