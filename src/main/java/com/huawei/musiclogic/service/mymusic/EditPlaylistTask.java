/*
 * Sends one edit request that can change a playlist's name and always sets its shared flag, with
 * the reply routed through a SimpleCallbackBridge over the dispatcher.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.request.playlistmgr.editplaylist.EditPlayListReq;
import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;

class EditPlaylistTask extends UnloginCheckedTask
{
    final String newName;
    final String playlistId;
    final DownloadDispatcher context;
    final boolean share;
    final MyMusicLogic owner;

    /**
     * Despite its name, newPlid carries the new playlist name, not an ID; it is stored as newName.
     */
    EditPlaylistTask(MyMusicLogic logic, CommandCallback callback, DownloadDispatcher ctx,
            String plid, String newPlid, boolean isshared)
    {
        super(callback);
        owner = logic;
        context = ctx;
        playlistId = plid;
        newName = newPlid;
        share = isshared;
    }

    @Override
    protected void execute2(Object... params)
    {
        EditPlayListReq request = new EditPlayListReq(context, new SimpleCallbackBridge(context));
        request.setPlayListID(playlistId);
        // A null or empty newName leaves the name unset, so the edit only changes sharing; for
        // example editPlaylist(ctx, "p1", "", true) sends the ID "p1" and share=true only.
        if (!StringUtils.isEmpty(newName))
            request.setNewPlayListName(newName);
        request.setShare(share);
        request.send();
    }

}
