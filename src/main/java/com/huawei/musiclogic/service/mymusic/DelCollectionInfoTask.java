/*
 * Removes several items of one content type from the user's collection in a single request. The
 * constructor keeps the list of record IDs, and execute2 copies them into a Vector, tags them with
 * contentType and sends a delete-collection request whose reply goes to DelCollectionInfoCallback.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musicsdk.request.playlistmgr.delcollectioninfo.DelCollectionInfoReq;
import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;

import java.util.List;
import java.util.Vector;

/**
 * pageSize comes from the caller; MyMusicLogic.queryPlaylistContents reads it from the
 * "maxpagesize" config key.
 */
class DelCollectionInfoTask extends UnloginCheckedTask
{
    final List contents;
    final DownloadDispatcher context;
    final ContentType contentType;
    final MyMusicLogic owner;

    /**
     * recordIds is stored by reference, so changes made to that list before execute2 copies it are
     * what gets sent.
     */
    DelCollectionInfoTask(MyMusicLogic logic, CommandCallback callback, DownloadDispatcher ctx,
            ContentType type, List recordIds)
    {
        super(callback);
        owner = logic;
        context = ctx;
        contentType = type;
        contents = recordIds;
    }

    @Override
    protected void execute2(Object... params)
    {
        DelCollectionInfoReq request = new DelCollectionInfoReq(context, new DelCollectionInfoCallback(this, context));
        Vector<String> ids = new Vector<String>();
        ids.addAll(contents);
        request.setContentType(contentType.getType());
        request.setContentIDs(ids);
        request.send();
    }

}
