/*
 * Builds one singer-detail request keyed by artistID with cache strategy 1. It sends that request
 * inside doExecute instead of delivering it to the dispatcher's callback.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.musicinfo.querysingerinfo.QuerySingerInfoReq;

/**
 * Fetches one singer's details. The result goes to ArtistInfoCallback rather than through a
 * fetcher.
 */
class SingerInfoCommand extends Command {

    SingerInfoCommand(MusicLogic musicLogic, DownloadDispatcher dispatcher, String artistID) {
        super();
        logic = musicLogic;
        context = dispatcher;
        this.artistID = artistID;
    }

    final MusicLogic logic;

    final DownloadDispatcher context;

    final String artistID;

    @Override
    protected void doExecute(Object... args) {
        QuerySingerInfoReq req = new QuerySingerInfoReq(context, new ArtistInfoCallback(this, context));
        req.setCacheStrategy(1);
        // artistID is passed as given, and null is not checked here.
        req.setArtistID(artistID);
        req.send();

    }
}
