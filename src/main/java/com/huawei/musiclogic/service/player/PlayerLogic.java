/*
 * Drives the shared AudioPlayerHelper engine: setConfig initializes it once with a config built
 * here and registers a MusicPlayCallback, after which the playback methods forward load, play,
 * pause, stop, seek, next and previous calls to the engine. The play mode saved in PlayerCache is
 * reapplied to the engine's current list whenever a list is loaded, playback resumes or the mode
 * changes. The tryToPlayTime field is set at each play attempt and cleared by reportLiveRadio,
 * which sends a live-content listen report before stops, releases and list changes. Audition logs
 * are built from subscription and download state, then sent through ApplicationLogicApi or
 * appended to a JSON array under OFFLINE_REPORT_TAB. Lyrics come from an existing download task or
 * a new one, and their path is delivered through PlayerEventDispatcher.
 */
package com.huawei.musiclogic.service.player;

import android.content.Context;
import android.util.Log;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.ambp.ability.utils.network.NetworkUtils;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.model.UserAuditionLog;
import com.huawei.musiclogic.schedule.api.ScheduleEvent;
import com.huawei.musiclogic.schedule.api.Scheduler;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.application.ApplicationLogicApi;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.download.DownloadTaskManager;
import com.huawei.musiclogic.service.player.cache.PlayerCache;
import com.huawei.musiclogic.service.player.event.PlayerEventDispatcher;
import com.huawei.musiclogic.service.player.event.PlayerListener;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.huawei.musiclogic.service.player.info.PlayDataType;
import com.huawei.musiclogic.service.player.info.PlayState;
import com.huawei.musiclogic.service.player.info.ProgressInfo;
import com.huawei.musiclogic.service.player.support.MusicPlayCallback;
import com.huawei.musiclogic.service.player.support.restore.RestorePlayListSupport;
import com.huawei.musiclogic.service.player.support.url.GetRemoteUrlSupport;
import com.huawei.musiclogic.service.subscription.SubscriptionApi;
import com.huawei.musiclogic.service.subscription.SubscriptionLogic;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.client.StoragePaths;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.ability.store.StatKey;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.UserOrderServiceInfo;
import com.huawei.softclient.common.audioplayer.AudioPlayerHelper;
import com.huawei.softclient.common.audioplayer.PlayList;
import com.huawei.softclient.common.audioplayer.model.PlayEngineParams;
import com.huawei.softclient.common.audioplayer.palylist.PlayMode;
import com.huawei.softclient.common.audioplayer.playback.config.AudioPlayerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Player logic: controls playback through AudioPlayerHelper, keeps the play mode and the play list,
 * downloads lyrics and reports listening logs.
 */
public class PlayerLogic extends Scheduler implements PlayerControl {
    private static final String TAG = "PlayerLogic";
    /**
     * lock
     */
    final Object lock = new Object();
    /**
     * Written only by setAutoPlay and returned unchanged by isPrepared.
     */
    private boolean ready;
    /**
     * Stays null until getCurrentList or setPlayListInfo runs; getCurrentList turns null into
     * PlayState.normal.
     */
    private PlayState playerState;
    private MusicPlayCallback receiver;
    /**
     * Start of the current play attempt in epoch milliseconds; 0 means no attempt is pending, and
     * reportLiveRadio resets it to 0 after reporting.
     */
    private volatile long tryToPlayTime;
    /**
     * True while playPlayList swaps lists, which makes isOnline return false so no live report
     * fires mid-swap.
     */
    private boolean loadingMusic = false;
    /**
     * When true, resume keeps the existing tryToPlayTime instead of restarting the attempt clock.
     */
    private volatile boolean playTimeRemembered;
    /**
     * Attached to every lyric DownloadDispatcher created by downloadLyric.
     */
    LyricDownloadCallback lyricListener = new LyricDownloadCallback(this);

    @Override
    public void onEventHook(ScheduleEvent event) {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        super.onEventHook(event);
        // A finished logout stops the engine and resets the state to normal through playNext;
        // every other event is only passed to the superclass hook.
        switch (event) {
            case LogoutFinish:
                playNext();
                break;
            default:
                break;
        }
    }

    /**
     * Sets whether the try-play time is already remembered, so that resuming does not reset it
     *
     * @param remember true if the try-play time is already remembered
     */
    public void setPlayTimeRemembered(boolean remember) {
        this.playTimeRemembered = remember;
    }

    /**
     * Get the start time of the current play attempt
     *
     * @return the start time in milliseconds, 0 if none
     */
    public long getTryToPlayTime() {
        return this.tryToPlayTime;
    }

    public void setTryToPlayTime(long time) {
        Logger2.d(TAG, "setTryToPlayTime:" + time);
        this.tryToPlayTime = time;
    }

    /**
     * Record the current time as the start of the play attempt
     */
    final void rememberTryPlayTime() {
        Logger2.d(TAG, "rememberCurrTryPlayTime");
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        setTryToPlayTime(System.currentTimeMillis());
    }

    @Override
    public void setConfig(AudioPlayerConfig config) {
        // The engine is set up only once; later calls, including ones with a different config, do
        // nothing.
        if (!AudioPlayerHelper.isAudioPlayerInited()) {
            Logger2.w(TAG, "playerLogicTag, initPlayerConfig, AudioPlayerHelper is not Inited!");

            // The receiver must exist before buildPlayerConfig runs, because the
            // GetRemoteUrlSupport built there is given this receiver.
            receiver = new MusicPlayCallback(this);
            AudioPlayerHelper.init((Context) SdkConfig.getInstance().getContext(),
                    buildPlayerConfig(config));
            AudioPlayerHelper.registReceiver(receiver);

            // After the engine is running, a CacheWriteTask is started on its own thread.
            startInitThread();
        }
    }

    @Override
    public void addListener(PlayerListener listener) {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        PlayerEventDispatcher.getInstance().addListener(listener);
    }

    @Override
    public void removeListener(PlayerListener listener) {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        PlayerEventDispatcher.getInstance().removeListener(listener);
    }

    @Override
    public void setPlayList(MusicPlayList playList) {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        // The outgoing live content is reported first, while it is still current; the new list is
        // then handed to a PlayPlayListTask on a new thread.
        reportLiveRadio();
        new Thread(new PlayPlayListTask(this, playList)).start();
    }

    /**
     * play the playList
     *
     * @param inPlayList music play list
     */
    @Override
    public void playPlayList(MusicPlayList inPlayList) {
        Logger2.v(TAG, "QDI:mCurPlayerState" + playerState);

        // An empty or missing list returns early, leaving the engine, the timer and loadingMusic
        // untouched.
        if (!MusicPlayList.isNotEmpty(inPlayList)) {
            Logger2.w(TAG, "playerLogicTag, loadMusic, playList is invalid");
            return;
        }

        rememberTryPlayTime();

        // Raised for the whole swap so isOnline returns false while the old list is removed and
        // the new one is loaded.
        loadingMusic = true;
        String curListName = getPlayListName();
        Logger2.d(TAG,
                "playerLogicTag, loadMusic, newlistname: " + inPlayList.getPlaylistName() + ", oldlistname: " + curListName);
        // The old engine list is deleted by name before the new one is added; with no current list
        // the name is null and nothing is deleted.
        if (!StringUtils.isEmpty(curListName)) {
            AudioPlayerHelper.delPlayList(curListName);
        }

        // Musics are registered under the new list's name, then that list is loaded at its start
        // position.
        AudioPlayerHelper.addMuiscs(inPlayList.getMusicList(), inPlayList.getPlaylistName());
        int startPos = inPlayList.getStartPlayPos();
        AudioPlayerHelper.loadPlayList(inPlayList.getPlaylistName(), startPos);

        // applyPlayMode acts on the engine's current list, so the saved mode is applied only after
        // loadPlayList has made the new list current.
        PlayMode curPlayMode = PlayerCache.getInstance().loadPlayMode();
        applyPlayMode(curPlayMode);

        loadingMusic = false;
    }

    @Override
    public void release() {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        Logger2.d(TAG, "playerLogicTag, playOrPause");
        // Toggles playback: pauses when the engine is playing, otherwise resumes.
        if (isPlaying()) {
            this.pause();
        } else {
            this.resume();
        }
    }

    @Override
    public void pause() {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        Logger2.d(TAG, "playerLogicTag, pause");
        MusicPlayInfo playInfo = getCurrentInfo();
        if (playInfo != null) {
            // The engine is paused only when the current item has a nonzero last play time and is
            // not live content; in every other case playback is stopped through playNext. Nothing
            // happens when there is no current item.
            if (playInfo.getLastPlayTime() != 0 && !isOnline()) {
                AudioPlayerHelper.pause();
            } else {
                playNext();
            }
        }
    }

    @Override
    public void resume() {
        Logger2.d(TAG, "playerLogicTag, play");
        // Nothing to do without a loaded list, or when the engine is already playing.
        if (!hasPlayList()) {
            return;
        } else if (isPlaying()) {
            return;
        }

        // A resume starts a new attempt unless setPlayTimeRemembered(true) asked to keep the
        // earlier start time.
        if (!playTimeRemembered) {
            rememberTryPlayTime();
        }

        /**
         * apply the cached play mode to the current play list
         */
        PlayMode curPlayMode = PlayerCache.getInstance().loadPlayMode();
        applyPlayMode(curPlayMode);

        int state = getPlayState();
        // in this state the play list has to be replayed
        if (39 == state) {
            replayPlayList();
        } else {
            Logger2.d(TAG, "playerLogicTag, play, cur state: " + state);
            AudioPlayerHelper.play();
        }
    }

    private void replayPlayList() {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        Logger2.d(TAG, "playerLogicTag, play, need replay");

        String listName = getPlayListName();
        // getPlayListName yields null when there is no list, so the replay is skipped in that
        // case.
        if (!StringUtils.isEmpty(listName)) {
            AudioPlayerHelper.playPlayList(listName, AudioPlayerHelper.getCurrentPlayList().getSelectedPos());
        }
    }

    @Override
    public void playNext() {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        Logger2.d(TAG, "playerLogicTag, stop");

        // Reporting happens before the stop, while getCurrentInfo still returns the live item and
        // tryToPlayTime is still set.
        reportLiveRadio();

        AudioPlayerHelper.stop();
        setPlayListInfo(PlayState.normal);
    }

    @Override
    public void playPrevious() {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        Logger2.d(TAG, "playerLogicTag, release");

        // The live report is sent before the engine is released, for the same reason as in
        // playNext.
        reportLiveRadio();

        AudioPlayerHelper.release();
    }

    @Override
    public void clearPlayList() {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        Logger2.d(TAG, "playerLogicTag, next");

        // Moving to the next track counts as a new play attempt, so the start time is refreshed
        // first; without a list nothing happens.
        if (hasPlayList()) {
            rememberTryPlayTime();
            AudioPlayerHelper.next();
        }
    }

    @Override
    public void stopPlayback() {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        Logger2.d(TAG, "playerLogicTag, previous");

        // Moving to the previous track also restarts the attempt clock; without a list nothing
        // happens.
        if (hasPlayList()) {
            rememberTryPlayTime();
            AudioPlayerHelper.prev();
        }
    }

    @Override
    public void playAt(int seekPos) {
        Logger2.d(TAG, "playerLogicTag, seekTo: " + seekPos);

        MusicPlayInfo curPlayMusic = getCurrentInfo();
        if (curPlayMusic == null) {
            Logger2.d(TAG, "playerLogicTag, curPlayMusic is null ");
            return;
        } else if (curPlayMusic.isAsyncGetLocalPath()) {
            int decryptedPos = 0;
            long totalSize = curPlayMusic.getTotalSize();

            // A totalSize of 0 or less leaves decryptedPos at 0, so any positive seek is held as
            // buffering.
            if (totalSize > 0L) {
                decryptedPos = (int) (curPlayMusic.getDuration() * curPlayMusic.getDecryptedLen() / totalSize);
            }

            Logger2.i(TAG,
                    "seekTo, decrypted music, decryptedPos:" + decryptedPos + "|seekPos:" + seekPos + "|decryptedLen:" + curPlayMusic.getDecryptedLen() + "|duration:" + curPlayMusic.getDuration() + "|totalSize:" + curPlayMusic.getTotalSize());
            // A target past the decrypted part pauses the engine, keeps the target on the item and
            // marks the state as buffer.
            if (decryptedPos < seekPos) {
                Logger2.i(TAG, "seekTo, seekPos not decrypted");
                //pos not ready
                AudioPlayerHelper.pause();
                curPlayMusic.setSeekPos(seekPos);
                setPlayListInfo(PlayState.buffer);
            } else {
                Logger2.i(TAG, "seekTo, seekPos has been decrypted");
                AudioPlayerHelper.seek(seekPos);
            }
        } else {
            Logger2.i(TAG, "seekTo, seekPos, not decrypted music");
            AudioPlayerHelper.seek(seekPos);
        }
    }

    @Override
    public void onAppExit() {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        Logger2.d(TAG, "playerLogicTag, switchPlayMode");

        // Cycles the saved mode: shuffle to song repeat, song repeat to list repeat, and any other
        // mode to shuffle.
        PlayMode curPlayMode = getPlayMode();
        // A null mode is first saved as list repeat; the switch then falls into its default
        // branch, so the mode ends as shuffle after two saves.
        if (curPlayMode == null) {
            curPlayMode = PlayMode.PLAY_LIST_REPEAT;
            setPlayMode(PlayMode.PLAY_LIST_REPEAT);
        }
        switch (curPlayMode) {
            case PLAY_LIST_SHUFFLE:
                setPlayMode(PlayMode.SONG_REPEAT);
                break;
            case SONG_REPEAT:
                setPlayMode(PlayMode.PLAY_LIST_REPEAT);
                break;
            default:
                setPlayMode(PlayMode.PLAY_LIST_SHUFFLE);
                break;
        }
    }

    @Override
    public List<com.huawei.musiclogic.service.player.info.MusicPlayInfo> getPlayInfos() {

        /**
         * Return the list of play information
         */
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        List<com.huawei.musiclogic.service.player.info.MusicPlayInfo> infos = new ArrayList<>();
        // Returns a new list holding the engine's entries, each cast to MusicPlayInfo, so every
        // entry must be of that type; with no list the result is empty.
        if (hasPlayList()) {
            List list = AudioPlayerHelper.getCurrentPlayList().getFullList();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                infos.add((com.huawei.musiclogic.service.player.info.MusicPlayInfo) list.get(i));
            }
        }
        return infos;
    }

    @Override
    public com.huawei.musiclogic.service.player.info.MusicPlayInfo getCurrentInfo() {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        // Returns the engine's current music only when getPlayIndex is above 0, so a missing list
        // or a zero count yields null.
        MusicPlayInfo curPlayMusic =
                getPlayIndex() > 0 ? (MusicPlayInfo) AudioPlayerHelper.getCurrentMusic() : null;

        return curPlayMusic;
    }

    @Override
    public String getPlayListName() {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        String listName = null;
        // Null when no list is loaded.
        if (hasPlayList()) {
            listName = AudioPlayerHelper.getCurrentPlayList().getName();
        }

        return listName;
    }

    @Override
    public int getPlayIndex() {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        // Returns the current list's getCount value, or 0 when no list is loaded.
        if (hasPlayList()) {
            return AudioPlayerHelper.getCurrentPlayList().getCount();
        } else {
            return 0;
        }
    }

    @Override
    public void refreshState() {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        Logger2.i(TAG, "clearCurrentPlayList");
        // Removes the engine list by name and clears the cached list; without a list nothing is
        // cleared.
        if (hasPlayList()) {
            PlayList curPlayList = AudioPlayerHelper.getCurrentPlayList();
            AudioPlayerHelper.delPlayList(curPlayList.getName());
            PlayerCache.getInstance().clearPlayList();
        }
    }

    @Override
    public PlayMode getPlayMode() {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        // Read from PlayerCache, not from the engine, so it reflects the last saved mode even when
        // no list is loaded.
        return PlayerCache.getInstance().loadPlayMode();
    }

    @Override
    public void setProgress(int progress, int totalSize) {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        MusicPlayInfo curMusicPlayInfo = getCurrentInfo();
        // Progress is written into the current item's ProgressInfo; with no current item the
        // update is dropped and a warning is logged.
        if (curMusicPlayInfo == null) {
            Logger2.w(TAG, "playerLogicTag, setCurMusicPlayProgress, curMusicPlayInfo is null");
        } else {
            curMusicPlayInfo.getProgressInfo().setCurProgress(progress);
            curMusicPlayInfo.getProgressInfo().setTotalSize(totalSize);
        }
    }

    public void setCurMusicBufferProgress(int bufferProgress) {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        MusicPlayInfo curMusicPlayInfo = getCurrentInfo();
        // Same null handling as setProgress: without a current item the buffer percent is dropped.
        if (curMusicPlayInfo == null) {
            Logger2.w(TAG, "playerLogicTag, setCurMusicBufferProgress, curMusicPlayInfo is null");
        } else {
            curMusicPlayInfo.getProgressInfo().setBufferPercent(bufferProgress);
        }
    }

    @Override
    public ProgressInfo getPlayStatus() {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        ProgressInfo progressInfo = null;
        MusicPlayInfo curMusicPlayInfo = getCurrentInfo();
        // Returns the current item's own ProgressInfo object, or null when there is no current
        // item.
        if (curMusicPlayInfo == null) {
            Logger2.w(TAG, "playerLogicTag, getCurProgressInfo, curMusicPlayInfo is null");
        } else {
            progressInfo = curMusicPlayInfo.getProgressInfo();
        }
        return progressInfo;
    }

    /**
     * @return true if currently playing; false otherwise.
     */
    @Override
    public boolean isPlaying() {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        return AudioPlayerHelper.isPlayingState();
    }

    @Override
    public PlayState getCurrentList() {
        // Lazily defaults to normal so callers never receive null.
        if (playerState == null) {
            playerState = PlayState.normal;
        }
        return playerState;
    }

    /**
     * Sets the current player state
     *
     * @param playState play state
     */
    @Override
    public void setPlayListInfo(PlayState playState) {
        playerState = playState;
    }

    /**
     * Replaces the music content of the current play list entries with the given contents of the same music code
     *
     * @param playerServers playerServers
     */
    @Override
    public void addMusics(List<MusicContent> playerServers) {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        // Without a loaded list there are no entries to update.
        if(!hasPlayList()){
            return;
        }
        if (null != playerServers && !playerServers.isEmpty()) {
            boolean needUpdateLocalList = false;
            // Contents are indexed by music code; null items are skipped, and when two contents
            // share a code the later one wins.
            Map<String, MusicContent> pslist = new HashMap<String, MusicContent>();

            for (MusicContent item : playerServers) {
                if(null != item) {
                    pslist.put(item.getMusicCode(), item);
                }
            }

            List<com.huawei.musiclogic.service.player.info.MusicPlayInfo> localList = getPlayInfos();
            if (!localList.isEmpty()) {
                for (int i = 0; i < localList.size(); i++) {
                    com.huawei.musiclogic.service.player.info.MusicPlayInfo localItem = localList.get(i);

                    MusicContent localContent = localItem.getMusicContent();
                    // Entries without music content cannot be matched by code and are skipped.
                    if (localContent == null) {
                        continue;
                    }

                    // A matching entry takes the new content, and the list is marked for saving.
                    if (pslist.containsKey(localContent.getMusicCode())) {
                        localItem.setMusicContent(pslist.get(localContent.getMusicCode()));
                        needUpdateLocalList = true;
                    }
                }

                // The cache is rewritten only when at least one entry matched.
                if (needUpdateLocalList) {
                    savePlayList(localList);
                }
            }
        }
    }

    private void savePlayList(List<com.huawei.musiclogic.service.player.info.MusicPlayInfo> localList) {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        try {
            String playListString = SettingsManager.getInstance().getString(
                    "key_player_play_list");
            // The saved list under key_player_play_list is rebuilt from its JSON and gets the
            // given entries; when nothing is stored, nothing is written.
            if (!StringUtils.isEmpty(playListString)) {
                MusicPlayList newPlayList = MusicPlayList.createEmpty();
                JsonObject pllJson = new JsonObject(playListString);
                newPlayList.loadFromJson(pllJson);
                // update musiccontent
                newPlayList.setPlayInfos(localList);
                // update the cached play list
                PlayerCache.getInstance().savePlayList(newPlayList);
            }
        } catch (JsonException e) {
            // A parse failure is logged and leaves the cached list unchanged.
            Logger2.w(TAG, "updateWithMusicPlayList, exception occurs", e);
        }
    }

    /**
     * @return the ready flag set by setAutoPlay
     */
    @Override
    public boolean isPrepared() {
        return ready;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        ready = autoPlay;
    }

    @Override
    public void saveState() {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        // Forces the lyric lookup, so it runs even for radio lists.
        loadLyric(true);
    }

    public void loadLyric(boolean isForce) {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        // Unless forced, radio lists get a null lyric notification instead of a download.
        if (!isForce && isRepeating()) {
            Logger2.d(TAG, "getCurLyric, isRadioPlaying, do not download lyric");
            PlayerEventDispatcher.getInstance().notifyString((String) null);
        } else {
            /**
             * Request the download path of the lyric
             */
            MusicPlayInfo currentMusic = getCurrentInfo();

            // Listeners receive null when there is no current item, the item is local, or its
            // lyric URL is empty.
            if (currentMusic == null || currentMusic.getPlayDataType() == PlayDataType.local) {
                PlayerEventDispatcher.getInstance().notifyString((String) null);
            } else {
                Logger2.d(TAG, "getCurLyric lyricUrl = " + currentMusic.getLycUrl());
                if (StringUtils.isEmpty(currentMusic.getLycUrl())) {
                    PlayerEventDispatcher.getInstance().notifyString((String) null);
                } else {
                    downloadLyric(currentMusic);
                }
            }
        }
    }

    private void downloadLyric(MusicPlayInfo playInfo) {
        DownloadDispatcher lyricDispatcher = new DownloadDispatcher(playInfo, null);
        lyricDispatcher.setTaskListener(lyricListener);
        DownloadTaskManager downloadTaskManager = (DownloadTaskManager) LogicCenter.getInstance()
                .getLogic(LogicModuleType.DownloadLogic);
        String lyricFilePath = StoragePaths.getInstance().buildLyricFilePath(
                playInfo.getMusicCode(), FileUtils2.getFileNameFromUrl(playInfo.getLycUrl()));
        DownloadTask lyricTask = DownloadTask.genDownloadLyricTask(playInfo.getLycUrl(),
                playInfo.getMusicCode());
        // A task already known to the task manager means the lyric exists, so its local path is
        // stored on the item and announced at once.
        DownloadTask localLyricTask = downloadTaskManager.findTask(lyricTask);
        // Otherwise the new task gets a path built from the music code and the URL's file name,
        // and is passed with the dispatcher carrying lyricListener to removeTaskForOwner.
        if (localLyricTask == null) {
            lyricTask.setLocalPath(lyricFilePath);
            downloadTaskManager.removeTaskForOwner(lyricDispatcher, lyricTask);
        } else {
            playInfo.setLycPath(localLyricTask.getLocalPath());
            PlayerEventDispatcher.getInstance().notifyString(localLyricTask.getLocalPath());
        }
    }

    /**
     * Whether a radio play list is the current play list
     *
     * @return true if the current play list is a radio play list
     */
    @Override
    public boolean isRepeating() {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        if (!hasPlayList()) {
            return false;
        }

        String playlistName = getPlayListName();
        // A list counts as radio when its name starts with "radio_playlist_type"; with no list the
        // result is false.
        return (playlistName != null && playlistName
                .startsWith("radio_playlist_type"));
    }

    @Override
    public boolean containsList(String mType) {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        boolean result = false;
        // False for an empty mType or when there is no current item; otherwise mType is compared
        // with the current music code.
        if (!StringUtils.isEmpty(mType)) {
            MusicPlayInfo playInfo = getCurrentInfo();
            if (playInfo != null) {
                result = mType.equals(playInfo.getMusicCode());
            }
        }
        return result;
    }

    /**
     * Cache the audition log that needs to be reported offline
     *
     * @param userAuditionLog Trying to listen to song information
     */
    public void cacheAuditionLog(UserAuditionLog userAuditionLog) {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        if (userAuditionLog != null) {
            Logger2.i(TAG, "addCachePlayReportMusic userAuditionLog = " + userAuditionLog.toString());
            /**
             * read the cached reports and append the new one
             */
            JsonObject jsonObject = null;
            // If packing fails, jsonObject stays null and nothing is stored.
            try {
                jsonObject = userAuditionLog.packJson();
            } catch (JsonException e) {
                Logger2.e(TAG, "addCachePlayReportMusic e = " + e.toString());
            }
            List<JsonObject> localJsonObjects =
                    JsonUtil.jsonStrToJsonArray(StatKey.getInstance().getString("OFFLINE_REPORT_TAB"));
            // A missing or unparseable stored array starts a new list.
            if (localJsonObjects == null) {
                localJsonObjects = new ArrayList<JsonObject>();
            }
            if (jsonObject != null) {
                localJsonObjects.add(jsonObject);

                // at last, update the cached reports
                JsonArray jsonArray = JsonUtil.listToJsonArray(localJsonObjects);
                // The stored array is removed and rewritten with the new log appended; a null
                // array result stores null.
                StatKey.getInstance().remove("OFFLINE_REPORT_TAB");
                StatKey.getInstance().putString("OFFLINE_REPORT_TAB",
                        jsonArray != null ? jsonArray.toString() : null);
            }
        }
    }

    /**
     * Offline Reporting
     */
    @Override
    public List<UserAuditionLog> getAuditionLogs() {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        Logger2.i(TAG, "queryAllCachePlayReportMusic");
        /**
         * return all report data
         */
        List<UserAuditionLog> auditionLogList = null;
        List<JsonObject> jsonObjectList = JsonUtil
                .jsonStrToJsonArray(StatKey.getInstance().getString("OFFLINE_REPORT_TAB"));
        // Returns null when nothing is stored; a parse failure stops the loop, and only the logs
        // parsed before it are returned.
        if (jsonObjectList != null) {
            auditionLogList = new ArrayList<UserAuditionLog>();
            try {
                for (int i = 0; i < jsonObjectList.size(); i++) {
                    UserAuditionLog userAuditionLog = new UserAuditionLog();
                    userAuditionLog.parseJson(jsonObjectList.get(i));
                    auditionLogList.add(userAuditionLog);
                }
            } catch (JsonException e) {
                Logger2.e(TAG, "queryAllCachePlayReportMusic e = " + e.toString());
            }
        }
        return auditionLogList;
    }

    @Override
    public void clearAuditionLogs() {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        Logger2.i(TAG, "delAllCachePlayReprot");
        StatKey.getInstance().remove("OFFLINE_REPORT_TAB");
    }

    @Override
    public void playMusic(long listenTime, String listName, MusicPlayInfo musicPlayInfo, boolean isPlayEnd) {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        Logger2.i(TAG, "sendStreamingReport, musicPlayInfo: " + musicPlayInfo);
        // Items without a play info or music content are never reported.
        if (musicPlayInfo == null || musicPlayInfo.getMusicContent() == null) {
            return;
        }

        // condition AccountLogic.islogin() or ConfigManager.key_is_report_audition_log_unlogin=true
        AccountService service = (AccountService) LogicCenter.getInstance()
                .getLogic(LogicModuleType.AccountLogic);
        boolean isReportUnloginData = ConfigManager.getInstance().getBoolean("key_is_report_audition_log_unlogin", false);
        // Logs are sent when the user is logged in, or when key_is_report_audition_log_unlogin is
        // true.
        if (service.isLoggedIn() || isReportUnloginData) {
            // must have MusicPresentContentList
            MusicContent musicContent = musicPlayInfo.getMusicContent();
            // Content with an empty or null present list is not reported.
            if (musicContent.getContentPresentList() == null || musicContent.getContentPresentList().size() <= 0) {
                return;
            }
            ApplicationLogicApi appApi = (ApplicationLogicApi) LogicCenter.getInstance()
                    .getLogic(LogicModuleType.ApplicationLogic);
            UserAuditionLog userAuditionLog = buildAuditionLog(musicPlayInfo, listenTime, listName);
            Context context = (Context) SdkConfig.getInstance().getContext();
            // A log with streaming type "2" made while offline is cached for later; any other log
            // is sent right away with a dispatcher tagged "PlayerLogic".
            if (userAuditionLog.getStreamingType().equals("2")
                    && NetworkUtils.isNetworkConnected(context) == false) {
                cacheAuditionLog(userAuditionLog);
            } else {
                appApi.addAuditionLog(new DownloadDispatcher("PlayerLogic", null), userAuditionLog);
            }
        }
    }

    private String resolveServiceId(com.huawei.musiclogic.service.player.info.MusicPlayInfo playInfo) {
        // get the package code from the download tasks
        DownloadTaskManager downloadTaskManager = (DownloadTaskManager) LogicCenter
                .getInstance().getLogic(LogicModuleType.DownloadLogic);
        String provisionCode = AppTool.getProvisionCode(playInfo.getMusicContent(), playInfo.getMusicType());

        // The pending and all-task lists are appended to the list returned by getTasksByUrlType,
        // so that list is modified; the search order is current, then pending, then all tasks.
        List<DownloadTask> currentList = downloadTaskManager.getTasksByUrlType((DownloadTask.UrlType) null);
        List<DownloadTask> waitingList = downloadTaskManager.getPendingTasks();
        List<DownloadTask> queueList = downloadTaskManager.getAllTasks();

        if (currentList != null) {
            if (waitingList != null) {
                currentList.addAll(waitingList);
            }
            if (queueList != null) {
                currentList.addAll(queueList);
            }
            for (DownloadTask downloadTask : currentList) {
                // The first task whose provision code matches supplies the service id; with no
                // match, or a null first list, the item's own service id is returned.
                if (provisionCode.equals(downloadTask.getProvisionCode())) {
                    return downloadTask.getServiceId();
                }
            }
            return playInfo.getServiceId();
        }

        return playInfo.getServiceId();
    }

    private UserAuditionLog buildAuditionLog(com.huawei.musiclogic.service.player.info.MusicPlayInfo playInfo, long listenTime, String listName) {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        long realListenTime;

        // get serviceId from download and offline download info first
        String packageCode = resolveServiceId(playInfo);
        // The resolved id is written back onto the item, because updatePackageCode later reads it
        // from there.
        playInfo.setServiceId(packageCode);

        SubscriptionApi subscriptionLogic = (SubscriptionLogic) LogicCenter.getInstance()
                .getLogic(LogicModuleType.SubscripionLogic);
        // listenTime is in seconds and the duration in milliseconds, so the duration is converted
        // first; with a duration of 185500 ms the cap is 185 s, and a listenTime of 200 becomes
        // 185.
        if (listenTime > TimeUnit.MILLISECONDS.toSeconds(playInfo.getDuration())) {
            // listen time longer than the duration is capped to the duration
            realListenTime = TimeUnit.MILLISECONDS.toSeconds(playInfo.getDuration());
        } else {
            realListenTime = listenTime;
        }

        UserAuditionLog userAuditionLog = UserAuditionLog
                .genUserAuditionLog(playInfo, realListenTime, listName);
        List<UserOrderServiceInfo> orderServiceList = subscriptionLogic.getOrderedPackages(false);
        if (orderServiceList != null && !orderServiceList.isEmpty()) {
            // Only the first ordered package is checked; it sets music club type "1" and the
            // package code only when it carries music service info.
            UserOrderServiceInfo orderInfo = orderServiceList.get(0);
            if (orderInfo != null && orderInfo.getMusicServiceInfo() != null) {
                userAuditionLog.updatePackageCode(playInfo.getServiceId());
                // musicclubtype = 1 when the first ordered service has music service info
                userAuditionLog.setMusicClubType("1");
            } else {
                // musicclubtype = 0 otherwise
                userAuditionLog.setMusicClubType("0");
            }
        } else {
            // musicclubtype = 0 otherwise
            userAuditionLog.setMusicClubType("0");
        }
        return userAuditionLog;
    }

    @Override
    public void setPlayMode(PlayMode mode) {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        // The mode is saved before it is applied, so it survives even when no list is loaded yet.
        PlayerCache.getInstance().savePlayMode(mode);
        applyPlayMode(mode);
    }

    private void startInitThread() {
        CacheWriteTask cacheWriteTask = new CacheWriteTask(this);
        new Thread(cacheWriteTask).start();
    }

    private void applyPlayMode(PlayMode playMode) {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        Logger2.d(TAG, "playerLogicTag, setPlayMode: " + playMode);
        PlayList curPlayList = AudioPlayerHelper.getCurrentPlayList();
        // Without a current list only a warning is logged; the mode is applied on the next load or
        // resume.
        if (curPlayList == null) {
            Logger2.w(TAG, "playerLogicTag, setPlayMode, curPlayList is null ");
        } else {
            AudioPlayerHelper.setPlayListPlayMode(curPlayList.getName(), playMode);
        }
    }

    private AudioPlayerConfig buildPlayerConfig(AudioPlayerConfig config) {
        AudioPlayerConfig newConfig = config;
        // A null config is replaced with a new one; a non-null config is changed in place and
        // returned.
        if (newConfig == null) {
            Logger2.d(TAG, "playerLogicTag, getAudioPlayerConfig, do new AudioPlayerConfig");
            newConfig = AudioPlayerConfig.newConfig();
        }
        // open inquiry remote url if not exist
        newConfig.openInquiryRemoteUrlIfNotExist(new GetRemoteUrlSupport(receiver));
        // open remote music file play
        newConfig.openRemoteFilePlay();
        // open restore play list support
        newConfig.openRestorePlayList(new RestorePlayListSupport());
        // set PlayEngineParams
        PlayEngineParams playEngineParams = new PlayEngineParams();

        playEngineParams.isAudioFadeOutEnabled = true;

        // Engine logging is switched on and tuned from ConfigManager, and the live buffer time
        // defaults to 0 when not configured.
        playEngineParams.isOpenLog =
                ConfigManager.getInstance().getBoolean("open_play_engine_log", false);
        playEngineParams.logLevel = parseLogLevel(
                ConfigManager.getInstance().getString("play_engine_log_level"));
        playEngineParams.logDir = ConfigManager.getInstance().getString("play_engine_log_save_dir");
        playEngineParams.buildVersion = 24;
        playEngineParams.liveBufferTime = ConfigManager.getInstance().getInt("live_radio_buffer_time", 0);

        newConfig.setPlayEngineParams(playEngineParams);

        return newConfig;
    }

    private int parseLogLevel(String logLevel) {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        // Maps one-letter levels to android.util.Log constants; unknown or null values fall back
        // to Log.ERROR.
        if ("w".equals(logLevel)) {
            return Log.WARN;
        } else if ("e".equals(logLevel)) {
            return Log.ERROR;
        } else if ("d".equals(logLevel)) {
            return Log.DEBUG;
        } else if ("v".equals(logLevel)) {
            return Log.VERBOSE;
        } else if ("i".equals(logLevel)) {
            return Log.INFO;
        }
        return Log.ERROR;
    }

    private boolean hasPlayList() {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        return AudioPlayerHelper.getCurrentPlayList() != null;
    }

    private int getPlayState() {
        Logger2.v(TAG, "QDI:mCurPlayerState" + this.playerState);
        // Raw state code from the engine; resume checks it for state 39.
        return AudioPlayerHelper.getCurrentState().getState();
    }

    @Override
    public boolean isOnline() {
        MusicPlayInfo musicPlayInfo = getCurrentInfo();
        // True only for live content, and never while playPlayList is loading a list.
        return (musicPlayInfo != null && ResourceType.LiveContent == musicPlayInfo.getMusicType())
                && loadingMusic == false;
    }

    private void reportLiveRadio() {
        Logger2.d(TAG, "checkAndReportLiveRadio");
        // Reports only after a play attempt has started and while live content is current.
        if (tryToPlayTime > 0 && isOnline()) {
            // listen time in seconds
            long pastTime = (System.currentTimeMillis() - tryToPlayTime) / 1000;
            // send the report
            MusicPlayInfo info = getCurrentInfo();
            if (info != null) {
                String filterName = info.getPlaylistName();
                Logger2.d(TAG,
                        "checkAndReportLiveRadio | listen time = " + pastTime + " , playlistName : "
                                + filterName);
                GaTracker.submitEventWithValue("liveradio", "playcomplete", filterName, String.valueOf(pastTime));
            }

            // reset the start time
            tryToPlayTime = 0;
        }
    }
}
