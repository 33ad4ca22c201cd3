/*
 * Decides what a tap on a row does: play the list from this row at once, or call
 * adapter.playOrConfirm, which shows a confirmation dialog unless the subscription query is
 * pending. The confirmation route is taken only when getWhetherIntlCPMusic is "1" and the user is
 * logged in. It is never taken when a download is Complete and its file is still on disk. The body
 * runs only when ClickThrottle.isClickTooFrequent returns true, the same gate that showMoreLayout
 * uses.
 */
package com.music.base.ui.mymusic.purchase.adapter;

import android.view.View;

import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.util.ClickThrottle;

class ItemClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;
    final DetailItemState item;
    final MusicContent content;
    final int position;

    ItemClickListener(DownloadListAdapter adapter, DetailItemState item, MusicContent content, int position) {
        this.adapter = adapter;
        this.item = item;
        this.content = content;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isClickTooFrequent()) {
            DownloadTask.Status downloadState = item.getDownloadStatus();
            if (downloadState == null) {
                // A null status means no task state is attached, as in bindView's not-downloaded
                // case; comparing "1".equals(...) also copes with a null flag.
                if ("1".equals(content.getWhetherIntlCPMusic())
                        && adapter.accountService.isLoggedIn()) {
                  adapter.playOrConfirm(position);
                } else {
                    adapter.playMusic(position);
                }
            } else {
                String filePath = item.getDownloadTask().getLocalPath();
                // Example: the status is Complete but the file was removed, so isFileExist is
                // false and the row takes the same route as a row that was never downloaded.
                if ((DownloadTask.Status.Complete == downloadState)
                        && FileUtils2.isFileExist(filePath)) {
                    // the music was downloaded and the file is exist
                    adapter.playMusic(position);
                } else {
                    if ("1".equals(content.getWhetherIntlCPMusic())
                            && adapter.accountService.isLoggedIn()) {
                        // may ask for confirmation before playing
                        adapter.playOrConfirm(position);
                    } else {
                        adapter.playMusic(position);
                    }

                }
            }
        }
    }

}
