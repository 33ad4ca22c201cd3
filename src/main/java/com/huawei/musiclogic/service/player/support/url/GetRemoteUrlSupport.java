/*
 * Resolves a playable URL for a track and hands it to the URL callback. getUrl first tries a local
 * file (DRM, encrypted or plain), then without network falls back to a cached download. With
 * network it checks roaming, the mobile-data setting, login and subscription before asking the
 * download service for a remote URL. That answer comes back through GetDownloadUrlCallback, which
 * plays a cached file or starts a download whose listener, DownloadMusicCallback, reports the
 * growing file as soon as data arrives. Successful paths end in callbackUrl, and the canceled
 * flag, playInfo and the retry counter and timer are shared with those callbacks.
 */
package com.huawei.musiclogic.service.player.support.url;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.ambp.ability.utils.network.NetworkUtils;
import com.huawei.musiclogic.localserver.bean.CryptType;
import com.huawei.musiclogic.localserver.bean.ServerConfig;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.application.ApplicationLogicApi;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.download.DownloadTaskManager;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musiclogic.service.subscription.SubscriptionApi;
import com.huawei.musiclogic.tools.analytics.PlayTimeRecorder;
import com.huawei.musiclogic.tools.client.StoragePaths;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.crypto.FileCipherManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.NetworkOperatorUtil;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.softclient.common.audioplayer.extrasupport.IGetRemoteUrlSupport;
import com.huawei.softclient.common.audioplayer.extrasupport.callback.IGetRemoteUrlSurportCallBack;
import com.huawei.softclient.common.audioplayer.model.Music;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

public class GetRemoteUrlSupport implements IGetRemoteUrlSupport {
    /**
     * Services are looked up from the logic center once, when the instance is created.
     */
    private AccountService accountService = (AccountService) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);
    private SubscriptionApi subscriptionService = (SubscriptionApi) LogicCenter.getInstance().getLogic(LogicModuleType.SubscripionLogic);
    DownloadTaskManager downloadService = (DownloadTaskManager) LogicCenter.getInstance().getLogic(LogicModuleType.DownloadLogic);
    private ApplicationLogicApi applicationService = (ApplicationLogicApi) LogicCenter.getInstance().getLogic(LogicModuleType.ApplicationLogic);
    private PlayerControl playerService = (PlayerControl) LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);
    /**
     * Single listener reused for every download this instance starts; its hasCallbackUrl flag is
     * cleared before each start or retry so that run reports the URL again.
     */
    private DownloadMusicCallback downloadCallback = new DownloadMusicCallback(this);
    /**
     * Set by cancel and cleared by getUrl; the download and URL callbacks read it and drop late
     * results once it is true.
     */
    boolean canceled = false;
    MusicPlayInfo playInfo;
    /**
     * Handed to both callback classes' superclass constructors, so their scheduled results go
     * through this instance's registry.
     */
    HostRegistry schedulerCallback = new HostRegistry();
    PlayerCallback playerCallback;
    IGetRemoteUrlSurportCallBack urlCallback;
    /**
     * Shared recorder: the URL callback resets it and stamps the start time, and
     * DownloadMusicCallback.onComplete reads that time to compute download speed.
     */
    PlayTimeRecorder timeTracker = PlayTimeRecorder.getInstance();

    /**
     * Retry state for retryDownload: retryCount counts attempts since the last reset and
     * retryDelay holds the last delay in milliseconds; resetState sets them to 0 and 1000.
     */
    private AtomicInteger retryCount;
    private long retryDelay;
    private Timer retryTimer;

    public GetRemoteUrlSupport(PlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    @Override
    public void cancel(Music music) {
        Logger2.debug("GetRemoteUrlSupport", "playerLogicTag, cancel");
        // Setting the flag makes in-flight URL results, progress events, cached-file callbacks and
        // new downloads stop before reaching the player.
        canceled = true;
        resetState();
    }

    /**
     * 获取播放url<br>
     * 顺序为：<br>
     * 1. 本地播放 2. 无网缓存 3. 有网但是未登录<br>
     * 4. 未开通付费时提示<br>
     * 5. 有网且开通，请求下载地址<br>
     */
    @Override
    public void getUrl(Music music, IGetRemoteUrlSurportCallBack callback) {
        Logger2.debug("GetRemoteUrlSupport", "playerLogicTag, getUrl music:" + music);

        // Clearing the flag and the retry state first keeps a cancel or a pending retry timer from
        // the previous track from affecting this request.
        canceled = false;
        resetState();

        // The music passed in must be a MusicPlayInfo; a null music leaves playInfo and
        // urlCallback unchanged and triggers no callback.
        MusicPlayInfo musicPlayInfo = (MusicPlayInfo) music;
        if (musicPlayInfo != null) {
            playInfo = musicPlayInfo;
            urlCallback = callback;
            if (tryLocalPlay()) {
                return;
            }
            Logger2.info("GetRemoteUrlSupport", "start handler online music.");
            // Connectivity alone picks the branch: connected goes through the roaming,
            // mobile-data, login and subscription checks, otherwise only a cached download can
            // play.
            if (NetworkUtils.isNetworkConnected(SdkConfig.getInstance().getContext())) {
                checkNetworkAndPlay();
            } else {
                checkCacheOrNetwork();
            }
        }
    }

    /**
     * Returns true only when the track is marked local, its file exists and one branch has called
     * back a URL. DRM is checked before the encrypted type, and any other file plays as plain with
     * size -1 and no crypt parameter.
     */
    private boolean tryLocalPlay() {
        boolean isHandled = false;
        // A 本地播放
        if (playInfo.isLocal()) {
            String localPath = playInfo.getLocalFilePath();
            if (FileUtils2.fileExists(localPath)) {
                if (handleDrmFile(playInfo)) {
                    Logger2.info("GetRemoteUrlSupport", "getUrl, found drm local music.");
                    isHandled = true;
                } else if (handleRc4File(playInfo)) {
                    Logger2.info("GetRemoteUrlSupport", "getUrl, found rc4/aes local music.");
                    isHandled = true;
                } else {
                    // localPath was read before the handlers ran, so it is used even if a handler
                    // cleared playInfo's path after finding no task.
                    playerCallback.updateDownloadProgress(0, 0);
                    callbackUrl(localPath, -1, null);
                    Logger2.info("GetRemoteUrlSupport", "getUrl, found no crypt local music.");
                    isHandled = true;
                }
            }
        }
        return isHandled;
    }

    /**
     * Handles files that isEcFile matches. The URL points at the matching download task's file
     * rather than playInfo's path, and the crypt type follows that file's cipher header. With no
     * task the local path is cleared and false is returned, so tryLocalPlay moves on to the next
     * branch.
     */
    private boolean handleRc4File(MusicPlayInfo musicPlayInfo) {
        boolean isRc4 = false;
        String localPath = musicPlayInfo.getLocalFilePath();
        if (StoragePaths.getInstance().isEcFile(localPath)) {
            List<DownloadTask> download;
            // Offline tracks are looked up by provision code alone, others also by their current
            // URL type.
            if (musicPlayInfo.isOffline()) {
                download = downloadService.getTasksByQuality(
                        AppTool.getProvisionCode(musicPlayInfo.getMusicContent(), musicPlayInfo.getMusicType()),
                        (DownloadTask.QualityType) null);
            } else {
                download = downloadService.getTasksByUrlAndQuality(
                        AppTool.getProvisionCode(musicPlayInfo.getMusicContent(), musicPlayInfo.getMusicType()),
                        musicPlayInfo.getCurUrlType(), null);
            }

            if (download == null || download.isEmpty()) {
                Logger2.warn("GetRemoteUrlSupport", "playerLogicTag, handleRC4File, no downloadTask found");
                musicPlayInfo.setLocalFilePath((String) null);
                return false;
            }

            DownloadTask downloadTask = download.get(0);
            playerCallback.updateDownloadProgress(0, 0);

            // Version-two headers are checked before version-one headers; a file with neither is
            // played with no crypt parameter.
            if (FileCipherManager.getInstance().hasVersionTwoHeader(downloadTask.getLocalPath())) {
                callbackUrl(downloadTask.getLocalPath(), downloadTask.getTotal(), CryptType.aes);
            } else if (FileCipherManager.getInstance().hasVersionOneHeader(downloadTask.getLocalPath())) {
                callbackUrl(downloadTask.getLocalPath(), downloadTask.getTotal(), CryptType.rc4);
            } else {
                callbackUrl(downloadTask.getLocalPath(), downloadTask.getTotal(), null);
            }
            isRc4 = true;
        }
        return isRc4;
    }

    /**
     * Same pattern as handleRc4File for files that isDmFile matches: the task comes from
     * getQualityTasks and the callback always uses the drm crypt type. With no task it clears the
     * local path and returns false.
     */
    private boolean handleDrmFile(MusicPlayInfo musicPlayInfo) {
        boolean isDrm = false;
        String localPath = musicPlayInfo.getLocalFilePath();
        if (StoragePaths.getInstance().isDmFile(localPath)) {
            List<DownloadTask> download = downloadService.getQualityTasks(
                    AppTool.getProvisionCode(musicPlayInfo.getMusicContent(), musicPlayInfo.getMusicType()), null);
            if (download == null || download.isEmpty()) {
                Logger2.warn("GetRemoteUrlSupport", "playerLogicTag, handleDrmFile, no downloadTask found");
                musicPlayInfo.setLocalFilePath((String) null);
                return false;
            }
            DownloadTask downloadTask = download.get(0);
            playerCallback.updateDownloadProgress(0, 0);
            callbackUrl(downloadTask.getLocalPath(), downloadTask.getTotal(), CryptType.drm);
            isDrm = true;
        }
        return isDrm;
    }

    private void checkCacheOrNetwork() {
        // Without network, an invalid VIP state stops playback before any cache lookup and clears
        // the user-click flag.
        if (!subscriptionService.isVipValid()) {
            playInfo.setUserClickToPlay(false);
            playerCallback.onPlayUnavailable();
            return;
        }
        // 无网：检查是否有缓存
        List<DownloadTask> tasks =
                downloadService.getTasksByUrlAndQuality(
                        AppTool.getProvisionCode(playInfo.getMusicContent(), playInfo.getMusicType()),
                        (DownloadTask.UrlType) null, null);
        // A null URL type lets a cached task of any URL type match; only the first task is
        // considered, and its file must still exist on disk.
        if (tasks == null || tasks.isEmpty()) {
            fallbackToError();
        } else {
            DownloadTask downloadTask = tasks.get(0);
            if (!FileUtils2.fileExists(downloadTask.getLocalPath())) {
                fallbackToError();
            } else {
                handleCachedTask(downloadTask);
            }
        }
    }

    /**
     * Marks the track as playing from cache. It calls back only while not canceled and while a URL
     * callback is set. The crypt type comes from the file's cipher header, and a file without one
     * is played as a plain file.
     */
    void handleCachedTask(DownloadTask downloadTask) {
        Logger2.debug("GetRemoteUrlSupport", "doHasCacheMusic:" + downloadTask.getLocalPath());
        // playInfo is updated from the task first, so later steps that read the current URL type,
        // quality or service id see the cached file's values.
        playInfo.setLocalFilePath(downloadTask.getLocalPath());
        playInfo.setHasCache(true);
        playInfo.setIsLocal(true);
        playInfo.setCurUrlType(downloadTask.getUrlType());
        playInfo.setCurQualityType(downloadTask.getQualityType());
        playInfo.setServiceId(downloadTask.getServiceId());

        if (!canceled && urlCallback != null) {
            playerCallback.updateDownloadProgress(0, 0);
            if (FileCipherManager.getInstance().hasVersionTwoHeader(playInfo.getLocalFilePath())) {
                callbackUrl(playInfo.getLocalFilePath(), downloadTask.getTotal(), CryptType.aes);
            } else if (FileCipherManager.getInstance().hasVersionOneHeader(playInfo.getLocalFilePath())) {
                callbackUrl(playInfo.getLocalFilePath(), downloadTask.getTotal(), CryptType.rc4);
            } else {
                callbackUrl(playInfo.getLocalFilePath(), downloadTask.getTotal(), null);
            }
        }
    }

    private void fallbackToError() {
        // A user-started play gets the unavailable prompt; otherwise the track is marked local
        // with no path and the URL callback receives error 1002, unless canceled.
        if (playInfo.isUserClickToPlay()) {
            playInfo.setUserClickToPlay(false);
            playerCallback.onPlayUnavailable();
        } else {
            playInfo.setLocalFilePath((String) null);
            playInfo.setHasCache(true);
            playInfo.setIsLocal(true);
            if (!canceled && urlCallback != null) {
                urlCallback.onError(1002);
            }
        }
    }

    /**
     * 网络状态正常时的处理
     */
    private void checkNetworkAndPlay() {
        // Checks run in a fixed order and each one that fails stops the request: roaming, then the
        // mobile-data setting, then login and subscription for non-UGC tracks.
        if (NetworkOperatorUtil.isNetworkRoaming((Context) SdkConfig.getInstance().getContext())) {
            // 网络漫游
            playerCallback.onNetworkRoaming();
            return;
        }

        // 移动网络播放时提醒
        boolean defaultConfig =
                ConfigManager.getInstance().getBoolean("default_stream_via_mobile_net", true);
        // The value returned by saveSetting for key_stream_via_mobile_net, with the configured
        // default, decides whether streaming over mobile data is allowed.
        boolean streamViaMobile =
                applicationService.saveSetting("key_stream_via_mobile_net", defaultConfig);

        // The limit applies only without Wi-Fi, with mobile data connected and the setting off.
        // For example, Wi-Fi off, mobile data on and the setting false give onMobileNetworkLimited
        // and no request.
        if (!NetworkUtils.isWifiConnected(SdkConfig.getInstance().getContext())
                && NetworkUtils.isMobileConnected(SdkConfig.getInstance().getContext()) && !streamViaMobile) {
            playerCallback.onMobileNetworkLimited();
            return;
        }

        // 非UGC歌曲需要判断登录态和开通状态
        if (playInfo == null || playInfo.getMusicContent() == null
                || TextUtils.isEmpty(playInfo.getMusicContent().getUgcUser())) {
            // A track with a list code skips the subscription check below; the login check applies
            // either way.
            String token = playInfo != null ? playInfo.getListCode() : null;

            if (!accountService.isLoggedIn()) {
                Logger2.debug("GetRemoteUrlSupport", "playerLogicTag, openMusicDailogOrListenMusic not login");
                // The player callback decides whether the request still goes ahead; true sends it
                // despite the missing login.
                if (playerCallback.handleNotLogin()) {
                    requestDownloadUrl();
                }
                return;
            }

            if (token == null && !subscriptionService.isMusicSubscribed()) {
                Logger2.debug("GetRemoteUrlSupport", "playerLogicTag, doNetworkOk, login but not open music club");
                if (playerCallback.handleNotSubscribed()) {
                    requestDownloadUrl();
                }
                return;
            }
        }

        // UGC歌曲，或者已经登录并开通包月，直接获取url
        requestDownloadUrl();
    }

    /**
     * 请求下载地址
     */
    public void requestDownloadUrl() {
        Logger2.debug("GetRemoteUrlSupport", "playerLogicTag, doGetUrl begin");

        if (playInfo == null) {
            Logger2.warn("GetRemoteUrlSupport", "playerLogicTag, doGetUrl musicPlayInfo is null");
            return;
        }

        if (playerCallback != null) {
            playerCallback.onGetUrlStart();
        }

        // The quality read now travels in the callback and reaches playInfo only when a valid
        // result for this track arrives.
        DownloadTask.QualityType quality = applicationService.getQualityType();
        GetRemoteUrlSupport$GetDownloadUrlCallback callback = new GetRemoteUrlSupport$GetDownloadUrlCallback(this, quality);
        String listCode = playInfo.getListCode();

        // The callback later drops any result whose request data differ from the current music
        // code, so a reply for a track that was replaced is ignored.
        DownloadDispatcher dispatcher = new DownloadDispatcher(playInfo.getMusicCode(), callback)
                .setQueueName(playInfo.getMusicName());
        // The URL is always requested for the full URL type; the reply may then set a different
        // current URL type.
        downloadService.updateTaskPath(
                dispatcher,
                // musicDescriptor
                AppTool.getProvisionCode(playInfo.getMusicContent(), playInfo.getMusicType()),
                // urlType
                DownloadTask.UrlType.full,
                quality,
                null,
                // listCode
                listCode);
    }

    /**
     * 发起下载任务
     */
    public void downloadCurrentMusic() {
        startDownload(playInfo);
    }

    public void startDownload(MusicPlayInfo musicPlayInfo2) {
        if (canceled) {
            Logger2.info("GetRemoteUrlSupport", "start download, canceled.");
            return;
        }

        Logger2.info("GetRemoteUrlSupport", "start download.");
        // Cleared so the listener reports the URL again on the first progress event of this
        // download.
        downloadCallback.hasCallbackUrl = false;

        // The task is built from playInfo's current quality, URL type and service id, which the
        // URL callback sets before calling downloadCurrentMusic. It is discarded if an existing
        // task is resumed instead.
        DownloadTask task = DownloadTask.genPlayTask(musicPlayInfo2.getMusicContent(), musicPlayInfo2.getMusicType(),
                musicPlayInfo2.getCurQualityType(), musicPlayInfo2.getCurUrlType(), musicPlayInfo2.getServiceId());
        if (resumeCacheTasks()) {
            // has unfinished task, resume it.
            return;
        }

        // run a new task
        Logger2.warn("GetRemoteUrlSupport", "startDownload, no unfinished task, run a new one. ");
        task.setMusic(musicPlayInfo2.getMusicContent());
        task.setUrl(musicPlayInfo2.getRemoteUrl());
        // No scheduled callback is passed; progress, errors and completion arrive through
        // downloadCallback.
        DownloadDispatcher dispatcher = new DownloadDispatcher(musicPlayInfo2, null);
        dispatcher.setTaskListener(downloadCallback);
        downloadService.updateTaskForOwner(dispatcher, task);
    }

    /**
     * 下载失败时重试<br>
     * 下载连接出错且网络可用时调用此方法，每次重试延时加倍<br>
     */
    final void retryDownload() {
        if (canceled) {
            Logger2.info("GetRemoteUrlSupport", "retryDownloadTask, canceled.");
            return;
        }
        downloadCallback.hasCallbackUrl = false;

        // Covers a call before any getUrl or cancel, when retryCount is still null.
        if (retryCount == null || retryDelay <= 0) {
            resetState();
        }
        // Attempts 1 to 10 are scheduled; the eleventh call without a reset logs and gives up, and
        // the count stays above the limit until getUrl or cancel resets it.
        int count = retryCount.incrementAndGet();
        if (count > 10) {
            Logger2.warn("GetRemoteUrlSupport", "retryDownloadTask stop, retry times over max. " + count);
            return;
        }

        cancelRetryTimer();
        // The delay doubles before scheduling, so after a reset to 1000 ms the first retry waits
        // 2000 ms, the second 4000 ms and the tenth 1 024 000 ms.
        retryDelay <<= 1;

        Logger2.debug("GetRemoteUrlSupport", "start resume cache task, retry times is " + count + ", delay time is "
                + retryDelay);
        // A fresh Timer per retry; the previous one is cancelled just above, so only the latest
        // retry stays scheduled.
        retryTimer = new Timer("download retry task");
        DownloadRetryTask task = new DownloadRetryTask(this);
        retryTimer.schedule(task, retryDelay);
    }

    private void cancelRetryTimer() {
        if (retryTimer != null) {
            retryTimer.cancel();
            retryTimer = null;
        }
    }

    /**
     * Called from startDownload and from the retry timer's thread. Tasks from getCompletedTasks
     * that belong to the player list go to setTypeEnabled with the MusicCache type, and all others
     * to setTypeFlag. Returns true when at least one matching task was found.
     */
    final boolean resumeCacheTasks() {
        boolean hasResumed = false;
        List<DownloadTask> cacheTasks = downloadService.getCompletedTasks();
        if (cacheTasks == null || cacheTasks.isEmpty()) {
            return hasResumed;
        }

        for (DownloadTask task : cacheTasks) {
            if (!isCurrentPlayMusic(task)) {
                // only resume the task of current play music.
                downloadService.setTypeFlag(DownloadTask.DownloadType.MusicCache, task.getTaskId());
                continue;
            }
            Logger2.debug("GetRemoteUrlSupport", "resumeCacheTask, resume Task:" + task);
            downloadService.setTypeEnabled(DownloadTask.DownloadType.MusicCache, task.getTaskId());
            hasResumed = true;
        }
        return hasResumed;
    }

    /**
     * True when the task carries music whose code the player service's containsList reports; a
     * null task or null music gives false.
     */
    boolean isCurrentPlayMusic(DownloadTask task) {
        return task != null
                && task.getMusic() != null
                && playerService.containsList(task.getMusic().getMusicCode());
    }

    public void callbackUrl(String localPath, long total, CryptType cryptType) {
        Logger2.info("GetRemoteUrlSupport", "callbackUrl, localPath: " + localPath + ", totalSize: " + total
                + ", cryptType: " + cryptType);
        // Builds the play server URL followed by path, size and an optional crypt parameter. For
        // example, path /a b.mp3, total 1024 and aes give the prefix, then
        // path=%2Fa+b.mp3&size=1024&crypt= and the aes value. The prefix is used as is, so
        // parameters must be appendable directly after it.
        StringBuffer onlineUrl = new StringBuffer(ServerConfig.getInstance().getPlayServerUrl());
        try {
            onlineUrl.append("path").append('=')
                    .append(URLEncoder.encode(localPath, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            // On an encoding failure the path value is left out, but size and crypt are still
            // appended and the URL is still delivered.
            Logger2.error("GetRemoteUrlSupport", e.getMessage());
        }

        onlineUrl.append('&').append("size").append('=').append(total);
        if (cryptType != null) {
            onlineUrl.append('&').append("crypt").append('=')
                    .append(cryptType.getValue());
        }

        if (urlCallback != null) {
            urlCallback.onUrlready(onlineUrl.toString());
        }
    }

    /**
     * Called by getUrl, cancel and retryDownload; cancelling the timer here stops any pending
     * retry of the previous request.
     */
    private void resetState() {
        retryCount = new AtomicInteger(0);
        retryDelay = 1000L;
        cancelRetryTimer();
    }
}
