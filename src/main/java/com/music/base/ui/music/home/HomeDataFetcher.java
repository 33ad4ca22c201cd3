/*
 * Takes the result of a scheduled fetch for one home list and makes it the player's current
 * playlist. The constructor keeps the owning home activity and the list id. deliver always hides
 * the activity's loading indicator first. It then either builds a playlist from the delivered
 * items or passes the failed request to the activity's error handling.
 */
package com.music.base.ui.music.home;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.music.base.util.DebugTrace;

import java.util.ArrayList;
import java.util.List;

class HomeDataFetcher extends ScheduledFetchCallback {
    private String listId;
    final MusicHomeActivity activity;

    public HomeDataFetcher(MusicHomeActivity activity, HostRegistry hostRegistry, String content) {
        super(hostRegistry);
        this.activity = activity;
        DebugTrace.traceFirst();
        this.listId = content;
    }

    @Override
    public <E> void deliver(DownloadRequest2 dr, List<E> dataList) {
        activity.hideLoading();
        if (dr.valid) {
            DebugTrace.traceFirst();
            List music = new ArrayList<>();
            // A null dataList leaves the new list empty, so an empty playlist is set instead of
            // failing.
            if (dataList != null) {
                music.addAll(dataList);
            }

            DebugTrace.traceFirst();
            Logger2.debug("MusicHomeActivity", "onFetch, music size is " + music.size());
            // The playlist is built from the local copy, starting at index 0, under the id given
            // to the constructor.
            MusicPlayList list = MusicPlayList.createPlayList(listId, music, 0);
            activity.playerService.setPlayList(list);

        } else {
            activity.handleError(dr);
        }
    }
}
