/*
 * Removes a list of songs from one playlist in a single request. execute2 copies the list into a
 * Vector and sends it with the playlist ID, and DelPlaylistContentCallback handles the reply;
 * MyMusicLogic.updateName reuses this task for one record wrapped in a one-element list.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musicsdk.request.playlistmgr.delplaylistcontent.DelPlayListContentReq;
import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;

import java.util.List;
import java.util.Vector;

class DelPlaylistContentTask extends UnloginCheckedTask
{
    final List contents;
    final DownloadDispatcher context;
    final String playlistId;
    final MyMusicLogic owner;

    DelPlaylistContentTask(MyMusicLogic logic, CommandCallback callback, DownloadDispatcher ctx,
            String plid, List songList)
    {
        super(callback);
        owner = logic;
        context = ctx;
        playlistId = plid;
        contents = songList;
    }

    @Override
    protected void execute2(Object... params)
    {
        DelPlayListContentReq request = new DelPlayListContentReq(context, new DelPlaylistContentCallback(this, context));
        Vector<String> contentV = new Vector<String>();
        // A null songList throws here; an empty list is not filtered out, so it sends a request
        // with no contents.
        contentV.addAll(contents);

        request.setPlayListID(playlistId);
        request.setPlayListContents(contentV);
        request.send();
    }

}
