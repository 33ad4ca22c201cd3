/*
 * Builds a UGC music content query and delivers it to the dispatcher's callback, wrapped in a
 * UgcMusicContentFetcher with page size 10. Music code, query type and user ID are each optional
 * and go on the request only when present.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.UserID;
import com.huawei.musicsdk.request.musicinfo.queryugcmusiccontent.QueryUgcMusicContentReq;

class UgcMusicContentCommand extends Command {

    /**
     * MusicLogic passes its ugcUserId as code and its ugcUserIdHex as queryType.
     */
    UgcMusicContentCommand(MusicLogic logic, DownloadDispatcher context, String code, String queryType, UserID userId) {
        super();
        this.logic = logic;
        this.context = context;
        this.musicCode = code;
        this.queryType = queryType;
        this.userId = userId;
    }

    final MusicLogic logic;

    final DownloadDispatcher context;

    final String musicCode;

    final UserID userId;

    final String queryType;

    @Override
    protected void doExecute(Object... args) {
        final UgcMusicContentCommand command = this;
        QueryUgcMusicContentReq req = new QueryUgcMusicContentReq(context, null);
        // The two strings are set only when StringUtils.isEmpty rejects them, and the user ID only
        // when it is non-null.
        if (!StringUtils.isEmpty(musicCode)) {
            req.setMusicCode(musicCode);
        }
        if (!StringUtils.isEmpty(queryType)) {
            req.setQueryType(queryType);
        }
        if (userId != null) {
            req.setUserId(userId);
        }

        req.setCacheStrategy(1);
        // Page size 10 is smaller than the 20 used by the category, playlist and share-playlist
        // commands.
        DataFetcher<MusicContent> driver = new UgcMusicContentFetcher(this, 10, context);

        driver.setRequest(req);

        DownloadRequest2 request = new DownloadRequest2(context);
        request.fetcher = driver;
        context.getCallback().deliverResult(request);
    }
}
