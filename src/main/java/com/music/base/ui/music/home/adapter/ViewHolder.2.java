package com.music.base.ui.music.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Plain holder for one row's views. Fields stay null until assigned.
 */
class ViewHolder {
    ImageView coverView;

    TextView previewView1;

    TextView previewView2;

    TextView subtitleView;

    TextView titleView;
}
