/*
 * Static front end with no state of its own: each command is forwarded to the static
 * AudioPlayerHub, with the hub's boolean arguments fixed per method. Callers therefore choose
 * between load-only and load-and-play, or plain seek and seek-and-play, by method name. Only the
 * playList overload that takes a PlayMode also touches PlayListHub, to set the mode on the stored
 * list before it is loaded.
 */
package com.huawei.softclient.common.audioplayer.playback.controller;

import android.content.Context;

import com.huawei.softclient.common.audioplayer.PlayList;
import com.huawei.softclient.common.audioplayer.model.Music;
import com.huawei.softclient.common.audioplayer.palylist.PlayListHub;
import com.huawei.softclient.common.audioplayer.palylist.PlayMode;
import com.huawei.softclient.common.audioplayer.playback.AudioPlayerHub;
import com.huawei.softclient.common.audioplayer.playback.config.AudioPlayerConfig;

/**
 * 播放器按键: 把AudioPlayerHelper的命令交给AudioPlayerHub
 */
public final class AudioPlayKeys {
    /**
     * Private constructor: the class is used only through its static methods.
     */
    private AudioPlayKeys() {
    }

    public static void init(Context context, AudioPlayerConfig config) {
        AudioPlayerHub.init(config, context);
    }

    public static boolean isInited() {
        return AudioPlayerHub.isInited();
    }

    public static Music getCurMusic() {
        return AudioPlayerHub.getCurMusic();
    }

    public static PlayList getCurPlayList() {
        return AudioPlayerHub.getCurPlayList();
    }

    public static String getPlayListName() {
        PlayList playList = AudioPlayerHub.getCurPlayList();
        // Returns null rather than throwing when no list is current.
        return playList == null ? null : playList.getName();
    }

    public static int getState() {
        return AudioPlayerHub.getPlayerState();
    }

    public static int getErrorCode() {
        return AudioPlayerHub.getErrorCode();
    }

    public static int getVolume() {
        return AudioPlayerHub.getVolume();
    }

    public static void setVolume(int volume) {
        AudioPlayerHub.setVolume(volume);
    }

    /**
     * 载入歌单, 不播放
     */
    public static void loadPlayList(String name, int index) {
        // The third argument false is what separates this from playList, which passes true for the
        // same name and index.
        AudioPlayerHub.loadPlayList(name, index, false);
    }

    public static void restorePlayList(String name, int index) {
        AudioPlayerHub.restorePlayList(name, index);
    }

    /**
     * 载入歌单并播放
     */
    public static void playList(String name, int index) {
        AudioPlayerHub.loadPlayList(name, index, true);
    }

    /**
     * 先设置歌单的播放模式, 再载入歌单并播放
     */
    public static void playList(String name, int index, PlayMode playMode) {
        PlayList playList = PlayListHub.getPlayList(name);
        // An unknown list name or a null mode leaves the mode unchanged, but the load and play
        // below still run with the same name and index.
        if (playList != null && playMode != null) {
            playList.setPlayMode(playMode);
        }
        // The mode is set before loading, so the hub sees the new mode when it loads the list.
        AudioPlayerHub.loadPlayList(name, index, true);
    }

    /**
     * 播放不属于歌单的一首歌
     */
    public static void playMusic(Music music) {
        AudioPlayerHub.loadMusic(music, true, true);
    }

    public static void delPlayList() {
        AudioPlayerHub.delCurPlaylist();
    }

    public static void play() {
        AudioPlayerHub.play();
    }

    public static void pause() {
        AudioPlayerHub.pause();
    }

    public static void stop() {
        AudioPlayerHub.stop();
    }

    /**
     * 用户切到下一首: 顺序播放到末尾时也回到第一首
     */
    public static void next() {
        AudioPlayerHub.next(true);
    }

    public static void prev() {
        AudioPlayerHub.prev();
    }

    /**
     * 跳转, 暂停中只记录位置
     */
    public static void seek(int pos) {
        // The true argument is fixed here and in seekAndPlay; callers cannot pass false through
        // this class.
        AudioPlayerHub.seek(pos, true);
    }

    /**
     * 跳转并播放
     */
    public static void seekAndPlay(int pos) {
        AudioPlayerHub.seekAndPlay(pos, true);
    }
}
