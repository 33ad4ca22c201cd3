package com.music.base.ui.musicshow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Viewholder.
 */
class MusicViewHolder {

    /**
     * 头像.
     */
    ImageView headImage;

    /**
     * 时间.
     */
    TextView timeText;

    /**
     * 歌曲观看数.
     */
    TextView playCountText;

    /**
     * 用户.
     */
    TextView userText;

    /**
     * 赞文字.
     */
    TextView praiseText;

    /**
     * 评论文字.
     */
    TextView commentText;

    /**
     * 赞标志.
     */
    ImageView praiseMark;

    /**
     * 收藏布局.
     */
    View favoriteLayout;

    /**
     * 评论布局.
     */
    View commentLayout;

    /**
     * 更多布局.
     */
    View moreLayout;

    /**
     * 音乐内容(聚合类).
     */
    View contentLayout;

    /**
     * 歌曲的封面.
     */
    ImageView posterImage;

    /**
     * 歌曲标题.
     */
    TextView titleText;

    /**
     * 播放按钮.
     */
    ImageView playButton;

    /**
     * 收藏成功提示.
     */
    TextView favoriteTip;
}
