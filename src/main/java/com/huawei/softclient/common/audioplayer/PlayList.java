/*
 * A play list contract: songs are added at the end, at an index or in bulk, and removed by object,
 * by index or all together, while the list reports its count, full contents, name, selected song
 * and position, and its play mode.
 */
package com.huawei.softclient.common.audioplayer;

import com.huawei.softclient.common.audioplayer.model.Music;
import com.huawei.softclient.common.audioplayer.palylist.PlayMode;

import java.util.List;

/**
 * 歌单
 */
public interface PlayList {
    /**
     * 添加歌曲到末尾
     *
     * @return 在歌单中的索引号, -1 表示添加失败
     */
    int addMusic(Music music);

    /**
     * 添加歌曲到指定位置
     *
     * @return 在歌单中的索引号
     */
    int addMusic(Music music, int index);

    /**
     * 批量添加歌曲
     *
     * @return 添加后的索引号
     */
    int addMusics(List<? extends Music> musics);

    int getCount();

    List<Music> getFullList();

    String getName();

    PlayMode getPlayMode();

    Music getSelectedMusic();

    int getSelectedPos();

    boolean isEmpty();

    boolean remove(Music music);

    void removeAll();

    Music removeMusic(int index);

    void setPlayMode(PlayMode mode);
}
