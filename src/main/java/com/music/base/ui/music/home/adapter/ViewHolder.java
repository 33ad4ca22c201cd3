package com.music.base.ui.music.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表视图的缓存核心
 */
class ViewHolder {
    // 标题
    TextView titleView;
    // 副标题，收听次数
    TextView subtitleView;
    // 封面图片
    ImageView coverView;
    // 简介预览，专辑、歌曲、视频的描述
    TextView previewView1;
    // 歌曲专用的序号
    TextView previewView2;
}
