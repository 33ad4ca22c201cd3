package com.huawei.softclient.common.audioplayer.palylist;

import com.huawei.softclient.common.audioplayer.model.Music;
import com.huawei.softclient.common.audioplayer.utils.LogUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 播放列表管理类
 *
 */
public final class PlayListHub {

    /**
     * PlayList name of basic playlist
     */
    public static final String NAME_MAIN_PLAY_LIST = "main_play_list";

    /**
     * This is an eager singleton, so the main playlist exists before any static method is called.
     */
    private static PlayListHub mInstance = new PlayListHub();

    private PlayListImpl mMainPlaylist;

    /**
     * Named playlists other than the main one live here. The main list is held separately and is
     * never put in this map.
     */
    private Map<String, PlayListImpl> mOtherPlaylists;

    private PlayListHub() {
        init();
    }

    /**
     * Add music.
     *
     * @param music    the music
     * @param position the position
     * @param playList the play list
     * @return the int -1 表示添加失败
     */
    public static int addMusic(Music music, int position, String playList) {
        // A null name means the main playlist. The main list always exists, so creatPlayList is
        // reached only for other names.
        if (playList == null) {
            playList = NAME_MAIN_PLAY_LIST;
        }
        PlayListImpl list = getPlayList(playList);
        if (list == null) {
            list = creatPlayList(playList);
        }

        // -1 comes back only if creation failed or the list itself returned -1. A null music here
        // throws IllegalArgumentException from PlayListImpl instead.
        return list != null ? list.addMusic(music, position) : -1;
    }

    /**
     * 添加音乐模型.
     *
     * @param music    音乐模型
     * @param playList 目标播放列表
     * @return -1 表示添加失败
     */
    public static int addMusic(Music music, String playList) {
        if (playList == null) {
            playList = NAME_MAIN_PLAY_LIST;
        }
        PlayListImpl list = getPlayList(playList);
        if (list == null) {
            list = creatPlayList(playList);
        }

        // Unlike the positional overload, a null music returns -1 here rather than throwing.
        return list != null ? list.addMusic(music) : -1;
    }

    /**
     * 添加音乐模型列表
     *
     * @param musicList 要添加的音乐模型列表
     * @param playList  目标列表
     * @return -1 表示添加失败
     */
    public static int addMusics(List<? extends Music> musicList, String playList) {
        LogUtils.debug("PlayListHub addMusics:" + playList);
        if (playList == null) {
            playList = NAME_MAIN_PLAY_LIST;
        }
        PlayListImpl list = getPlayList(playList);
        if (list == null) {
            list = creatPlayList(playList);
        }

        // A null or empty musicList throws IllegalArgumentException from PlayListImpl rather than
        // returning -1.
        return list != null ? list.addMusics(musicList) : -1;
    }

    /**
     * Creat play list.
     *
     * @param name the name
     * @return the play list impl
     */
    public static PlayListImpl creatPlayList(String name) {
        PlayListImpl playList = new PlayListImpl(name);
        try {
            // put replaces any existing list of the same name, discarding its songs. A list
            // created under NAME_MAIN_PLAY_LIST is never returned by getPlayList.
            mInstance.mOtherPlaylists.put(name, playList);
        } catch (Exception e) {
            LogUtils.error("PlayListHub creatPlayList", e);
            playList = null;
        }
        return playList;
    }

    /**
     * Del play list boolean.
     * <p/>
     * 删除指定的playList
     *
     * @param name the name
     * @return the boolean
     */
    public static boolean delPlayList(String name) {
        try {
            // Only entries in the map can be removed, so deleting the main playlist always returns
            // false.
            if (mInstance.mOtherPlaylists.remove(name) != null) {
                LogUtils.debug("PlayListHub delPlayList ok");
                return true;
            }
        } catch (Exception e) {
            LogUtils.error("PlayListHub delPlayList", e);
        }
        LogUtils.error("PlayListHub delPlayList failed");
        return false;
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static PlayListHub getInstance() {
        return mInstance;
    }

    /**
     * @return the mMainPlaylist
     */
    public static PlayListImpl getMainPlayList() {
        return mInstance.mMainPlaylist;
    }

    public static String getMainPlayListName() {
        return NAME_MAIN_PLAY_LIST;
    }

    /**
     * Gets play list.
     *
     * @param name the name
     * @return the play list
     */
    public static PlayListImpl getPlayList(String name) {
        // The main name is checked first, so it always resolves to mMainPlaylist even if the map
        // holds an entry with that name.
        if (NAME_MAIN_PLAY_LIST.equals(name)) {
            return mInstance.mMainPlaylist;
        }

        return mInstance.mOtherPlaylists.get(name);
    }

    /**
     * 获取播放列表的完整列表.
     *
     * @param playList PlayList name
     * @return 播放列表的完整列表，如果指定名称的 PlayList 不存在，则返回 null
     */
    public static List<Music> getPlayListFullMusics(String playList) {
        if (playList == null) {
            playList = NAME_MAIN_PLAY_LIST;
        }

        PlayListImpl list = getPlayList(playList);
        return (list == null ? null : list.getFullList());
    }

    /**
     * Remove music music.
     *
     * @param playList the play list
     * @param pos      the pos
     * @return the music
     */
    public static Music removeMusic(String playList, int pos) {
        if (playList == null) {
            playList = NAME_MAIN_PLAY_LIST;
        }
        PlayListImpl list = getPlayList(playList);
        return (list == null ? null : list.removeMusic(pos));
    }

    /**
     * 从播放列表中移除指定音乐.
     *
     * @param playList 要操作的播放列表名称
     * @param music    音乐模型
     * @return 是否操作成功
     */
    public static boolean removeMusic(String playList, Music music) {
        if (playList == null) {
            playList = NAME_MAIN_PLAY_LIST;
        }
        PlayListImpl list = getPlayList(playList);
        return (list == null ? false : list.remove(music));
    }

    /**
     * Init.
     */
    private void init() {
        mMainPlaylist = new PlayListImpl(NAME_MAIN_PLAY_LIST);
        // The map is wrapped as synchronized because playlists are created and deleted from static
        // methods that any thread may call.
        mOtherPlaylists = Collections.synchronizedMap(new HashMap<String, PlayListImpl>());
    }
}
