/*
 * Sends one add-to-collection request for a list of content IDs, always tagged as music content.
 * The no-argument constructor passes a null callback and sets no fields, so the caller must assign
 * contents and context before execute2 runs.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musicsdk.request.playlistmgr.addcollectioninfo.AddCollectionInfoReq;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;

import java.util.List;
import java.util.Vector;

class AddCollectionInfoTask extends UnloginCheckedTask
{
    List contents;
    DownloadDispatcher context;
    MyMusicLogic owner;

    @Override
    protected void execute2(Object... params)
    {
        AddCollectionInfoReq request = new AddCollectionInfoReq(context, new AddCollectionInfoCallback(this, context));
        Vector<String> ids = new Vector<String>();
        // addAll copies the raw list into a typed Vector of Strings; a null contents throws
        // NullPointerException here, before any request is built.
        ids.addAll(contents);
        request.setContentType(ContentType.music.getType());
        request.setContentIDs(ids);
        request.send();
    }

    protected AddCollectionInfoTask()
    {
        super(null);
    }

}
