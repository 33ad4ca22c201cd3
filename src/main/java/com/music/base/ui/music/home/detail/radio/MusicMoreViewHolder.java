/*
 * Holds the views of one song row so that MusicMoreAdapter can rebind a recycled row without
 * looking them up again. The adapter sets every field once when it inflates the row and stores the
 * holder as the row's tag.
 */
package com.music.base.ui.music.home.detail.radio;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 单曲列表项视图Holder
 *
 */
public class MusicMoreViewHolder {
    //正在播放标志
    public ImageView coverImage;

    //歌曲名
    public TextView titleView;

    //副标题
    public TextView subtitleView;

    //内容View
    public View rootView;

    //更多操作区域
    public RelativeLayout contentLayout;

    //选中状态
    public CheckBox checkBox;

    //按是否最后一行切换显示
    public View normalIndex;
    public View selectedIndex;

    //收费标志
    public ImageView freeIcon;

    //下载状态
    public ImageView downloadIcon;

}
