/*
 * Contract for driving playback: listener registration, loading and navigating playlists, pause
 * and resume, play mode and progress, saving state and audition logs, plus the callback
 * registration it inherits from CallbackRegistry. LoadPlayListTask fetches the PlayerLogic module
 * from LogicCenter and casts it to this interface, so that module must implement it.
 */
package com.huawei.musiclogic.service.player;

import com.huawei.musiclogic.model.UserAuditionLog;
import com.huawei.musiclogic.schedule.api.CallbackRegistry;
import com.huawei.musiclogic.service.player.event.PlayerListener;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.huawei.musiclogic.service.player.info.PlayState;
import com.huawei.musiclogic.service.player.info.ProgressInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.softclient.common.audioplayer.palylist.PlayMode;
import com.huawei.softclient.common.audioplayer.playback.config.AudioPlayerConfig;

import java.util.List;

public interface PlayerControl extends CallbackRegistry {
    void addListener(PlayerListener listener);

    void addMusics(List<MusicContent> list);

    boolean containsList(String listName);

    void playMusic(long seekPos, String musicCode, MusicPlayInfo musicPlayInfo, boolean needNotify);

    void clearAuditionLogs();

    void clearPlayList();

    List<UserAuditionLog> getAuditionLogs();

    MusicPlayInfo getCurrentInfo();

    PlayState getCurrentList();

    int getPlayIndex();

    List<MusicPlayInfo> getPlayInfos();

    PlayMode getPlayMode();

    String getPlayListName();

    ProgressInfo getPlayStatus();

    boolean isOnline();

    boolean isPlaying();

    boolean isPrepared();

    boolean isRepeating();

    void onAppExit();

    void pause();

    void playAt(int index);

    void playNext();

    /**
     * LoadPlayListTask calls this from its own background thread. It passes a list rebuilt from
     * settings whose start position is the saved play index.
     */
    void playPlayList(MusicPlayList musicPlayList);

    void playPrevious();

    void refreshState();

    void release();

    void removeListener(PlayerListener listener);

    void resume();

    void saveState();

    void setAutoPlay(boolean autoPlay);

    void setConfig(AudioPlayerConfig audioPlayerConfig);

    void setPlayList(MusicPlayList musicPlayList);

    void setPlayListInfo(PlayState playState);

    void setPlayMode(PlayMode playMode);

    void setProgress(int position, int duration);

    void stopPlayback();
}
