/*
 * Adds one item of any content type to the user's collection. The constructor captures the ID,
 * type and dispatcher, and execute2 sends an add-collection request whose reply is handled by an
 * AddFavoriteResultCallback that holds this task and the dispatcher.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musicsdk.request.playlistmgr.addcollectioninfo.AddCollectionInfoReq;
import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;

import java.util.Vector;

class AddFavoriteTask extends UnloginCheckedTask
{
    final String contentId;
    final ContentType contentType;
    final DownloadDispatcher context;
    final MyMusicLogic owner;

    AddFavoriteTask(MyMusicLogic logic, CommandCallback callback, DownloadDispatcher ctx, ContentType type, String contentId)
    {
        super(callback);
        owner = logic;
        context = ctx;
        contentType = type;
        this.contentId = contentId;
    }

    @Override
    protected void execute2(Object... params)
    {
        AddCollectionInfoReq request = new AddCollectionInfoReq(context,
                new AddFavoriteResultCallback(this, context));

        // The request only accepts a list of IDs, so the single contentId is wrapped in a
        // one-element Vector, e.g. "123" becomes ["123"].
        Vector<String> ids = new Vector<String>();
        ids.addElement(contentId);
        request.setContentType(contentType.getType());
        request.setContentIDs(ids);
        request.send();
    }

}
