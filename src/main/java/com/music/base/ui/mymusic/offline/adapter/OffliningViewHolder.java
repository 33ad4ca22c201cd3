/*
 * Caches one offlining row's views. getView fills it once per inflated row and keeps it as the
 * row's tag, and bindItem then sets texts, icons, progress and visibility on it.
 */
package com.music.base.ui.mymusic.offline.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class OffliningViewHolder {
    TextView title;
    TextView subtitle;
    ProgressBar progressBar;
    TextView sizeText;
    TextView speedText;
    RelativeLayout actionLayout;
    ImageView actionIcon;
    ImageView statusIcon;
    LinearLayout statusLayout;
    View divider;
    View lastDivider;
}
