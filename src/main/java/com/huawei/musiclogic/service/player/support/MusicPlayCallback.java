/*
 * Turns audio-player engine callbacks and URL-resolution callbacks into player state changes, UI
 * notifications sent through PlayerEventDispatcher, and analytics events. When a track begins
 * loading, it decides whether a downloaded, offline or locally stored file plays or the track
 * streams, and it marks the MusicPlayInfo to match. Track changes and completions then feed
 * listen-duration reports and download-speed figures. Errors either move on to the next track or
 * mark the failing track across the playlist. State shared between calls is the byte count from
 * download progress, used for the speed figure, and two flags that allow one login prompt and one
 * subscription prompt per instance.
 */
package com.huawei.musiclogic.service.player.support;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.ambp.ability.executor.TaskExecutor;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.ambp.ability.utils.network.NetworkUtils;
import com.huawei.common.util.TimeUtils;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.model.UserAuditionLog;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.application.ApplicationLogicApi;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.download.DownloadTaskManager;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.player.PlayerLogic;
import com.huawei.musiclogic.service.player.cache.PlayerCache;
import com.huawei.musiclogic.service.player.event.PlayerEventDispatcher;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musiclogic.service.player.info.PlayDataType;
import com.huawei.musiclogic.service.player.info.PlaySourceType;
import com.huawei.musiclogic.service.player.info.ProgressInfo;
import com.huawei.musiclogic.service.player.info.PlayState;
import com.huawei.musiclogic.service.player.support.url.PlayerCallback;
import com.huawei.musiclogic.service.subscription.SubscriptionApi;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.analytics.PlayTimeRecorder;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.softclient.common.audioplayer.AudioPlayerHelper;
import com.huawei.softclient.common.audioplayer.PlayList;
import com.huawei.softclient.common.audioplayer.model.Music;
import com.huawei.softclient.common.audioplayer.palylist.PlayMode;
import com.huawei.softclient.common.audioplayer.playback.PlayerHubState;
import com.huawei.softclient.common.audioplayer.playback.callback.IAudioPlayerCallback;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * One instance keeps its prompt flags and byte count across every track it handles.
 */
public class MusicPlayCallback extends IAudioPlayerCallback implements PlayerCallback
{
    private static final String TAG = "MusicPlayCallback";

    /**
     * Labels for the playmusic_online_error event built by buildErrorMsg; the local and net
     * prefixes end with a space so the source number follows them.
     */
    private static final String GA_ERROR_UNKNOWN = "ERROR_UNKNOWN";

    private static final String GA_ERROR_LOCAL = "local ";

    private static final String GA_ERROR_NETWORK = "net ";

    private static final String GA_ERROR_MUISC_DOWNLOAD = "ERROR_MUISC_DOWNLOAD";

    private static final String GA_ERROR_MUISC_NO_FILE = "ERROR_MUISC_HAVE_NOT_LOCAL_OR_REMOTE_RESOURCE";

    private static final String GA_ERROR_DOWNLOAD_LYRIC = "ERROR_LYRIC_DOWNLOAD_FAILED";

    private static final String GA_ERROR_STREAM_INTERRUPTED = "ERROR_STREAM_INTERRUPTED";

    /**
     * Placed between the source number and the bracketed detail in the default case of
     * buildErrorMsg.
     */
    private static final String GA_ERROR_SEP = "_";

    /**
     * Suffixes that buildErrorDetail appends to the error number, for example 1001 becomes
     * 1001_timeout.
     */
    private static final String GA_ERROR_REFUSE = "_refuse";

    private static final String GA_ERROR_TIMEOUT = "_timeout";

    private static final String GA_ERROR_NONETWORK = "_no network";

    private static final String GA_ERROR_PARSE_RESP_XML = "_parse resp xml error";

    /**
     * Divisor used in onPlaying: dividing milliseconds by 500 and then multiplying by 0.5 gives
     * seconds.
     */
    private static final int GA_ERROR_SEP_MILSECOND = 500;

    /**
     * Set on the first not-login callback so that the pause and prompt happen only once; nothing
     * in this class clears it.
     */
    private boolean notLoginPrompted = false;

    /**
     * Same one-time rule for the not-subscribed prompt; onAskRemoteUrlReady only logs it.
     */
    private boolean openClubPrompted = false;

    private boolean reserved = false;

    /**
     * Module instances looked up from LogicCenter in the constructor; playerLogic is the one
     * passed in.
     */
    private DownloadTaskManager downloadLogic;

    private ApplicationLogicApi applicationLogic;

    private PlayerLogic playerLogic;

    private SubscriptionApi subscriptionLogic;

    /**
     * Shared timing recorder holding start and first-segment times plus flags, so that speed and
     * delay are each reported once.
     */
    private PlayTimeRecorder playTimer = PlayTimeRecorder.getInstance();

    /**
     * Bytes downloaded so far for the current stream, written by updateDownloadProgress and read
     * by onChange for the speed figure.
     */
    private long bufferedBytes;

    /**
     * Instantiates a new music play callback.
     * 
     * @param playerLogic the player logic
     */
    public MusicPlayCallback(final PlayerLogic playerLogic)
    {
        // playerLogic is kept as given; the other three modules come from the LogicCenter
        // singleton.
        this.playerLogic = playerLogic;
        // The casts assume LogicCenter registered these module types with matching
        // implementations; any other type throws ClassCastException.
        subscriptionLogic = (SubscriptionApi)LogicCenter.getInstance()
            .getLogic(LogicModuleType.SubscripionLogic);
        downloadLogic = (DownloadTaskManager)LogicCenter.getInstance()
            .getLogic(LogicModuleType.DownloadLogic);
        applicationLogic = (ApplicationLogicApi)LogicCenter.getInstance().getLogic(LogicModuleType.ApplicationLogic);
    }

    @Override
    protected void onAskRemoteUrlBegin(Music music)
    {
        Logger2.debug(TAG, "playerLogicTag, onAskRemoteUrlBegin");
        // Shows the buffering state while the stream URL is requested, then pushes it to
        // listeners.
        playerLogic.setPlayListInfo(PlayState.buffer);
        PlayerEventDispatcher.getInstance().notifyStateChanged();
    }

    @Override
    protected void onAskRemoteUrlCanceled(Music music)
    {
        Logger2.debug(TAG, "playerLogicTag, onAskRemoteUrlCanceled");
        // A canceled lookup returns the state to normal; unlike the begin case, no notification is
        // sent here.
        playerLogic.setPlayListInfo(PlayState.normal);
    }

    @Override
    protected void onAskRemoteUrlError(Music music)
    {
        Logger2.debug(TAG, "playerLogicTag, onAskRemoteUrlError");
        playerLogic.setPlayListInfo(PlayState.error);
    }

    @Override
    protected void onAskRemoteUrlReady(Music music)
    {
        // Only logs; no state changes once the URL is ready.
        Logger2.debug(TAG, "playerLogicTag, onAskRemoteUrlReady");
        Logger2.verbose(TAG, "isShowNotOpenClubDialog = " + openClubPrompted);
    }

    @Override
    protected void onAudioPlayerInitFailed(int errorSubcode, int engineType)
    {
        // An init failure is only logged; the play state is left as it is.
        Logger2.debug(TAG, "playerLogicTag, onAudioPlayerInitFailed");
    }

    @Override
    protected void onAudioPlayerInitSuccess(boolean enableOfflineMod)
    {
        // When offline mode is not enabled, the cached playlist is reloaded after the engine
        // starts.
        if (!enableOfflineMod)
        {
            PlayerCache.getInstance().loadPlayList();
        }
        Logger2.debug(TAG, "playerLogicTag, onAudioPlayerInitSuccess, isRestorePlayer: " + enableOfflineMod);
    }

    /**
     * Handles a track stored on the device. Returns true when it paused or skipped instead of
     * loading, and false when the file should be played locally; onBeginLoadMusic passes this
     * result through unchanged.
     */
    private boolean beginLoadLocalMusic(MusicPlayInfo info, boolean hasOfflinePackage)
    {
        boolean result = true;
        Logger2.debug(TAG, "onBeginLoadLocalMusic | begin , " + info.getLocalType());
        // Offline-package tracks need a valid VIP package. Without one, a tap by the user outside
        // repeat mode pauses playback and prompts for the music club, while automatic advance
        // skips to the next track.
        if (info.getLocalType() == PlaySourceType.offline)
        {
            if (!hasOfflinePackage)
            {
                if (info.isUserClickToPlay() && !playerLogic.isRepeating())
                {
                    playerLogic.pause();
                    PlayerEventDispatcher.getInstance().notifyNoMusicClub();
                    return result;
                }
                else
                {
                    AudioPlayerHelper.next();
                    return result;
                }
            }
            // With a package, an online application pauses and raises the roaming notice; only
            // when it is not online is the track flagged offline and loaded.
            if (applicationLogic.isOnline())
            {
                Logger2.debug(TAG, "onBeginLoadLocalMusic | isNetworkRoaming true");
                playerLogic.pause();
                PlayerEventDispatcher.getInstance().notifyNetworkRoaming();
                return result;
            }
            else
            {
                // The offline flag makes prepareToReport report this play as type "2" and
                // reportPlayEvent label it "offline".
                info.setOffline(true);
            }
        }
        else if (info.getLocalType() == PlaySourceType.download)
        {
            // Download-type tracks are flagged as downloads; every path that reaches the end marks
            // the info as local.
            info.setDownload(true);
        }
        info.setIsLocal(true);
        Logger2.debug(TAG, "playerLogicTag, onBeginLoadMusic, localmusic, path: " + info.getLocalFilePath());
        return false;

    }

    /**
     * Decides how a non-local track plays. Returns true to stream online, and false when a
     * downloaded or offline copy was found and the info already points at it. A downloaded copy is
     * checked first and wins over an offline copy.
     */
    private boolean resolveOnlineMusic(MusicPlayInfo info, boolean hasOfflinePackage)
    {
        boolean result = false;
        if (hasDownloadMusic(info))
        {
            Logger2.debug(TAG, "playerLogicTag, onBeginLoadMusic has download music");
        }
        else
        {
            if (hasOfflinePackage && hasOfflineMusic(info))
            {
                Logger2.debug(TAG, "playerLogicTag, onBeginLoadMusic has offline music");
                // An offline copy of an international CP track (flag "1") still streams when no
                // subscription query is pending; the caller then sets isLocal back to false,
                // undoing what hasOfflineMusic set.
                if ("1".equals(info.getMusicContent().getWhetherIntlCPMusic())
                    && !subscriptionLogic.isQueryPending())
                {
                    result = true;
                }
            }
            else
            {
                result = true;
            }
        }
        return result;
    }

    @Override
    protected boolean onBeginLoadMusic(Music currentMusic, Music nextMusic)
    {
        Logger2.debug(TAG, "playerLogicTag, onBeginLoadMusic");
        boolean result = false;
        // Keeps the time of the first attempt, so retries and skips do not restart it; zero means
        // no attempt is recorded yet.
        if (playerLogic.getTryToPlayTime() == 0)
        {
            playerLogic.setTryToPlayTime(System.currentTimeMillis());
        }
        // Clears the buffer and position of the previous track before the new one is announced.
        playerLogic.setCurMusicBufferProgress(0);
        playerLogic.setProgress(0, 0);
        playerLogic.setPlayListInfo(PlayState.normal);
        // Listeners get the incoming track before its source is decided.
        PlayerEventDispatcher.getInstance().notifyMusicInfo((MusicPlayInfo)nextMusic);
        // The play index is saved on the executor, away from this callback's thread.
        TaskExecutor.execute(new SaveIndexTask(this));
        MusicPlayInfo info = (MusicPlayInfo)nextMusic;
        // Seek position and decrypted length start at zero on each load.
        info.setSeekPos(0);
        info.setDecryptedLen(0);
        // A valid VIP subscription counts as having the offline package.
        boolean hasOfflinePackage = subscriptionLogic.isVipValid();
        Logger2.debug(TAG, "playerLogicTag, onBeginLoadMusic, hasOfflinePackage:" + hasOfflinePackage);
        if (info.getPlayDataType() == PlayDataType.local)
        {
            result = beginLoadLocalMusic(info, hasOfflinePackage);
        }
        else
        {
            result = resolveOnlineMusic(info, hasOfflinePackage);
            // The online path always returns false: streaming sets isLocal to false, and a local
            // copy that was found has already set its own flags.
            if (result)
            {
                info.setIsLocal(false);
                result = false;
            }
        }
        return result;
    }

    @Override
    protected void onBuffering(int percent)
    {
        Logger2.debug(TAG, "playerLogicTag, onBuffering, buf: " + percent);
        PlayerHubState t = AudioPlayerHelper.getCurrentState();

        // The buffering state is shown only when the engine is neither playing nor paused, so
        // rebuffering during play keeps the play or pause state; listeners are notified either
        // way.
        if (!t.hasPlaying() && !t.hasPaused())
        {
            Logger2.debug(TAG, "onBuffering | setUIShowState buffer");
            playerLogic.setPlayListInfo(PlayState.buffer);

        }
        PlayerEventDispatcher.getInstance().notifyStateChanged();
    }

    @Override
    protected void onChange(Music preMusic, Music nextMusic)
    {
        final MusicPlayInfo preMusicPlay = (MusicPlayInfo)preMusic;
        MusicPlayInfo nextMusicPlay = (MusicPlayInfo)nextMusic;
        Logger2.debug(TAG, "playerLogicTag, onChange, preMusic: " + preMusicPlay + ", nextMusic: " + nextMusicPlay);
        PlayerEventDispatcher.getInstance()
            .notifyPair(preMusicPlay, nextMusicPlay);
        // A null previous track, or one whose last play time equals its duration, is not reported
        // here; onComplete reports completed tracks on its own path.
        if (preMusic != null && preMusic.getLastPlayTime() != preMusic.getDuration())
        {
            prepareToReport(preMusicPlay);
            long curTime = System.currentTimeMillis();
            long firstTime = playTimer.getStartTime();
            boolean speedReported = playTimer.isSpeedReported();
            // Elapsed seconds since the recorder start, raised to at least 1 so the division below
            // stays defined.
            long delay = (curTime - firstTime) / 1000;
            if (delay <= 0)
            {
                delay = 1;
            }
            // Integer math gives roughly KB per second in steps of 100: 2048000 bytes over 10 s is
            // 2000 KB, 2000 / 1000 = 2, and 2 times 100 = 200.
            long speed = (bufferedBytes / 1024) / (delay * 100) * 100;
            // Sent once until the recorder flag resets, and only when a start time and downloaded
            // bytes exist.
            if ((firstTime != 0) && (delay > 0) && (bufferedBytes > 0) && (!speedReported))
            {
                Logger2.debug(TAG, "currentTime:" + curTime + ",startTime:" + firstTime);
                GaTracker.submitEventWithLabel("playsongspeed", String.valueOf((int)speed),
                    ((MusicPlayInfo)preMusic).getMusicName());
                playTimer.setSpeedReported(true);
            }

        }

        // When the player is online, it shows buffering for the incoming track until the engine
        // reports playing.
        if (playerLogic.isOnline())
        {
            playerLogic.setPlayListInfo(PlayState.buffer);
            PlayerEventDispatcher.getInstance().notifyStateChanged();
        }
    }

    @Override
    protected void onComplete(Music music)
    {
        Logger2.debug(TAG, "playerLogicTag, onComplete: " + ((MusicPlayInfo)music).getMusicName());
        // Completion notifies listeners first, then sends the listen report for the finished
        // track.
        PlayerEventDispatcher.getInstance().notifyPlayCompleted();
        prepareToReport((MusicPlayInfo)music);
    }

    @Override
    protected void onError(Music music, int source, int error)
    {
        Logger2.debug(TAG, "playerLogicTag, onError, [" + source + ":" + error + "]");
        final MusicPlayInfo musicPlay = (MusicPlayInfo)music;
        // The engine's source value, not the error value, chooses the recovery path in
        // handleError; both values go into the analytics label.
        handleError(musicPlay, source);
        if (null != music)
        {
            MusicPlayInfo playInfo = (MusicPlayInfo)music;
            GaTracker
                .submitEventWithLabel("playmusic_online_error", buildErrorMsg(playInfo.isLocal(), source, error),
                    playInfo.getMusicName());
        }
    }

    @Override
    protected void onLyricReady(String lyricContent)
    {
        Logger2.debug(TAG, "playerLogicTag, onLyricReady");
    }

    @Override
    protected void onPaused(Music music)
    {
        Logger2.debug(TAG, "playerLogicTag, onPaused");
        // Only a pause at seek position zero returns the UI to normal; a pause after a seek keeps
        // the current state.
        if (music != null && ((MusicPlayInfo)music).getSeekPos() == 0)
        {
            playerLogic.setPlayListInfo(PlayState.normal);
            PlayerEventDispatcher.getInstance().notifyStateChanged();
        }
    }

    @Override
    protected void onPlaying(Music music)
    {
        Logger2.debug(TAG, "playerLogicTag, onPlaying");
        playerLogic.setPlayListInfo(PlayState.play);
        // Reaching playback ends auto-play and marks the play time as remembered.
        playerLogic.setAutoPlay(false);
        playerLogic.setPlayTimeRemembered(true);
        ((MusicPlayInfo)music).setStartPlayTime(TimeUtils.getCurrentTime(0));
        PlayerEventDispatcher.getInstance().notifyStateChanged();
        PlayerEventDispatcher.getInstance()
            .notifyMusicPrepared((MusicPlayInfo)music);
        // Both delays are measured from the recorder start: retime runs up to now, and retime2
        // runs up to the first segment.
        long endTime = System.currentTimeMillis();
        long startTime = playTimer.getStartTime();
        long fristSegmentTime = playTimer.getFirstSegmentTime();
        long retime = endTime - startTime;
        long retime2 = fristSegmentTime - startTime;

        // Reported once until the recorder flag resets, and only when both spans are positive.
        if (!playTimer.isDelayReported())
        {
            if ((retime2 > 0) && (retime > 0))
            {
                playTimer.setDelayReported(true);
                GaTracker.submitEventWithLabel("requestsongdelay",
                    String.format(Locale.US, "%.1f", (Double)(double)(retime2 / 1000.0)),
                    ((MusicPlayInfo)music).getMusicName());

                Logger2.debug(TAG, "fristSegmentTime:" + fristSegmentTime + ",startTime:" + startTime);
                // For 2300 ms this gives 2300 / 500 = 4.6, times 0.5 = 2.3, formatted as "2.3";
                // Locale.US keeps the decimal point the same across device locales.
                GaTracker.submitEventWithLabel("playsongdelay", String.format(Locale.US, "%.1f",
                    (Double)(double)(Double.parseDouble(String.valueOf(retime)) / GA_ERROR_SEP_MILSECOND
                        * 0.5)), ((MusicPlayInfo)music).getMusicName());
                Logger2.debug(TAG, "currentTime:" + endTime + ",startTime:" + startTime);
            }
        }
    }

    @Override
    protected void onProcess(Music music, int curTime, int totalTime)
    {
        // Progress is pushed only while playerLogic reports that it is not prepared.
        if (!playerLogic.isPrepared())
        {
            playerLogic.setProgress(curTime, totalTime);
            PlayerEventDispatcher.getInstance().notifyProgressChanged();
        }
    }

    @Override
    protected void onStoped(Music music)
    {
        Logger2.debug(TAG, "playerLogicTag, onStoped");
        // Stopping always returns the state to normal and notifies listeners.
        playerLogic.setPlayListInfo(PlayState.normal);
        PlayerEventDispatcher.getInstance().notifyStateChanged();
    }

    @Override
    protected void onTotalBuffering(Music m, int bufferPercent)
    {
        Logger2.debug(TAG, "playerLogicTag, onTotalBuffering: " + bufferPercent);
        // Stores the whole-file buffer percentage; updateDownloadProgress calls this with a null
        // track.
        playerLogic.setCurMusicBufferProgress(bufferPercent);
        PlayerEventDispatcher.getInstance().notifyProgressChanged();
    }

    @Override
    public void onGetUrlStart()
    {
        Logger2.debug(TAG, "playerLogicTag, onGetUrlWaiting");
    }

    @Override
    public void handleUrlFailure(DownloadRequest2 error)
    {
        Logger2.debug(TAG, "playerLogicTag, onGetUrlError: ");
        // Forwards the failed request to listeners as a common event.
        PlayerEventDispatcher.getInstance().notifyCommon(error);
    }

    @Override
    public boolean handleNotSubscribed()
    {
        // Returns false only on the first call, after pausing and prompting; later calls return
        // true without any prompt.
        boolean result = true;
        Logger2.debug(TAG, "playerLogicTag, onNoOpenMusicClub: " + openClubPrompted);
        if (!openClubPrompted)
        {
            openClubPrompted = true;

            playerLogic.pause();
            PlayerEventDispatcher.getInstance().notifyNoMusicClub();
            result = false;
        }
        return result;
    }

    @Override
    public boolean handleNotLogin()
    {
        // Same one-time pattern as handleNotSubscribed, keyed on notLoginPrompted.
        boolean result = true;
        Logger2.debug(TAG, "playerLogicTag, onNotLogin: " + notLoginPrompted);
        if (!notLoginPrompted)
        {
            notLoginPrompted = true;

            playerLogic.pause();
            PlayerEventDispatcher.getInstance().notifyNotLogin();
            result = false;
        }
        return result;
    }

    @Override
    public void onMobileNetworkLimited()
    {
        Logger2.debug(TAG, "playerLogicTag, onNotStreamViaMobileNetwork");

        // Playback pauses before listeners are told that streaming over mobile data is blocked.
        playerLogic.pause();
        PlayerEventDispatcher.getInstance().notifyMobileNetworkBlocked();
    }

    @Override
    public void onPlayUnavailable()
    {
        Logger2.debug(TAG, "playerLogicTag, onNotStreamViaMobileNetwork");
        // An unplayable track pauses playback before listeners are told.
        playerLogic.pause();
        PlayerEventDispatcher.getInstance().notifyNotPlayable();
    }

    /**
     * Looks up download tasks by provision code with a null quality and checks only the first one;
     * if its file exists, the info is pointed at that file and flagged local and downloaded. A
     * null or empty task list returns false.
     */
    private boolean hasDownloadMusic(MusicPlayInfo information)
    {
        boolean flag = false;
        Logger2.debug(TAG, "hasDownloadMusic begin");
        List<DownloadTask> downloadTasks =
            downloadLogic.getQualityTasks(
                AppTool.getProvisionCode(information.getMusicContent(), information.getMusicType()),
                null);
        if ((downloadTasks != null) && (!downloadTasks.isEmpty()))
        {
            DownloadTask downloadTask = downloadTasks.get(0);
            if (FileUtils2.isFileExists(downloadTask.getLocalPath()))
            {
                information.setIsLocal(true);
                information.setDownload(true);
                information.setLocalFilePath(downloadTask.getLocalPath());
                Logger2.debug(TAG, "hasDownloadMusic true:" + downloadTask.getLocalPath());
                flag = true;
            }
        }
        return flag;

    }

    /**
     * Same check made through getTasksByQuality, but a hit flags the info offline instead of
     * downloaded.
     */
    private boolean hasOfflineMusic(MusicPlayInfo information)
    {
        boolean flag = false;
        Logger2.debug(TAG, "hasDownloadMusic begin");
        List<DownloadTask> downloadTasks =
            downloadLogic.getTasksByQuality(
                AppTool.getProvisionCode(information.getMusicContent(), information.getMusicType()),
                (DownloadTask.QualityType)null);
        if ((downloadTasks != null) && (!downloadTasks.isEmpty()))
        {
            DownloadTask downloadTask = downloadTasks.get(0);
            if (FileUtils2.isFileExists(downloadTask.getLocalPath()))
            {
                information.setIsLocal(true);
                information.setLocalFilePath(downloadTask.getLocalPath());
                information.setOffline(true);
                Logger2.debug(TAG, "hasOfflineMusic true:" + downloadTask.getLocalPath());
                flag = true;
            }
        }
        return flag;

    }

    /**
     * errorCode holds the engine source value from onError. Nothing happens while the list is in
     * the normal state.
     */
    private void handleError(MusicPlayInfo musicPlay, int errorCode)
    {
        PlayState playerState = playerLogic.getCurrentList();
        if ((playerState != null) && (PlayState.normal == playerState))
        {
            Logger2.debug(TAG, "playerLogicTag, doNextWithError, playerState is normal, no need to play next");
            return;
        }
        // The skippable codes are 8015, 8010, 8009, 1 and 8007. Under single-song repeat, or with
        // a play index of 1 or below, the player simply moves on.
        if (isSkippableError(errorCode))
        {
            PlayMode modePlay = playerLogic.getPlayMode();
            if (modePlay == PlayMode.SONG_REPEAT)
            {
                Logger2
                    .debug(TAG, "playerLogicTag, doNextWithError, curPlayMode is SONG_REPEAT, no need to play next");
                skipToNext();
            }
            else if (playerLogic.getPlayIndex() <= 1)
            {
                Logger2.debug(TAG, "playerLogicTag, doNextWithError, current playlist size <= 1");
                skipToNext();
            }
            else
            {
                // Otherwise the failing track is marked. When every entry is marked, the marks are
                // cleared and the player moves on; if not, only the play list is cleared.
                markErrorMusic(musicPlay);
                if (isPlayListAllError())
                {
                    Logger2.debug(TAG, "playerLogicTag, doNextWithError, all musics in playlist are error");
                    resetErrorMarks();
                    skipToNext();
                }
                else
                {
                    playerLogic.clearPlayList();
                }
            }
        }
        else
        {
            // Among the other codes, only 8012 moves to the next track; the rest leave playback as
            // it is.
            if (8012 == errorCode)
            {
                skipToNext();
            }
        }
    }

    private void skipToNext()
    {
        // The list is cleared before playNext is called.
        playerLogic.clearPlayList();
        playerLogic.playNext();
    }

    private boolean isSkippableError(int errorCode)
    {
        return (8015 == errorCode) || (8010 == errorCode) || (8009 == errorCode) || (1 == errorCode)
            || (8007 == errorCode);
    }

    /**
     * Null entries count as errors, and an empty list counts as all errors.
     */
    private boolean isPlayListAllError()
    {
        boolean result = true;
        List<MusicPlayInfo> musics = playerLogic.getPlayInfos();
        for (MusicPlayInfo musicPlay : musics)
        {
            if ((musicPlay != null) && !musicPlay.isPlayError())
            {
                Logger2.debug(TAG, "playerLogicTag, isPlayListMusicAllError, music is ok:" + musicPlay.getMusicName());
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Marks every playlist entry that has the same music code, so duplicates of the track are
     * marked too; a null track marks nothing.
     */
    private void markErrorMusic(MusicPlayInfo musicPlay)
    {
        List<MusicPlayInfo> musics = playerLogic.getPlayInfos();
        for (MusicPlayInfo item : musics)
        {
            if ((musicPlay != null) && musicPlay.getMusicCode().equals(item.getMusicCode()))
            {
                item.setPlayError(true);
            }
        }
    }

    /**
     * Clears the marks on all non-null entries, so the next pass through the list starts from a
     * clean state.
     */
    private void resetErrorMarks()
    {
        List<MusicPlayInfo> musics = playerLogic.getPlayInfos();
        for (MusicPlayInfo item : musics)
        {
            if (item != null)
            {
                item.setPlayError(false);
            }
        }
    }

    /**
     * Maps the source value to a label. Known sources give fixed texts, for example 8010 gives
     * "local 8010 read file error". Other sources add the detail: a local track with source 5 and
     * error 1001 gives "local 5_[1001_timeout]", and an online track uses "net " instead.
     */
    private String buildErrorMsg(boolean isLocal, int source, int error)
    {
        String result = GA_ERROR_UNKNOWN;
        switch (source)
        {
            case 1:
                result = GA_ERROR_UNKNOWN;
                break;
            case 8008:
                result = GA_ERROR_MUISC_DOWNLOAD;
                break;
            case 8009:
                result = GA_ERROR_MUISC_NO_FILE;
                break;
            case 8010:
                result = GA_ERROR_LOCAL + source + " read file error"; // 本地播放错误码，读失败
                break;
            case 8013:
                result = GA_ERROR_DOWNLOAD_LYRIC;
                break;
            case 8015:
                result = GA_ERROR_STREAM_INTERRUPTED;
                break;
            default:
                if (isLocal)
                {
                    result = GA_ERROR_LOCAL + source + GA_ERROR_SEP + "[" + buildErrorDetail(error) + "]";
                }
                else
                {
                    result = GA_ERROR_NETWORK + source + GA_ERROR_SEP + "[" + buildErrorDetail(error) + "]";
                }
                break;
        }
        Logger2.debug(TAG, "buildGAErrorMsg:" + result);
        return result;
    }

    /**
     * Known codes get a suffix, for example 2001 gives "2001_parse resp xml error"; other codes
     * give the bare number.
     */
    private String buildErrorDetail(int error)
    {
        String result = "";
        switch (error)
        {
            case 1000:
                result = error + GA_ERROR_REFUSE;
                break;
            case 1001:
                result = error + GA_ERROR_TIMEOUT;
                break;
            case 1002:
                result = error + GA_ERROR_NONETWORK;
                break;
            case 2001:
                result = error + GA_ERROR_PARSE_RESP_XML;
                break;
            default:
                result = "" + error;
                break;
        }
        return result;
    }

    /**
     * Sends each queued audition log to the application logic in order, then clears the queue;
     * nothing is cleared when the list is null or empty.
     */
    private void reportOfflineLogs()
    {
        PlayerControl playerControl = (PlayerControl)LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);
        ApplicationLogicApi applicationLogic =
            (ApplicationLogicApi)LogicCenter.getInstance().getLogic(LogicModuleType.ApplicationLogic);

        List<UserAuditionLog> userAuditionLogs = playerControl.getAuditionLogs();

        if ((userAuditionLogs != null) && (!userAuditionLogs.isEmpty()))
        {
            for (int i = 0; i < userAuditionLogs.size(); i++)
            {
                Logger2.info(TAG, "report offline music info, UserAuditionLog = "
                    + userAuditionLogs.get(i).toString() + "duration = "
                    + userAuditionLogs.get(i).getDuration());
                applicationLogic.addAuditionLog(null, userAuditionLogs.get(i));
            }
            playerControl.clearAuditionLogs();
        }
    }

    /**
     * Flushes queued offline logs when a network is connected, then reports the given track if it
     * was heard long enough.
     */
    private void prepareToReport(final MusicPlayInfo preMusic)
    {
        PlayerControl playerControl = (PlayerControl)LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);
        ApplicationLogicApi applicationLogic =
            (ApplicationLogicApi)LogicCenter.getInstance().getLogic(LogicModuleType.ApplicationLogic);
        Context context = (Context)SdkConfig.getInstance().getContext();
        if (NetworkUtils.isNetworkConnected(context))
        {
            reportOfflineLogs();
        }

        if (null != preMusic)
        {
            Logger2.info(TAG, "prepareToReport, musicDetail:" + preMusic.toString());
            // Listened time in whole seconds: 75000 ms becomes 75.
            long preDur = TimeUnit.MILLISECONDS.toSeconds(preMusic.getLastPlayTime());
            Logger2.info(TAG, "prepareToReport preDur = " + preDur);

            // The threshold defaults to 60 seconds. A configured value replaces it and must be
            // numeric, since parseInt throws NumberFormatException on other text.
            String configReportThreshold1 = applicationLogic.getSetting("musicuserlistenduration");
            int reportThreshold = 60;
            if (configReportThreshold1 != null)
            {
                reportThreshold = Integer.parseInt(configReportThreshold1);
                Logger2.info(TAG, "prepareToReport, from getSysConfig musicuserlistenduration:" + reportThreshold);
            }

            boolean enableReport = preDur >= reportThreshold;
            if (enableReport)
            {
                // Offline, cached or downloaded tracks report type "2", and online streams report
                // type "1". A local track with none of these flags gets no playMusic call but
                // still gets the analytics event.
                if (preMusic.isOffline() || preMusic.isHasCache() || preMusic.isDownload())
                {

                    playerControl.playMusic(preDur, "2", preMusic, true);
                }
                else
                {
                    if (!preMusic.isLocal())
                    {
                        playerControl.playMusic(preDur, "1", preMusic, true);
                    }
                }
                reportPlayEvent(preMusic);
            }
        }
    }

    /**
     * Chooses one analytics event by source, and the first match wins, in this order: local data,
     * offline, download, cache, advert, then online.
     */
    private void reportPlayEvent(final MusicPlayInfo preMusicPlay)
    {
        if (null != preMusicPlay)
        {
            if (PlayDataType.local == preMusicPlay.getPlayDataType())
            {
                GaTracker.submitEventWithValue("playmusic_local", preMusicPlay.getMusicName(), "drive",
                    buildCurDurationGA(preMusicPlay));
            }
            else
            {
                if (preMusicPlay.isOffline())
                {
                    GaTracker.submitEventWithValue("playmusic_local", preMusicPlay.getMusicName(), "offline",
                        buildCurDurationGA(preMusicPlay));
                }
                else
                {
                    if (preMusicPlay.isDownload())
                    {
                        GaTracker.submitEventWithValue("playmusic_local", preMusicPlay.getMusicName(), "download",
                            buildCurDurationGA(preMusicPlay));
                    }
                    else
                    {
                        if (preMusicPlay.isHasCache())
                        {
                            GaTracker.submitEventWithValue("playmusic_local", preMusicPlay.getMusicName(), "cache",
                                buildCurDurationGA(preMusicPlay));
                        }
                        else if (AppTool.isAd(preMusicPlay.getMusicContent()))
                        {
                            GaTracker.submitEventWithLabel("playadmusic", preMusicPlay.getMusicName(),
                                preMusicPlay.getMusicDisplayText());
                        }
                        else
                        {
                            GaTracker.submitEventWithValue("playmusic_online", preMusicPlay.getMusicName(),
                                buildDurationGA(preMusicPlay),
                                buildCurDurationGA(preMusicPlay));

                            // An online play also sends a radio event in repeat mode, or otherwise
                            // a UGC event when the content has a UGC user; the two never both
                            // fire.
                            if (playerLogic.isRepeating())
                            {
                                GaTracker.submitEventWithValue("playradiomusic", preMusicPlay.getPlaylistName(),
                                    preMusicPlay.getMusicName(),
                                    buildCurDurationGA(preMusicPlay));
                            }
                            else if (!TextUtils.isEmpty(preMusicPlay.getMusicContent().getUgcUser()))
                            {
                                GaTracker.submitEventWithValue("playugcmusic_online", preMusicPlay.getMusicName(),
                                    buildDurationGA(preMusicPlay),
                                    buildCurDurationGA(preMusicPlay));
                            }
                        }

                    }
                }

            }
        }
    }

    /**
     * Converts progress and total from milliseconds to seconds and lets GaTracker turn them into a
     * bucket label.
     */
    private String buildDurationGA(MusicPlayInfo preMusicPlay)
    {
        ProgressInfo progressInfo = preMusicPlay.getProgressInfo();
        long curDur = progressInfo.getCurProgress() / 1000;
        long totalDur = progressInfo.getTotalSize() / 1000;

        Logger2.debug(TAG, "convertDur2GA, curDur = " + curDur + ", totalDur = " + totalDur);
        return GaTracker.formatBucket(curDur, totalDur);
    }

    /**
     * Current progress in whole seconds as text, for example 61500 ms gives "61".
     */
    private String buildCurDurationGA(MusicPlayInfo preMusicPlay)
    {
        ProgressInfo progressInfo = preMusicPlay.getProgressInfo();
        long curDur = progressInfo.getCurProgress() / 1000;
        return String.valueOf(curDur);
    }

    /**
     * Save cur play index.
     */
    final void saveCurPlayIndex()
    {
        // The position stays 0 when the current list is null at the second read; the result is
        // written to PlayerCache.
        if (null != AudioPlayerHelper.getCurrentPlayList())
        {
            int pos = 0;
            PlayList playList = AudioPlayerHelper.getCurrentPlayList();
            if (null != playList)
                pos = playList.getSelectedPos();
            Logger2.debug(TAG, "saveCurPlayIndex, " + " pos:" + pos);
            PlayerCache.getInstance().savePlayIndex(pos);

        }
    }

    @Override
    public void onNetworkRoaming()
    {
        Logger2.debug(TAG, "playerLogicTag, onNetworkRoaming");
        // Playback pauses before listeners get the roaming notice.
        playerLogic.pause();
        PlayerEventDispatcher.getInstance().notifyNetworkRoaming();
    }

    /**
     * Records the downloaded byte count and reports it as a buffer percentage.
     */
    @Override
    public void updateDownloadProgress(long downloadedBytes, long totalBytes)
    {
        // Kept for the speed figure in onChange. A zero total reports 100 percent; otherwise 300
        // of 1200 bytes, for example, gives 25, with the product computed as a long before the int
        // cast.
        this.bufferedBytes = downloadedBytes;
        if (totalBytes == 0)
        {
            onTotalBuffering(null, 100);
        }
        else
        {
            onTotalBuffering(null, (int)(100 * downloadedBytes / totalBytes));
        }
    }

}
