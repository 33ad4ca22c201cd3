package com.music.base.ui.music.list.adapter;

/**
 * 点击歌单的播放按钮
 */
public interface PlayListCallback
{
    /**
     * 播放歌单
     * @param listId 歌单id
     * @param listName 歌单名称
     */
    void playPlaylist(String listId, String listName);
}
