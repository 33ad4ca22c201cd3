/*
 * Handles the result of a remote URL request for the current track. A valid result fills playInfo
 * from the positional arguments and restarts the timing used for speed reporting. It then either
 * plays an existing downloaded file or starts a new download. A failed result clears cached tasks
 * for one error code, notifies the player and passes the parsed error code to the URL callback.
 * Both branches do nothing once the request was canceled or when the result is for another track.
 */
package com.huawei.musiclogic.service.player.support.url;

import android.text.TextUtils;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.ArrayUtil;
import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.schedule.api.HostedCallback;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.util.AppTool;

import java.util.List;

class GetRemoteUrlSupport$GetDownloadUrlCallback
    extends HostedCallback {
    final GetRemoteUrlSupport outer;
    /**
     * Quality chosen when the request was sent; it is written to playInfo only on a valid result
     * for the current track.
     */
    DownloadTask.QualityType qualityType;

    public GetRemoteUrlSupport$GetDownloadUrlCallback(GetRemoteUrlSupport getRemoteUrlSupport, DownloadTask.QualityType qualityType) {
        super(getRemoteUrlSupport.schedulerCallback);
        this.outer = getRemoteUrlSupport;
        this.qualityType = qualityType;
    }

    @Override
    public void onResult(ScheduleResult result, Object... args) {
        // On failure savePath carries the error code and fileName is logged with it.
        DownloadRequest2 request = (DownloadRequest2) result;
        if (request.valid) {
            // Results are ignored after a cancel, or when the response is for a different content id
            // than the current track.
            if (outer.canceled || !outer.playInfo.getMusicCode().equals(request.data)) {
                return;
            }
            // Arguments are read by position, 1 to 5, and each is applied only when present, so a
            // missing value keeps playInfo's previous one; position 0 is not read here.
            Object url = ArrayUtil.getElement(1, args);
            Object urlType = ArrayUtil.getElement(2, args);
            Object tradeId = ArrayUtil.getElement(3, args);
            Object forceMarketType = ArrayUtil.getElement(4, args);
            Object serviceId = ArrayUtil.getElement(5, args);

            if (serviceId != null) {
                outer.playInfo.setServiceId((String) serviceId);
            }

            if (url != null) {
                outer.playInfo.setRemoteUrl((String) url);
            }

            // Restarting the tracker here makes DownloadMusicCallback.onComplete measure speed
            // from this moment.
            outer.timeTracker.reset();
            outer.timeTracker.setStartTime(System.currentTimeMillis());

            if (urlType != null) {
                // UGC歌曲固定使用完整地址
                MusicContent mc = outer.playInfo.getMusicContent();

                // Tracks with a non-empty UGC user get the full URL type whatever type the server
                // returned, and the chosen type is saved under key_last_music_url_type.
                if (mc != null && !TextUtils.isEmpty(mc.getUgcUser())) {
                    outer.playInfo.setCurUrlType(DownloadTask.UrlType.full);
                } else {
                    outer.playInfo.setCurUrlType((DownloadTask.UrlType) urlType);
                }

                SettingsManager.getInstance().putString(
                        "key_last_music_url_type", outer.playInfo.getCurUrlType().toString());
            }

            if (tradeId != null) {
                outer.playInfo.setTradeId((String) tradeId);
            }

            if (forceMarketType != null) {
                outer.playInfo.setForceMarkeTingFlag((String) forceMarketType);
            }

            // These fields must be set before downloadCurrentMusic, which builds the play task
            // from playInfo's quality, URL type and service id.
            outer.playInfo.setCurQualityType(qualityType);
            // 下载
            List<DownloadTask> tasks = outer.downloadService
                    .getTasksByUrlAndQuality(AppTool.getProvisionCode(outer.playInfo.getMusicContent(), outer.playInfo.getMusicType()),
                            outer.playInfo.getCurUrlType(), null);
            // Only the first task for this provision code and URL type is checked; if its file is
            // gone the track is downloaded again rather than played from cache.
            if (tasks == null || tasks.isEmpty()) {
                outer.downloadCurrentMusic();
                return;
            }
            DownloadTask downloadTask = tasks.get(0);
            if (!FileUtils2.fileExists(downloadTask.getLocalPath())) {
                outer.downloadCurrentMusic();
            } else {
                outer.handleCachedTask(downloadTask);
            }
        } else {
            Logger2.info("GetRemoteUrlSupport", "playerLogicTag, GetDownloadUrlCallback, fail: <"
                    + request.savePath + "|" + request.fileName + ">");
            // Without a URL callback the failure is logged and nothing else happens.
            if (outer.canceled || !outer.playInfo.getMusicCode().equals(request.data) || outer.urlCallback == null) {
                return;
            }
            String errorCode = request.savePath;
            // For this one error code every full-URL-type task for the track is removed before the
            // failure is reported.
            if (("26304065").equals(errorCode)) {
                // 错误码为26304065时将下载任务清除
                List<DownloadTask> tasks = outer.downloadService
                        .getTasksByUrlAndQuality(AppTool.getProvisionCode(outer.playInfo.getMusicContent(), outer.playInfo.getMusicType()),
                                DownloadTask.UrlType.full, null);
                if (tasks != null && !tasks.isEmpty()) {
                    for (DownloadTask downloadTask : tasks) {
                        outer.downloadService.removeTask(downloadTask);
                    }
                }
            }
            // The player is told first, then the URL callback receives savePath parsed as an
            // integer.
            outer.playerCallback.handleUrlFailure(request);

            outer.urlCallback.onError(StringUtils.parseInt(request.savePath));
        }
    }

    @Override
    public void onPause(PauseReason reason, String message, Object... args) {
    }

    @Override
    public void onCancel(PauseReason reason) {
    }
}
