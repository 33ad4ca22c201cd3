/*
 * Plain holder of one row's views. ListItemViewTool writes these package-private fields directly
 * and toggles the layouts' visibility, so one holder can show an operation, blank, title, sort or
 * icon row.
 */
package com.music.base.ui.mymusic.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ListItemViewHolder {
    View itemView;
    // 操作条目（排序）
    RelativeLayout operLayout;
    // 图标条目
    RelativeLayout iconLayout;
    LinearLayout headerLayout;
    LinearLayout footerLayout;
    LinearLayout endLineLayout;
    // 空白条目
    View blankView;

    // sort and title rows
    View divider;
    TextView actionText;
    ImageView actionIcon;
    TextView subtitle;

    // icon
    ImageView icon;
    TextView title;
    ImageView shareBadge;
    ImageView tipIcon;
    TextView countText;
    ImageView countIcon;
    TextView songCountText;
}
