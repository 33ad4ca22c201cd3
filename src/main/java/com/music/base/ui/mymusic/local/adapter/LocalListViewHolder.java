/*
 * Holds the views of one local-list row, grouped into song, singer and folder fields; the adapters
 * in this package read and fill them directly because the fields are package-private.
 */
package com.music.base.ui.mymusic.local.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 本地歌曲列表适配器的每项的ViewHolder对象
 */
public class LocalListViewHolder {
    /**
     * Whole-row container; SongListAdapter sets its play-on-click listener here.
     */
    RelativeLayout itemLayout;

    //首字母
    TextView sectionHeader;

    //本地歌曲标示图标
    ImageView localIcon;

    //播放中标志
    ImageView playingIndicator;

    //歌曲标题
    TextView titleText;

    //更多操作按钮（可以隐藏）
    RelativeLayout moreLayout;
    ImageView moreIcon;

    //歌手与专辑名称
    TextView artistText;

    RelativeLayout actionLayout;

    TextView sizeText;

    TextView extraText;


    RelativeLayout songLayout;

    //歌手名称
    TextView singerNameText;

    //歌手所含音乐数量
    TextView songCountText;

    /**
     * Singular or plural song label shown next to songCountText.
     */
    TextView songCountLabel;

    RelativeLayout folderLayout;

    //文件夹名称
    TextView folderNameText;

    //文件夹路径
    TextView folderPathText;

    //文件夹所含音乐数量
    TextView folderCountText;

    View divider;
    View bottomDivider;

}
