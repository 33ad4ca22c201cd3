/*
 * Turns a QueryCommentContentInfoRsp into a CommentInfo list for DataFetcher and also passes the
 * response's average score to the superclass through setExtraObj, serving a CommentQueryCommand.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.CommentInfo;
import com.huawei.musicsdk.request.useroper.querycommentcontentinfo.QueryCommentContentInfoRsp;

import java.util.ArrayList;

class CommentFetcher extends DataFetcher<CommentInfo> {
    final CommentQueryCommand outer;

    CommentFetcher(CommentQueryCommand queryCommentContent, int cmdTypeIndex, DownloadDispatcher dispatcher) {
        super(cmdTypeIndex, dispatcher);

        outer = queryCommentContent;
    }

    @Override
    protected ArrayList<CommentInfo> transferData(BaseRequest request) {
        // A new list per call, so the caller owns it while sharing the CommentInfo objects.
        ArrayList<CommentInfo> list = new ArrayList<CommentInfo>();
        QueryCommentContentInfoRsp rsp = (QueryCommentContentInfoRsp)request.getResponse();

        if (rsp.getCommentList() != null) {
            list.addAll(rsp.getCommentList());
        }

        // Runs on every call, even when the comment list is null, so the score is handed on
        // together with an empty list.
        setExtraObj(rsp.getAvgScore());

        return list;
    }
}
