/*
 * Adds one song to one playlist. The constructor stores the playlist and song IDs, and execute2
 * sends an add-playlist-content request with the song wrapped in a one-element Vector; an
 * AddPlaylistContentCallback holding this task and the dispatcher handles the reply.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musicsdk.request.playlistmgr.addplaylistcontent.AddPlayListContentReq;
import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;

import java.util.Vector;

class AddPlaylistContentTask extends UnloginCheckedTask
{
    final String contentId;
    final String playlistId;
    final DownloadDispatcher context;
    final MyMusicLogic owner;

    /**
     * The playlist ID comes before the song here, while MyMusicLogic.addPlaylistContent takes the
     * song first and reorders the arguments when it builds this task.
     */
    AddPlaylistContentTask(MyMusicLogic logic, CommandCallback callback, DownloadDispatcher ctx,
            String plid, String song)
    {
        super(callback);
        owner = logic;
        context = ctx;
        playlistId = plid;
        contentId = song;
    }

    @Override
    protected void execute2(Object... params)
    {
        AddPlayListContentReq request = new AddPlayListContentReq(context, new AddPlaylistContentCallback(this, context));

        Vector<String> contents = new Vector<String>();
        contents.addElement(contentId);

        request.setPlayListID(playlistId);
        request.setPlayListContents(contents);
        request.send();
    }

}
