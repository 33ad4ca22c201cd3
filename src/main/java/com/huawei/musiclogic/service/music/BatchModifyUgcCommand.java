/*
 * Sends one batch-modify request carrying the held list of music codes. The reply is handled by a
 * BatchModifyUgcCallback built around this command, and no fetcher is involved.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.musicinfo.batchmodifyugcmusic.BatchModifyUgcMusicReq;

import java.util.Vector;

class BatchModifyUgcCommand extends Command {

    BatchModifyUgcCommand(MusicLogic logic, DownloadDispatcher context, Vector ugcTagCodeList) {
        super();
        this.logic = logic;
        this.context = context;
        this.ugcTagCodeList = ugcTagCodeList;
    }

    final MusicLogic logic;

    final DownloadDispatcher context;

    final Vector ugcTagCodeList;

    @Override
    protected void doExecute(Object... args) {
        // The callback is given this command and the same dispatcher that the request is built
        // with.
        BatchModifyUgcMusicReq req = new BatchModifyUgcMusicReq(context, new BatchModifyUgcCallback(this, context));
        req.setMusicCodes(ugcTagCodeList);
        req.send();
    }
}
