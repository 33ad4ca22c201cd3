package com.music.base.widget;

/**
 *
 * 音乐列表的头
 */
public interface MusicListTitleListener {
    /**
     * play all
     */
    public void onPlayAll();

    /**
     * select all
     */
    public void onSelectAllChanged();

    /**
     * MENU click
     */
    public void onMenuClick();
}
