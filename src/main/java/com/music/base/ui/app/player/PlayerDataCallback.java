/*
 * Handles the result of a scheduled fetch for the player screen. It always hides loading and shows
 * the content first. On a valid request it builds a new play list from the fetched items, unnamed
 * and starting at index 0, and hands it to playerLogic. On an invalid request it shows the result
 * toast, and unless the request is marked resume, it also passes the request to the activity's
 * onRequestEvent.
 */
package com.music.base.ui.app.player;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class PlayerDataCallback extends ScheduledFetchCallback {
    private final PlayerActivity activity;

    public PlayerDataCallback(PlayerActivity activity, HostRegistry hostRegistry) {
        super(hostRegistry);
        this.activity = activity;
    }

    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> list) {
        activity.hideLoading();
        activity.showContent();
        if (request.valid) {
            ToastUtil.showResultToastShort(request);

            // The raw list takes elements of any type. A null list counts as empty, and an empty
            // result leaves the current play list untouched.
            List musics = new ArrayList<>();
            if (list != null) {
                musics.addAll(list);
            }
            Logger2.debug("PlayerActivity", "MyHostedDataFetchingCallback onFetch, music size is "
                    + musics.size());
            if (!musics.isEmpty()) {
                MusicPlayList musicPlayList = MusicPlayList.createPlayList("", musics, 0);
                activity.playerLogic.setPlayList(musicPlayList);
            }
        } else {
            if (request.resume) {
                ToastUtil.showResultToastShort(request);
            } else {
                ToastUtil.showResultToastShort(request);
                activity.onRequestEvent(request);
            }
        }
    }
}
