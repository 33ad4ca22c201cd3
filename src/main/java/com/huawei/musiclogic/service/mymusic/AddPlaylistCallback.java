/*
 * Turns a successful create-playlist response into the callback's result by passing on the
 * playlist ID the server returned. Any other row defers to the base bridge.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.playlistmgr.addplaylist.AddPlayListRsp;

class AddPlaylistCallback extends SimpleCallbackBridge {
    final AddPlaylistTask task;

    AddPlaylistCallback(AddPlaylistTask task, DownloadDispatcher dispatcher) {
        super(dispatcher);
        this.task = task;
    }

    @Override
    protected Object[] adjust(BaseRequest request, DownloadRequest2 row) {
        if (row.valid) {
            // On a valid row the result is a one-element array holding the new playlist ID, in
            // place of the base result. The response must be an AddPlayListRsp or the cast throws.
            return new Object[]{((AddPlayListRsp) request.getResponse()).getPlayListID()};
        }
        return super.adjust(request, row);
    }
}
