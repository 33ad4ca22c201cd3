/*
 * Presents ringtone rows with a download-or-purchase action, a more menu and single-row playback.
 * When a row can be downloaded, bindActions builds a normal-quality ringtone task, shows the row
 * as downloading and hands the task to the download service; otherwise it opens the ringtone
 * purchase screen with the row's content. Progress for these tasks reaches the rows through the
 * activity's onDownloadTaskUpdate, which replaces the adapter's data.
 */
package com.music.base.ui.mymusic.ringtone;

import android.content.Context;
import android.content.Intent;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.ui.app.purchase.PurchaseRingtoneActivity;
import com.music.base.ui.music.detail.list.MusicListAdapter;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.ui.music.detail.more.MusicMoreManager;
import com.music.base.ui.music.detail.more.ResultCallback;
import com.music.base.ui.mymusic.purchase.adapter.DownloadListAdapter;
import com.music.base.ui.mymusic.purchase.adapter.ViewHolder;
import com.music.base.util.ClickThrottle;
import com.music.base.widget.dialog.ProgressListener;

import java.util.List;

public class RingtoneSongListAdapter extends DownloadListAdapter {
    private static final String TAG = "RingtoneSongListAdapter";

    public RingtoneSongListAdapter(Context context, ResultCallback callback,
            ProgressListener dialogCallback) {
        super(context, callback, dialogCallback);
    }

    @Override
    public void bindActions(ViewHolder holder, DetailItemState itemState) {
        if (canBeDownload(itemState)) {
            DownloadTask task = createDownloadTask(DownloadTask.QualityType.normal, itemState);
            // A null task, which occurs only when the row has no content, leaves the row unchanged
            // and queues nothing.
            if (task != null) {
                task.setMusic(itemState.getContent());
                Logger2.debug(TAG, "start download: " + task);
                // The row is marked as downloading and given the task before the task is queued
                // with the service.
                showDownloading(holder);
                itemState.setDownloadTask(task);
                updateSingleItem(itemState);
                downloadService.addTaskForOwner(null, task);
            }
        } else {
            openPurchase(itemState);
        }
    }

    /**
     * Returns null when the row has no content; otherwise it returns a RingTone download task
     * carrying the row's label, which showSongs filled with the transaction id.
     */
    private DownloadTask createDownloadTask(DownloadTask.QualityType qualityType,
            DetailItemState itemState) {
        DownloadTask task;
        MusicContent content = itemState.getContent();
        if (content == null) {
            task = null;
        } else {
            task = DownloadTask.genDownloadTask(content, ResourceType.Ringtone, qualityType,
                    itemState.getLabel(), DownloadTask.DownloadType.RingTone);
            task.setMusic(content);
        }

        return task;
    }

    @Override
    protected void showMoreLayout(DetailItemState itemState) {
        if (ClickThrottle.isClickTooFrequent()) {
            Logger2.debug(TAG, "doClickMoreLayout: " + itemState.getContent().getMusicName());
            MusicMoreManager.getInstance()
                    .showDownloadActionMore(context, itemState, moreLayoutConfig, operateConfig);
        }
    }

    @Override
    protected void openPurchase(DetailItemState state) {
        Intent intent = new Intent(context, PurchaseRingtoneActivity.class);
        // The content is serialized to a JSON string under the key key_musiccontent for the
        // purchase screen to read.
        intent.putExtra("key_musiccontent", JsonUtil.musicContentToStr(state.getContent()));
        context.startActivity(intent);
    }

    @Override
    protected void playMusic(int position) {
        Logger2.debug(TAG, "doPlayMusic");
        // Position is an adapter position, turned into the start index within the playable
        // contents. An empty list plays nothing.
        List<MusicContent> musicList = getPlayableContents();
        if (!musicList.isEmpty()) {
            // The typed playlist has an empty title and the ringtone resource type, unlike the
            // titled list that playAll in the activity builds.
            MusicPlayList playList =
                    MusicPlayList.createTypedPlayList("", ResourceType.Ringtone, musicList,
                            MusicListAdapter.toContentIndex(this, position));

            playerService.setPlayList(playList);
        }
    }
}
