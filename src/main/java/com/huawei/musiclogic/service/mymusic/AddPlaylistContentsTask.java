/*
 * Batch form of adding songs to a playlist: every ID in contents is copied into one Vector and
 * sent in a single add-playlist-content request for playlistId.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musicsdk.request.playlistmgr.addplaylistcontent.AddPlayListContentReq;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;

import java.util.List;
import java.util.Vector;

class AddPlaylistContentsTask extends UnloginCheckedTask
{
    List contents;
    DownloadDispatcher context;
    String playlistId;
    MyMusicLogic owner;

    @Override
    protected void execute2(Object... params)
    {
        AddPlayListContentReq request = new AddPlayListContentReq(context, new AddPlaylistContentsCallback(this, context));
        Vector<String> contentV = new Vector<String>();
        contentV.addAll(contents);
        request.setPlayListID(playlistId);
        request.setPlayListContents(contentV);
        request.send();
    }

    /**
     * Sets no fields and passes a null callback to the base, so contents, context and playlistId
     * must be assigned first; a null contents throws in addAll.
     */
    protected AddPlaylistContentsTask()
    {
        super(null);
    }

}
