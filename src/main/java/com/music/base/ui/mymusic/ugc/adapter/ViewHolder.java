/*
 * Holds the child views of one inflated row so getView can rebind recycled rows without repeated
 * findViewById calls; it is stored as the row view's tag.
 */
package com.music.base.ui.mymusic.ugc.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder
{
    View itemView;
    TextView nameView;
    TextView dateView;
    RelativeLayout moreLayout;
    View divider;
    View lastDivider;
    ProgressBar progressBar;
    TextView progressText;
    TextView failedView;
    LinearLayout progressLayout;
}
