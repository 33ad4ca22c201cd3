/*
 * Static facade over a bound playback service. Callers init it with a config and context, load a
 * playlist or a single song, then play, pause, seek, stop or skip. One singleton holds the current
 * song, the playlist name and the service controller, and a static PlayerHubState is shared with
 * the listener and notifier classes. Getting a playable source is asynchronous: getDataSource may
 * start a local-path lookup, a remote URL request or a download, and their listeners call
 * playCurMusic, prepare or seek once data is ready. Most playback calls return early until the
 * service connection sets mIsInited.
 */
package com.huawei.softclient.common.audioplayer.playback;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.softclient.common.audioplayer.model.Music;
import com.huawei.softclient.common.audioplayer.palylist.PlayListHub;
import com.huawei.softclient.common.audioplayer.palylist.PlayListImpl;
import com.huawei.softclient.common.audioplayer.palylist.PlayMode;
import com.huawei.softclient.common.audioplayer.permission.PermissionManager;
import com.huawei.softclient.common.audioplayer.playback.ask.AskLocalPath;
import com.huawei.softclient.common.audioplayer.playback.ask.AskLocalPath.AskLocalPathListener;
import com.huawei.softclient.common.audioplayer.playback.ask.AskLyricFile;
import com.huawei.softclient.common.audioplayer.playback.ask.AskLyricFile.LyricReadyCallback;
import com.huawei.softclient.common.audioplayer.playback.ask.AskMusicFile;
import com.huawei.softclient.common.audioplayer.playback.ask.AskMusicFile.AskMusicListener;
import com.huawei.softclient.common.audioplayer.playback.ask.AskRemoteUrl;
import com.huawei.softclient.common.audioplayer.playback.ask.AskRemoteUrl.AskRemoteUrlListener;
import com.huawei.softclient.common.audioplayer.playback.callback.AudioPlayerCallbackHub;
import com.huawei.softclient.common.audioplayer.playback.config.AudioPlayerConfig;
import com.huawei.softclient.common.audioplayer.playback.playbackservice.PlayBackService;
import com.huawei.softclient.common.audioplayer.playback.playbackservice.controller.IPlayBackServiceController;
import com.huawei.softclient.common.audioplayer.playback.playerengine.PlayEngineNotify;
import com.huawei.softclient.common.audioplayer.predownload.MusicPredownloader;
import com.huawei.softclient.common.audioplayer.utils.FileUtils;
import com.huawei.softclient.common.audioplayer.utils.LogUtils;
import com.huawei.softclient.common.audioplayer.utils.RandomUtils;

import java.util.Timer;

/**
 * 音频播放模块, 向外提供服务, 关联内部模块
 *
 */
public class AudioPlayerHub {
    /**
     * 当播放位置改变时的更新间隔, 单位毫秒
     */
    private static final int UPDATE_PLAY_TIME_OFFSET = 250;

    private static final int EMPTY_EXTRA_CODE = 0;

    /**
     * Guards every change of the current song or list and every seek. Java monitors are reentrant,
     * so loadPlayList calling loadMusic, and loadMusic reaching setDataSource through
     * playCurMusic, do not deadlock.
     */
    private static final Object LOCK = new Object();

    /**
     * Set once onServiceConnected has called init on the controller, even if that remote call
     * threw, and cleared by release.
     */
    static boolean mIsInited;

    /**
     * True from bindSerivce() until release(), so a release before the connection arrives still
     * unbinds and stops the service.
     */
    private static boolean sIsBound;

    /**
     * Created when the class loads. The constructor therefore also creates the shared static state
     * object, while the fields that init sets stay null until init runs.
     */
    static AudioPlayerHub mInstance = new AudioPlayerHub();

    /**
     * 回调管理
     */
    AudioPlayerCallbackHub mCallBack;

    Context mContext;

    /**
     * AudioPlayerHub初始配置
     */
    AudioPlayerConfig mConfig;

    /**
     * 当前播放的音乐
     */
    Music mCurMusic;

    /**
     * 当前列表
     */
    private String mCurPlayListName;

    /**
     * Remote interface to the playback service. It is null before the connection and again after a
     * disconnect, which is why remote calls are guarded by null checks.
     */
    IPlayBackServiceController mServiceController;

    /**
     * 标记是否正在播放
     */
    private static boolean isPlayerPlaying = false;

    /**
     * 标记是否正在seeking
     */
    static boolean sIsSeeking = false;

    private Timer mTimer;

    /**
     * Current refresh task. PlayEngineNotifyImpl.onRefreshTime drops updates while this is null or
     * flagged as cancelled.
     */
    MyTimerTask mTimerTask;

    /**
     * Read and written by this class, AskMusicListenerImpl and PlayEngineNotifyImpl, so every
     * state check in the package sees the same object.
     */
    static PlayerHubState mCurrentSate;

    PlayEngineNotify mEngineNotify;

    /**
     * 下载断掉的歌曲
     */
    Music mDownloadBreakedMusic;

    /**
     * 删除播放列表前的当前歌曲, 下次装载音乐时使用
     */
    private Music mLastListMusic;

    /**
     * Pending seek position, or -1 when there is none. While it is 0 or more, onRefreshTime
     * reports it instead of the engine's time, and onPlaying, onComplete, onStoped and loadMusic
     * reset it.
     */
    static int sSeekTime = -1;

    /**
     * The engine notifier gets a reference back to this instance and uses it for notification
     * state changes and callbacks.
     */
    private AudioPlayerHub() {
        mCurrentSate = new PlayerHubState();
        mCallBack = AudioPlayerCallbackHub.getInstance();
        mEngineNotify = new PlayEngineNotifyImpl(this);
    }

    /**
     * On connection this wraps the binder, passes the engine notifier and engine parameters to the
     * service, applies the optional notification settings, and tries to adopt any state the
     * service already had. A RemoteException skips the remaining remote steps. On disconnection
     * the controller is dropped and the service is bound again.
     */
    private static ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.debug("AudioPlayerHub -- onServiceConnected --");

            // 获取Binder对象，并强转为Binder服务接口类型
            AudioPlayerHub.mInstance.mServiceController = IPlayBackServiceController.Stub.asInterface(service);
            // Stays false if any remote call below throws, so the success callback then reports
            // that nothing was restored.
            boolean hasRestoredState = false;
            // 调用服务提供的方法执行任务
            try {
                AudioPlayerHub.mInstance.mServiceController.init(mInstance.mEngineNotify,
                        mInstance.mConfig.getPlayEngineParams());

                if (AudioPlayerHub.mInstance.mConfig.isOpenPlayNotify()) {
                    AudioPlayerHub.mInstance.mServiceController.setNotificationClassName(
                            AudioPlayerHub.mInstance.mConfig.getPlayNotifySupport().getClass().getName());
                }

                int customePlayNotifiId = AudioPlayerHub.mInstance.mConfig.getCustomePlayNotifiId();
                if (customePlayNotifiId > 0) {
                    AudioPlayerHub.mInstance.mServiceController.setCustomNotifiId(customePlayNotifiId);
                }

                hasRestoredState = restoreHubState();
            } catch (RemoteException e) {
                LogUtils.error("AudioPlayerHub ServiceConnection", e);
            }
            // Set outside the try, so the init-success callback fires even when a remote call
            // failed.
            mIsInited = true;
            AudioPlayerHub.mInstance.mCallBack.onAudioPlayerInitSuccess(hasRestoredState);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.debug("AudioPlayerHub -- onServiceDisconnected --");
            AudioPlayerHub.mInstance.mServiceController = null;

            // rebind service
            bindSerivce();
        }
    };

    /**
     * Adopts the service's state only when the hub has none of its own (-1) and the service
     * reports a positive raw state. In that case it optionally restores the playlist, copies
     * elapsed time and duration into the current song, reports playing, pushes the state to the
     * notification, and continues what the service was doing. Returns true only if a current song
     * existed to hold that state. If the remote reads throw, rawState stays 0 and nothing changes.
     */
    static boolean restoreHubState() {
        boolean hasBeenChanged = false;
        LogUtils.debug("AudioPlayerHub restoreHubState");

        // hub state is not playing, then release
        int intHubState = mCurrentSate.getState();
        int intTime = 0;
        int rawState = 0;
        int dur = 0;
        try {
            rawState = mInstance.mServiceController.getPlayState();
            intTime = mInstance.mServiceController.getElapsedTime();
            dur = mInstance.mServiceController.getDuration();
        } catch (Exception e) {
            LogUtils.debug("AudioPlayerHub restoreHubState failed");
        }

        if (intHubState == -1 && rawState > 0) {
            intHubState = translateRawStateToHubState(rawState);

            LogUtils.debug("AudioPlayerHub intHubState translated hub state:" + intHubState);

            // restore play list
            if (mInstance.mConfig.isOpenRestorePlayList()) {
                mInstance.mConfig.getRestorePlayListSupport().restorePlayList();
            }

            Music music = getCurMusic();
            if (music != null) {
                mCurrentSate.setState(intHubState);
                music.setLastPlayTime(intTime);
                music.setDuration(dur);
                if (mCurrentSate.isPlaying()) {
                    mInstance.mCallBack.onPlaying(music);
                }

                // update servicestate
                mInstance.notifyServiceStateChange(intHubState);
                handleNextStepByRawState(rawState);
                hasBeenChanged = true;
            }
        }

        return hasBeenChanged;
    }

    /**
     * Raw values 3 and 11 both give hub value 7, 27 and 267 both give 8, and any raw value not
     * listed gives 0.
     */
    private static int translateRawStateToHubState(int rawState) {
        int hubState = 0;
        switch (rawState) {
            case 3:
                hubState = 7;
                break;
            case 7:
                hubState = 3;
                break;
            case 11:
                hubState = 7;
                break;
            case 27:
                hubState = 8;
                break;
            case 43:
                hubState = 23;
                break;
            case 67:
                hubState = 39;
                break;
            case 139:
                hubState = 64;
                break;
            case 267:
                hubState = 8;
                break;
            default:
                break;
        }

        return hubState;
    }

    /**
     * Raw state 27 restarts the time updates and 7 starts the current song. For 523 the song
     * repeats in song-repeat mode, and otherwise playback advances with looping. Any other value
     * does nothing.
     */
    private static void handleNextStepByRawState(int rawState) {
        switch (rawState) {
            case 27:
                mInstance.startUpdateTime();
                break;
            case 7:
                playCurMusic();
                break;
            case 523:
                if (getCurPlayList().getPlayMode() == PlayMode.SONG_REPEAT) {
                    // 如果是单曲循环,则再次循环
                    playCurMusic();
                } else {
                    // 播放下一首
                    next(true);
                }
                break;
            default:
                break;
        }
    }

    public static int getErrorCode() {
        return mCurrentSate.getErrorCode();
    }

    /**
     * 初始化
     *
     * @param config AudioPlayerConfig配置类
     * @param context 上下文
     */
    public static void init(AudioPlayerConfig config, Context context) {
        LogUtils.debug("AudioPlayerHub -- init --");
        // A null context fails at once with code 8014. Otherwise config and context are stored
        // before binding, because bindSerivce and onServiceConnected read them.
        if (context == null) {
            mInstance.mCallBack.onAudioPlayerInitFailed(8014, -1);
            return;
        }
        PermissionManager.checkPermissions(context, config);
        mInstance.mContext = context;
        mInstance.mConfig = config;
        bindSerivce();
    }

    /**
     * 判断sdk是否初始化
     *
     * @return true 已经初始化
     */
    public static boolean isInited() {
        return mIsInited && mInstance != null && mInstance.mContext != null;
    }

    /**
     * 获取播放的音乐
     *
     * @return Music
     */
    public static Music getCurMusic() {
        return mInstance.mCurMusic;
    }

    /**
     * 获取播放模块初始化配置
     *
     * @return AudioPlayerConfig
     */
    public static AudioPlayerConfig getConfig() {
        return mInstance.mConfig;
    }

    /**
     * 获取当前的播放列表
     *
     * @return PlayListImpl
     */
    public static PlayListImpl getCurPlayList() {
        // Looked up from PlayListHub by name on every call rather than cached. Returns null when
        // no list name is current.
        return mInstance.mCurPlayListName == null ? null : PlayListHub.getPlayList(mInstance.mCurPlayListName);
    }

    /**
     * 获取播放模块当前的状态
     *
     * @return 播放器状态
     */
    public static int getPlayerState() {
        return mCurrentSate.getState();
    }

    /**
     * 释放
     */
    public static void release() {
        LogUtils.debug("AudioPlayerHub -- release -- ");
        mInstance.stopUpdateTime();
        // The timer always stops. The service is stopped and unbound only if it was bound, since
        // unbinding needs an earlier bind.
        if (mIsInited || sIsBound) {
            stopService();
        }
        // Both flags are cleared after stopping, so a second release skips the service entirely.
        sIsBound = false;
        mIsInited = false;
    }

    /**
     * 关闭播放通知
     *
     */
    public static void closePlayNotification() {
        if (mInstance != null && mInstance.mServiceController != null) {
            try {
                mInstance.mServiceController.stopServiceForeground();
            } catch (RemoteException e) {
                LogUtils.error("", e);
            }
        }
    }

    /**
     * 重新load播放列表
     *
     * @param name 当前列表名称
     * @param playingIndex 播放的位置
     * @param autoPlay 是否自动播放
     */
    public static void loadPlayList(String name, int playingIndex, boolean autoPlay) {
        // An explicit index selects that entry. Index -1 takes the next shuffled song in shuffle
        // mode, and otherwise the list's selected song. An empty name returns with nothing
        // changed. An unknown name is still stored as the current list before returning.
        LogUtils.debug("AudioPlayerHub loadPlayList begin");
        synchronized (LOCK) {
            if (StringUtils.isEmpty(name)) {
                return;
            }

            // reset list info
            if (!name.equals(mInstance.mCurPlayListName)) {
                mInstance.mCurPlayListName = name;
            }
            PlayListImpl playList = getCurPlayList();
            if (playList == null) {
                LogUtils.error("loadPlayList play list is null");
                return;
            }

            // The shuffle state is reset from the list size and the requested index before a song
            // is chosen.
            if (playList.getPlayMode() == PlayMode.PLAY_LIST_SHUFFLE) {
                RandomUtils.init(playList.getCount(), playingIndex);
            }
            Music music;
            if (playingIndex != -1) {
                music = playList.markSelectedMusic(playingIndex);
            } else if (playList.getPlayMode() == PlayMode.PLAY_LIST_SHUFFLE) {
                music = playList.getNextMusic(false);
            } else {
                music = playList.getSelectedMusic();
            }

            loadMusic(music, false, autoPlay);
        }
        LogUtils.debug("AudioPlayerHub loadPlayList end");
    }

    /**
     * Unlike loadPlayList, this only makes the song current and updates the UI and, if enabled,
     * the notification. Player state and downloads are left alone. The name is stored even when no
     * such list exists, and the shuffle state is reset whatever the play mode.
     */
    public static void restorePlayList(String name, int playingIndex) {
        LogUtils.debug("AudioPlayerHub restorePlayList begin");
        synchronized (LOCK) {
            mInstance.mCurPlayListName = name;

            PlayListImpl playList = PlayListHub.getPlayList(name);
            if (playList == null) {
                LogUtils.error("restorePlayList playlist is null");
                return;
            }

            RandomUtils.init(playList.getCount(), playingIndex);

            // 重新load下乱序的顺序
            Music music;
            if (playingIndex != -1) {
                music = playList.markSelectedMusic(playingIndex);
            } else if (playList.getPlayMode() == PlayMode.PLAY_LIST_SHUFFLE) {
                music = playList.getNextMusic(false);
            } else {
                music = playList.getSelectedMusic();
            }

            mInstance.mCurMusic = music;
            // 只更新播放UI，不做其它的处理
            mInstance.mCallBack.onChange(null, music);

            // update ServiceNotify
            if (mInstance.mConfig.isOpenPlayNotify() && mInstance.mServiceController != null) {
                try {
                    mInstance.mServiceController.onChange(mInstance.mCurPlayListName, music);
                } catch (RemoteException e) {
                    LogUtils.error("AudioPlayerHub restorePlayList", e);
                }
            }
        }
        LogUtils.debug("AudioPlayerHub restorePlayList end");
    }

    /**
     * 装载要播放的音频
     *
     * @param music 要装载的音乐
     * @param autoPlay 是否自动播放
     */
    public static void loadMusic(Music music, boolean clearPlayList, boolean autoPlay) {
        // Passes keepRetryTimes as false, so the previous song's retry count is reset.
        loadMusic(music, clearPlayList, autoPlay, false);
    }

    /**
     * 装载要播放的音频
     *
     * @param music 要装载的音乐
     * @param autoPlay 是否自动播放
     */
    public static void loadMusic(Music music, boolean clearPlayList, boolean autoPlay, boolean keepRetryTimes) {
        // Makes a song current. It stops the player and cancels the previous song's URL, lyric and
        // local-path requests, plus its download when the song differs. It then wipes the new
        // song's position, temp path, duration and sizes, and lets the client veto through
        // onBeginLoadMusic before notifying and fetching lyrics. A null song only clears the
        // pending seek.
        synchronized (LOCK) {
            // reset seek
            sIsSeeking = false;
            sSeekTime = -1;

            if (music == null) {
                LogUtils.error("AudioPlayerHub loadMusic music is null");
                return;
            }
            LogUtils.debug("AudioPlayerHub -- loadMusic --");

            // When nothing is current, the song saved by delCurPlaylist acts as the previous song,
            // once only.
            Music preMusic = mInstance.mCurMusic;
            if (preMusic == null) {
                // use the music kept when the play list was deleted
                preMusic = mInstance.mLastListMusic;
                mInstance.mLastListMusic = null;
            }

            // force player change status, if not, else state maybe out of order
            readyPlayer();

            // 如果要加载的是同一首歌，则不取消下载，后续操作使用其副本
            if (music != preMusic) {
                // 清空上一首歌的下载
                AskMusicFile.cancelAsk(preMusic, mInstance.mConfig);
            } else {
                // Reloading the same object keeps its download running. From here a clone stands
                // for the previous song in the cancel calls and callbacks.
                preMusic = preMusic.clone();
            }
            // 清空上一首歌的AskRemoteUrl
            AskRemoteUrl.clearAsk(preMusic, mInstance.mConfig);
            // 清空上一首歌的歌词
            AskLyricFile.cancelPrepare(preMusic, mInstance.mConfig);

            // cancel predownlaod new music
            MusicPredownloader.cancelOnLoadMusic(music);

            if (mInstance.mConfig != null && mInstance.mConfig.isOpenAskLocalPath()) {
                // 清空上一首歌的本地路径请求
                AskLocalPath.clearAsk(preMusic, mInstance.mConfig);
            }

            // A standalone song drops the current list, so prev, next and predownload find no
            // playlist.
            if (clearPlayList) {
                mInstance.mCurPlayListName = null;
            }

            // 清空重要数据
            music.setLastPlayTime(0);
            // A null temp path makes getDataSource ask again for the local path of songs that
            // resolve it asynchronously.
            music.setLocalTempPath(null);
            music.setDuration(0);
            music.setTotalSize(0);
            music.setDownloadedSize(0);

            // This is set before onBeginLoadMusic, so a client that interrupts loading still
            // leaves this song current, but without notification, lyrics or playback.
            mInstance.mCurMusic = music;

            // begin loadmusic
            if (mInstance.mCallBack.onBeginLoadMusic(preMusic, music)) {
                // interrup loadmusic
                return;
            } else {
                LogUtils.debug("AudioPlayerHub isLocalMusic = " + music.isLocalMusic());
                if (mInstance.mConfig.isOpenPlayNotify() && mInstance.mServiceController != null) {
                    try {
                        mInstance.mServiceController.onChange(mInstance.mCurPlayListName, music);
                    } catch (RemoteException e) {
                        LogUtils.error("AudioPlayerHub loadMusic", e);
                    }
                }
                if (preMusic != null && !keepRetryTimes) {
                    // reset retry times of the previous music
                    preMusic.restoreRetryTimes();
                }
                mInstance.mCallBack.onChange(preMusic, music);
                // 下载歌词
                AskLyricFile.prepare(music, mInstance.mConfig, mLyricReadyCallBack);

                if (autoPlay) {
                    playCurMusic();
                }
            }
        }
    }

    /**
     * 重置获取播放源
     */
    static void freezeAndResetSource() {
        // Used when playback stalls for data. It stops the time updates, readies the service,
        // marks the hub preparing and sets the source again, but unlike playCurMusic it does not
        // start playing. A RemoteException from ready() skips the state change and the source
        // reset.
        LogUtils.debug("AudioPlayerHub -- freezeAndResetSource  ");
        mInstance.stopUpdateTime();
        try {
            setPlayerPlaying(false);
            if (mInstance.mServiceController != null) {
                mInstance.mServiceController.ready();
            }
            mCurrentSate.setPreparing();
            setDataSource();
        } catch (RemoteException e) {
            LogUtils.error("AudioPlayerHub freezeAndResetSource", e);
        }
    }

    /**
     * Skipped before init or when the state is already original, so repeated calls do nothing. The
     * state becomes original only if ready() does not throw.
     */
    private static void readyPlayer() {
        LogUtils.debug("AudioPlayerHub readyPlayer");
        mInstance.stopUpdateTime();
        if (mIsInited && !mCurrentSate.isOriginal()) {
            try {
                setPlayerPlaying(false);
                if (mInstance.mServiceController != null) {
                    mInstance.mServiceController.ready();
                }
                mCurrentSate.setOriginal();
            } catch (RemoteException e) {
                LogUtils.error("AudioPlayerHub readyPlayer", e);
            }
        }
    }

    /**
     * 播放当前的音乐播放列表 播放, 如果有缓存则装载缓存, 如果没有则重新下载
     *
     */
    public static void playCurMusic() {
        // Plays only if setDataSource succeeds at once. When the source must be fetched first, the
        // fetch listeners later call this method or prepare again.
        LogUtils.debug("AudioPlayerHub -- playCurMusic --");
        if (!mIsInited) {
            LogUtils.error("AudioPlayerHub -- playCurMusic -- not inited");
            return;
        }
        // set prepare time
        mCurrentSate.setPreparing();

        // set data source
        if (setDataSource()) {
            play();
        }
    }

    /**
     * 播放当前的音乐
     *
     * @return boolean 播放是否成功
     */
    private static boolean setDataSource() {
        // Returns true once the service holds a data source for the current song. A hub that is
        // already prepared returns true without resending. An empty source means a request is
        // pending or error 8009 was reported, and gives false. Only a successful remote
        // setDataSource moves the state to prepared.
        LogUtils.debug("AudioPlayerHub -- playCurMusic -- dataSource:" + mCurrentSate.getState());
        if (!mIsInited) {
            LogUtils.debug("AudioPlayerHub -- not inited");
            return false;
        }
        if (mCurrentSate.isPrepared()) {
            LogUtils.debug("AudioPlayerHub -- isPrepared");
            return true;
        }
        mCurrentSate.setPreparing();
        boolean ret = false;
        synchronized (LOCK) {
            Music music = mInstance.mCurMusic;
            if (music != null) {
                String dataSource = mInstance.getDataSource(music);
                LogUtils.debug("AudioPlayerHub -- dataSource:" + dataSource);
                if (!TextUtils.isEmpty(dataSource)) {
                    // A local song counts as fully cached, so the next song's predownload can
                    // start right away.
                    if (music.isLocalMusic()) {
                        LogUtils.debug("AudioPlayerHub -- playCurMusic -- dataSource is local");

                        // cache 100% if is a local path
                        mInstance.mCallBack.onTotalBuffering(music, 100);

                        // pre download next music
                        preDownloadNextMusic();
                    }

                    long totalSize = music.getTotalSize();

                    LogUtils.debug("AudioPlayerHub -- playCurMusic -- dataSource = " + dataSource);
                    if (mInstance.mServiceController != null && dataSource != null) {
                        try {
                            mInstance.mServiceController.setDataSource(dataSource, totalSize);
                            mCurrentSate.setPrepared();
                            ret = true;
                        } catch (RemoteException e) {
                            LogUtils.error("AudioPlayerHub -- playCurMusic -- setDataSource", e);
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Chooses the source in this order: an asynchronously resolved temp path, then an existing
     * local file (when local file play is on and no download error is flagged), then the remote
     * URL. A null result means either a request was started whose listener resumes playback, or
     * error 8009 went to the engine notifier. With local cache on and storage available, the song
     * is downloaded through AskMusicFile instead of streamed.
     */
    private String getDataSource(Music music) {
        String datasource = null;
        if (music != null) {
            LogUtils.debug("AudioPlayerHub -- getDataSource -- getLocalPath = " + music.getLocalPath());
            if (music.isAsyncGetLocalPath()) {
                // isGetLocalTempPath stops repeat requests while one is pending. It is cleared
                // once the path has arrived.
                if (music.getLocalTempPath() == null) {
                    if (!music.isGetLocalTempPath()) {
                        music.setGetLocalTempPath(true);
                        AskLocalPath.ask(music, mInstance.mConfig, mAskLocalPathCallBack);
                    }
                } else {
                    music.setGetLocalTempPath(false);
                    LogUtils.debug("AudioPlayerHub -- getDataSource -- local temp path:" + music.getLocalTempPath());
                    datasource = music.getLocalTempPath();
                }
            } else if (mConfig != null && mConfig.isOpenLocalFilePlay() && FileUtils.isFileExist(music.getLocalPath())
                    && !AskMusicFile.isDownloadError()) {
                LogUtils.debug("AudioPlayerHub -- getDataSource -- openLocalFilePay, local path = "
                        + music.getLocalPath());
                datasource = music.getLocalPath();
            } else {
                LogUtils.debug("AudioPlayerHub -- getDataSource -- getRemoteUrl = " + music.getRemoteUrl());
                if (mInstance.mConfig.isOpenRequestRemoteUrl() && music.getRemoteUrl() == null
                        && !music.isLocalMusic()) {
                    LogUtils.debug("AudioPlayerHub -- getDataSource -- openRequestRemoteUrl, "
                            + "remoteUrl is null, start to ask remoteUrl");
                    music.setRemoteUrl(null);
                    mCallBack.onAskRemoteUrlBegin(music);
                    AskRemoteUrl.ask(music, mInstance.mConfig, mQueryRemoteUrlCallBack);
                } else if (music.getRemoteUrl() == null) {
                    LogUtils.debug("AudioPlayerHub -- getDataSource -- openRequestRemoteUrl, "
                            + "remoteUrl is null, return");
                    mEngineNotify.notifyError(8009, -1);
                } else {
                    if (mConfig.isOpenLocalCache() && FileUtils.checkSDCardavailable()) {
                        // After a download error the re-request is started, and the local file is
                        // used only if it already exists.
                        if (AskMusicFile.isDownloadError()) {
                            LogUtils.debug("AudioPlayerHub -- getDataSource -- openLocalCache, "
                                    + "downloadError start to re ask");
                            AskMusicFile.reAsk(music, mConfig);
                            if (FileUtils.isFileExist(music.getLocalPath())) {
                                datasource = music.getLocalPath();
                            }
                        } else {
                            LogUtils.debug("AudioPlayerHub -- getDataSource -- openLocalCache, start to ask");
                            AskMusicFile.ask(music, mConfig, mMusicDownloadCallBack);
                        }
                    } else if (mConfig.isOpenRemoteFilePlay()) {
                        LogUtils.debug("AudioPlayerHub -- getDataSource -- openRemoteFilePlay, remoteUrl = "
                                + music.getRemoteUrl());
                        datasource = music.getRemoteUrl();
                    } else {
                        mEngineNotify.notifyError(8009, -1);
                    }
                }
            }
        }
        return datasource;
    }

    /**
     * 播放
     */
    public static void play() {
        // Plays from the song's last position, or from 0 after a stop. Both calls pass status
        // true, so a paused hub is not held in doSeek's update-only branch. play is true only for
        // a positive position.
        LogUtils.debug("AudioPlayerHub -- play");
        Music music = mInstance.mCurMusic;
        if (null != music) {
            // 如果用户没有做seek操作，则调用stop，然后接着调用play，应该从头播放
            // 只有在stop之后，已经调用过play，此时应该重头播放
            if (mCurrentSate.hasStoped()) {
                music.setLastPlayTime(0);
            }

            if (music.getLastPlayTime() > 0) {
                seek(music.getLastPlayTime(), true, true);
            } else {
                seek(music.getLastPlayTime(), false, true);
            }
        }
    }

    /**
     * 判断是否需要走状态复位模型, 如不需要则直接走seek
     *
     * @return boolean 是否需要走复位模型
     */
    static boolean isNeedResetPlayer() {
        // True when the engine has nothing to pause or seek: original or preparing state, or an
        // error whose code is neither 8015 nor 8008. Callers then reset the player instead of
        // calling the service.
        if (mCurrentSate.isOriginal() || mCurrentSate.isPreparing()
                || (mCurrentSate.hasError() && mCurrentSate.getErrorCode() != 8015
                && mCurrentSate.getErrorCode() != 8008)) {
            return true;
        }
        return false;
    }

    /**
     * 暂停
     */
    public static void pause() {
        // The download is paused first if pausing the cache is enabled. If a reset is needed, the
        // player is readied and the pause is reported to the client and the engine notifier.
        // Otherwise the service pauses, the state becomes paused, and the time is refreshed once.
        LogUtils.debug("AudioPlayerHub -- pause state:" + mCurrentSate.getState());

        Music music = getCurMusic();

        // pause cache
        if (AskMusicFile.isAsking() && mInstance.mConfig.isPauseCacheEnabled()) {
            AskMusicFile.pauseAsk(music, mInstance.mConfig);
        }

        if (isNeedResetPlayer()) {
            LogUtils.debug("AudioPlayerHub -- pause 0");
            readyPlayer();
            mInstance.mCallBack.onPaused(music);

            // 通知引擎已暂停
            mInstance.mEngineNotify.notifyPaused();
        } else {
            if (mInstance.mServiceController != null) {
                try {
                    LogUtils.debug("AudioPlayerHub -- pause 2");
                    mInstance.mServiceController.pause();
                    mCurrentSate.setPaused();
                    mInstance.mCallBack.onPaused(music);
                } catch (RemoteException e) {
                    LogUtils.error("AudioPlayerHub pause", e);
                }
            }
            mInstance.updateTime();
        }
    }

    /**
     * 播放上一首
     *
     */
    public static void prev() {
        LogUtils.debug("AudioPlayerHub -- prev");
        PlayListImpl curPlayList = getCurPlayList();
        if (curPlayList != null) {
            // A null song from the list is ignored by loadMusic. Without a current list nothing
            // happens.
            loadMusic(curPlayList.getPrevMusic(true), false, true);
        }
    }

    /**
     * 播放下一首
     *
     * @param isLoop 是否循环播放
     */
    public static void next(boolean isLoop) {
        LogUtils.debug("AudioPlayerHub -- next");
        PlayListImpl curPlayList = getCurPlayList();
        if (curPlayList != null) {
            // If the list has no next song, error 8012 is reported instead of loading anything.
            Music music = curPlayList.getNextMusic(isLoop);
            if (music == null) {
                mInstance.mEngineNotify.notifyError(8012, -1);
            } else {
                loadMusic(music, false, true);
            }
        }
    }

    /**
     * 停止播放
     */
    public static void stop() {
        // Cancels the current song's pending requests, each only if its feature is enabled. It
        // then stops the service and marks the hub stopped even if the remote call threw. The song
        // stays current, and play() restarts it from 0 because of the stopped flag.
        LogUtils.debug("AudioPlayerHub -- stop");

        // stop all thread which using http

        if (mInstance.mConfig.isOpenLocalCache()) {
            // 清空下载的资源库
            AskMusicFile.cancelAsk(mInstance.mCurMusic, mInstance.mConfig);
        }
        if (mInstance.mConfig.isOpenRemoteFilePlay()) {
            // 清空获取remoteurl
            AskRemoteUrl.clearAsk(mInstance.mCurMusic, mInstance.mConfig);
        }
        if (mInstance.mConfig.isOpenLyricDownload()) {
            // 清空歌词下载
            AskLyricFile.cancelPrepare(mInstance.mCurMusic, mInstance.mConfig);
        }
        if (mInstance.mConfig.isOpenAskLocalPath()) {
            // 清空本地路径请求
            AskLocalPath.clearAsk(mInstance.mCurMusic, mInstance.mConfig);
        }

        LogUtils.debug("AudioPlayerHub -- stop state:" + mCurrentSate.getState());
        LogUtils.debug("AudioPlayerHub -- mCurrentSate.hasPaused :" + mCurrentSate.hasPaused());
        if (mInstance.mServiceController != null) {
            try {
                mInstance.mServiceController.stop();
            } catch (RemoteException e) {
                LogUtils.error("AudioPlayerHub stop", e);
            }
        }
        mCurrentSate.setStoped();
    }

    /**
     * 准备播放
     */
    public static void prepare() {
        // Prepares without playing; the download listener uses it while the duration is still 0.
        // It is skipped without a service or when the hub is already prepared, and time updates
        // start only after the service prepares.
        LogUtils.debug("AudioPlayerHub -- prepare 1");
        if (mInstance.mServiceController != null && !mCurrentSate.isPrepared()) {
            try {
                LogUtils.debug("AudioPlayerHub -- prepare 2");
                if (setDataSource()) {
                    LogUtils.debug("AudioPlayerHub -- prepare 3");
                    mInstance.mServiceController.prepare();
                    mInstance.startUpdateTime();
                }
            } catch (RemoteException e) {
                LogUtils.error("AudioPlayerHub prepare", e);
            }
        }
    }

    /**
     * seek到指定时间
     *
     * @param pos 时间
     * @param play 是否自动播放
     */
    public static void seek(int pos, boolean play) {
        // status is false, so while paused a seek with play true only records the position.
        synchronized (LOCK) {
            doSeek(pos, play, false);
        }
    }

    /**
     * seek
     *
     * @param pos pos
     * @param play play
     */
    public static void seekAndPlay(int pos, boolean play) {
        // status is true, so the position is applied to the engine even while paused.
        synchronized (LOCK) {
            doSeek(pos, play, true);
        }
    }

    /**
     * seek
     *
     * @param pos the position of music
     * @param play play
     * @param status the music is ready to play or not
     */
    public static void seek(int pos, boolean play, boolean status) {
        synchronized (LOCK) {
            doSeek(pos, play, status);
        }
    }

    /**
     * 从指定音乐位置开始播放
     *
     * @param pos 音乐播放位置
     * @param play 是否设置哈播放状态
     */
    private static void doSeek(int pos, boolean play, boolean status) {
        // The target goes into sSeekTime and the song's last play time before any branch, so
        // refreshes and later restarts use it even when the seek is deferred. Later steps: restart
        // when original or after a remote URL error, buffer when the download has not reached pos,
        // resume or re-request a paused or failed download, restart a local song stuck on 8009 or
        // 8015, or otherwise seek in the service.
        LogUtils.debug("AudioPlayerHub -- seek -- pos " + pos + "|" + mCurrentSate.getState());

        Music music = mInstance.mCurMusic;
        if (music != null) {
            // Clamped to the known duration. With duration 0, every positive pos becomes 0.
            if (pos > music.getDuration()) {
                pos = music.getDuration();
            }
            if (pos < -1) {
                pos = 0;
            }

            // don't need update truetime
            if (pos > 0 && pos == music.getDuration() && pos == music.getLastPlayTime()) {
                // A seek to the end of a song that is already at its end reports completion
                // instead. Example: with duration 180000 and last play time 180000, pos 200000
                // clamps to 180000 and completes.
                mInstance.mEngineNotify.notifyPlayComplete(pos);
                return;
            }
            sSeekTime = pos;

            // set pos for every state
            mInstance.mCurMusic.setLastPlayTime(pos);

            // Paused with play but not status, so only the recorded position changes, and a later
            // play() starts there.
            if (mCurrentSate.hasPaused() && play && !status) {
                // update ui only
                return;
            }

            if (mCurrentSate.isOriginal()) {
                LogUtils.debug("AudioPlayerHub -- seek -- isOriginal");
                playCurMusic();
                return;
            }

            if (AskRemoteUrl.isError()) {
                AskRemoteUrl.clearAsk(music, mInstance.mConfig);
                playCurMusic();
                return;
            }

            if (AskMusicFile.isAsking() && !AskMusicFile.isDownloadError()) {
                LogUtils.debug("AudioPlayerHub -- seek -- isAsking ");
                // The download has not reached pos. The source is reset, buffering is reported at
                // 0, and the engine is not told to seek.
                if (!AskMusicFile.isBuffered(pos, play)) {
                    LogUtils.debug("AudioPlayerHub -- seek -- not Buffered  ");
                    // freeze&reset source, for buffering in the middle of
                    // the internet status
                    freezeAndResetSource();

                    // set buffing
                    mCurrentSate.setBuffering();
                    mInstance.mCallBack.onBuffering(0);

                    // don't stop
                    return;
                } else {
                    LogUtils.debug("AudioPlayerHub -- seek -- isBuffered ");
                    mCurrentSate.clearBuffering();
                }
            }

            // A paused download is resumed instead of seeking. Setting playing and buffering lets
            // AskMusicListenerImpl.onReady take its seek branch when data returns, provided the
            // duration is known.
            if (AskMusicFile.isPaused()) {
                mCurrentSate.setPlaying();
                mCurrentSate.setBuffering();

                AskMusicFile.resume(music, mInstance.mConfig);
                return;
            } else if (AskMusicFile.isDownloadError()) {
                LogUtils.debug("AudioPlayerHub -- seek -- download error ");
                if (!AskMusicFile.isBuffered(pos, play)) {
                    LogUtils.debug("AudioPlayerHub -- seek -- download error -- not Buffered");

                    mCurrentSate.setPlaying();
                    mCurrentSate.setBuffering();
                    mInstance.mCallBack.onBuffering(0);

                    AskMusicFile.reAsk(mInstance.mCurMusic, mInstance.mConfig);
                    return;
                } else {
                    LogUtils.debug("AudioPlayerHub -- seek -- download error -- isBuffered");
                    mCurrentSate.setPlaying();
                    mCurrentSate.setBuffering();
                }
            }

            if (music != null && music.isLocalMusic() && mCurrentSate.hasError()
                    && (mCurrentSate.getErrorCode() == 8009 || mCurrentSate.getErrorCode() == 8015)) {
                // 在之前的播放中对于空音乐没有进行播放，出错，此时应该更新播放状态，重新调用playCurMusic接口
                // 注意，不应该把这了改成任何出错就更新播放
                mCurrentSate.clearError();
                playCurMusic();
            } else {
                if (mInstance.mServiceController != null) {
                    try {
                        mInstance.mServiceController.seek(pos);
                    } catch (RemoteException e) {
                        LogUtils.error("AudioPlayerHub doSeek", e);
                    }
                }
            }
        }
    }

    /**
     * set volume
     *
     * @param volume volume
     */
    public static void setVolume(int volume) {
        ((AudioManager) mInstance.mContext.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(
                AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * 设置播放是否正在播放
     *
     * @param isPlay 状态
     */
    public static void setPlayerPlaying(boolean isPlay) {
        // Only a local flag read by isMediaPlayerPlaying and by the download listener. It does not
        // control the engine.
        LogUtils.debug("AudioPlayerHub setPlayerPlaying:" + isPlay);
        isPlayerPlaying = isPlay;
    }

    /**
     * 返回当前音量
     *
     * @return int
     */
    public static int getVolume() {
        return ((AudioManager) mInstance.mContext.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(
                AudioManager.STREAM_MUSIC);
    }

    /**
     * Cancels any earlier task and timer first, then schedules updateTime every 250 ms starting at
     * once.
     */
    final void startUpdateTime() {
        // stop first
        stopUpdateTime();

        LogUtils.debug("AudioPlayerHub startUpdateTime");
        Timer timer = new Timer();
        MyTimerTask timerTask = new MyTimerTask(this);
        // 每250ms更新一次时间
        timer.schedule(timerTask, 0, UPDATE_PLAY_TIME_OFFSET);
        mTimer = timer;
        mTimerTask = timerTask;
    }

    /**
     * The flag is set before cancel() because a run already under way may still finish, and
     * onRefreshTime checks both the flag and the null field.
     */
    final synchronized void stopUpdateTime() {
        LogUtils.debug("AudioPlayerHub stopUpdateTime");
        if (mTimerTask != null) {
            mTimerTask.isCanceled = true;
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * stopUpdateTimePublic
     */
    public static void stopUpdateTimePublic() {
        mInstance.stopUpdateTime();
    }

    final void updateTime() {
        if (mInstance.mServiceController != null) {
            try {
                mInstance.mServiceController.refreshTime();
            } catch (RemoteException e) {
                LogUtils.error("AudioPlayerHub updateTime", e);
            }
        }
    }

    /**
     * Starts predownloading the song the current list would play next. It stops when predownload
     * is turned off, there is no list or next song, or the next song is the current one. A null
     * config does not block it.
     */
    static void preDownloadNextMusic() {
        if (mInstance.mConfig != null && !mInstance.mConfig.isOpenPreDownload()) {
            LogUtils.debug("AudioPlayerHub -- preDownloadNextMusic not support predownload");
            return;
        }

        PlayListImpl playList = getCurPlayList();
        if (playList == null) {
            LogUtils.debug("AudioPlayerHub -- preDownloadNextMusic curPlayList is null");
            return;
        }

        Music music = playList.obtainNextMusic();
        if (music == null) {
            LogUtils.debug("AudioPlayerHub -- preDownloadNextMusic next music is null");
            return;
        }

        if (music == mInstance.mCurMusic) {
            LogUtils.debug("AudioPlayerHub -- preDownloadNextMusic next music is cur music");
            return;
        }

        MusicPredownloader.preDownload(music);
    }

    /**
     * A URL result resumes playback only while the hub is still preparing. Errors go out as 8009
     * through the engine notifier before the client is told.
     */
    private static AskRemoteUrlListener mQueryRemoteUrlCallBack = new AskRemoteUrlListener() {
        @Override
        public void onCanceled(Music music) {
            mInstance.mCallBack.onAskRemoteUrlCanceled(music);
        }

        @Override
        public void onReady(Music music, String remoteUrl) {
            LogUtils.debug("AudioPlayerHub -- AskRemoteUrlListener -- onReady ");

            // callback onAskRemoteUrlBack, then showLoading
            mInstance.mCallBack.onAskRemoteUrlReady(music);

            LogUtils.debug("AudioPlayerHub -- AskRemoteUrlListener -- onReady mCurrentSate.isPreparing() = "
                    + mCurrentSate.isPreparing() + ", mCurrentSate.getState() = " + mCurrentSate.getState());
            if (mCurrentSate.isPreparing()) {
                LogUtils.debug("AudioPlayerHub -- AskRemoteUrlListener -- isPreparing ");
                playCurMusic();
            }
        }

        @Override
        public void onError(Music music, int errorCode) {
            LogUtils.debug("AskRemoteUrlListener -- onError -- ");
            mInstance.mEngineNotify.notifyError(8009, errorCode);
            mInstance.mCallBack.onAskRemoteUrlError(music);
        }
    };

    /**
     * A local path resumes playback only while preparing, and any failure is reported as 8009.
     */
    private static AskLocalPathListener mAskLocalPathCallBack = new AskLocalPathListener() {
        @Override
        public void onError() {
            LogUtils.debug("AskLocalPathListener -- onError -- ");
            mInstance.mEngineNotify.notifyError(8009, -1);
        }

        @Override
        public void onReady(Music music, String path) {
            LogUtils.debug("AudioPlayerHub -- AskLocalPathListener -- onReady ");
            if (mCurrentSate.isPreparing()) {
                LogUtils.debug("AudioPlayerHub -- AskLocalPathListener -- isPreparing ");
                playCurMusic();
            }
        }
    };

    /**
     * Download events go to AskMusicListenerImpl, which drives the hub's static state directly.
     */
    private static AskMusicListener mMusicDownloadCallBack = new AskMusicListenerImpl();

    /**
     * A lyric failure reaches the client as error 8013 for the current song and does not change
     * the player state.
     */
    private static LyricReadyCallback mLyricReadyCallBack = new LyricReadyCallback() {
        @Override
        public void onReady(String lyricPath) {
            mInstance.mCallBack.onLyricReady(lyricPath);
        }

        @Override
        public void onError() {
            // 歌词下载失败也通知调用者
            mInstance.mCallBack.onError(mInstance.mCurMusic, 8013, -1);
        }
    };

    /**
     * getDownloadBreakedMusic
     *
     * @return 下载中断的歌曲
     */
    public static Music getDownloadBreakedMusic() {
        return mInstance == null ? null : mInstance.mDownloadBreakedMusic;
    }

    /**
     * Binds with BIND_AUTO_CREATE and also starts the service, so it keeps running after unbinding
     * until stopService. It is called again from onServiceDisconnected. sIsBound is set straight
     * after the bind so release can unbind before the connection arrives.
     */
    static void bindSerivce() {
        LogUtils.debug("AudioPlayerHub -- bindSerivce --");
        Intent intent = new Intent(mInstance.mContext.getApplicationContext(), PlayBackService.class);
        mInstance.mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        sIsBound = true;
        // start service
        mInstance.mContext.startService(new Intent(mInstance.mContext, PlayBackService.class));
    }

    /**
     * Cancels every request for the current song, releases the service's resources, unbinds, then
     * stops the started service.
     */
    private static void stopService() {
        LogUtils.debug("AudioPlayerHub -- stopService --");
        AskMusicFile.cancelAsk(mInstance.mCurMusic, mInstance.mConfig);
        AskRemoteUrl.clearAsk(mInstance.mCurMusic, mInstance.mConfig);
        AskLyricFile.cancelPrepare(mInstance.mCurMusic, mInstance.mConfig);
        if (mInstance.mConfig.isOpenAskLocalPath()) {
            AskLocalPath.clearAsk(mInstance.mCurMusic, mInstance.mConfig);
        }

        if (mInstance.mServiceController != null) {
            try {
                // 释放资源
                mInstance.mServiceController.release();
            } catch (RemoteException e) {
                LogUtils.error("AudioPlayerHub stopService", e);
            }
        }

        unBindSerivce();

        Intent intent = new Intent(mInstance.mContext, PlayBackService.class);
        boolean reslut = mInstance.mContext.stopService(intent);
        LogUtils.debug("AudioPlayerHub -- stopService result: --" + reslut);
    }

    private static void unBindSerivce() {
        LogUtils.debug("AudioPlayerHub -- unBindSerivce --");
        mInstance.mContext.unbindService(mServiceConnection);
    }

    /**
     * 是否正在播放
     */
    public static boolean isMediaPlayerPlaying() {
        return isPlayerPlaying;
    }

    public static boolean isSeeking() {
        return sIsSeeking;
    }

    /**
     * 删除当前播放列表
     */
    public static void delCurPlaylist() {
        // The current song is saved in mLastListMusic so the next loadMusic treats it as the
        // previous song. Song and list are then cleared, the player is reset, and state 0 goes to
        // the notification.
        LogUtils.debug("AudioPlayerHub delCurPlayList");
        synchronized (LOCK) {
            stop();

            mInstance.mLastListMusic = mInstance.mCurMusic;

            // restore all info
            mInstance.mCurMusic = null;
            mInstance.mCurPlayListName = null;
            readyPlayer();

            mInstance.notifyServiceStateChange(0);
        }
    }

    final void notifyServiceStateChange(int state) {
        notifyServiceStateChange(state, 0);
    }

    /**
     * Does nothing beyond logging before init, without a controller, or when play notifications
     * are off.
     */
    final void notifyServiceStateChange(int state, int errorCode) {
        if (!mIsInited) {
            LogUtils.error("notifyServiceStateChange hub not inited");
            return;
        }

        if (mServiceController == null) {
            LogUtils.error("notifyServiceStateChange mServiceController is null");
            return;
        }

        if (mInstance.mConfig.isOpenPlayNotify()) {
            try {
                mServiceController.onStateChange(state, errorCode);
            } catch (RemoteException e) {
                LogUtils.error("", e);
            }
        }
    }

    // preparing 或 playing 时为 true
    // prepared 且未 paused、未 stoped 时为 true
    // 其他默认为false
    private static boolean isPlayingState() {
        return mCurrentSate.hasPreparing() || mCurrentSate.hasPlaying() || (mCurrentSate.hasPrepared()
                && !mCurrentSate.hasPaused() && !mCurrentSate.hasStoped());
    }

    /**
     * 重新播放当前音乐
     */
    private static final RetryAction RETRY_PLAY_CUR_MUSIC = new RetryAction() {
        // The cause is ignored, so every retry just restarts the current song.
        @Override
        public void retry(RetryCause retryCause) {
            playCurMusic();
        }
    };

    /**
     * 播放出错: 在线音乐在播放状态下出错时, 在重试次数内重新播放, 否则执行errorAction
     *
     * @param errorAction 出错处理
     */
    static void retryOnError(ErrorAction errorAction) {
        // The cause carries the current song and whether the hub counted as playing.
        // MusicRetryTool chooses between the restart and errorAction.
        MusicRetryTool.retry(new RetryCause(mInstance.mCurMusic, isPlayingState()), RETRY_PLAY_CUR_MUSIC,
                errorAction, null);
    }

}
