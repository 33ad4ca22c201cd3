/*
 * Deletes one playlist by its ID with a single delete-playlist request. The reply is routed
 * through a SimpleCallbackBridge built over the dispatcher rather than a callback class written
 * for this task.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musicsdk.request.playlistmgr.delplaylist.DelPlayListReq;
import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;

class DelPlaylistTask extends UnloginCheckedTask
{
    final String playlistId;
    final DownloadDispatcher context;
    final MyMusicLogic owner;

    DelPlaylistTask(MyMusicLogic logic, CommandCallback callback, DownloadDispatcher ctx,
            String plid)
    {
        super(callback);
        owner = logic;
        context = ctx;
        playlistId = plid;
    }

    @Override
    protected void execute2(Object... params)
    {
        // Only the playlist ID is set on the request; there is no check for a null or empty
        // playlistId before send.
        DelPlayListReq request = new DelPlayListReq(context, new SimpleCallbackBridge(context));
        request.setPlayListID(playlistId);
        request.send();
    }

}
