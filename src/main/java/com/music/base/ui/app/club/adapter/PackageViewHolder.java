/*
 * Caches the child views of one music_pkg_item row so that getView looks them up only once per
 * inflation. PackageListAdapter fills this holder and stores it as the row's tag.
 */
package com.music.base.ui.app.club.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class PackageViewHolder {
    LinearLayout headerLayout;

    LinearLayout bodyLayout;

    View divider;

    TextView nameText;

    TextView descText;

    TextView priceText;

    TextView syncText;

    Button actionButton;

    ImageView checkIcon;

    LinearLayout featureContainer;

    TextView cancelText;

    ImageView arrowIcon;

    TextView expireText;
}
