/*
 * Prepares a comment query for one content item and does not send it directly. The query is
 * wrapped in a CommentFetcher, marked as a query command and delivered to the dispatcher's
 * callback. The fetcher's page limit is fixed at construction: 50 by default, or a configured
 * count when sorting by order "2".
 */
package com.huawei.musiclogic.service.music;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musicsdk.request.bean.CommentInfo;
import com.huawei.musicsdk.request.useroper.querycommentcontentinfo.QueryCommentContentInfoReq;

/**
 * Queries the comments of one content item and hands a CommentFetcher to the dispatcher.
 */
class CommentQueryCommand extends Command {
    private DownloadDispatcher context;

    private ContentType contentType;

    private String contentId;

    private String orderBy;

    private int commentLimit = 50;

    public CommentQueryCommand(DownloadDispatcher context, ContentType contentType, String contentId, String orderBy) {
        this.context = context;
        this.contentType = contentType;
        this.contentId = contentId;
        this.orderBy = orderBy;

        commentLimit = 50;
        // 热门评论的条数由配置决定
        if ("2".equals(orderBy)) {
            // The configured string is converted by StringUtils.toInt. The result replaces 50 only
            // for order "2", so order "1" or a null order keeps 50.
            commentLimit = StringUtils.toInt(ConfigManager.getInstance().getString("show_hot_comment_num"), true);
        }
    }

    @Override
    protected void doExecute(Object... params) {
        QueryCommentContentInfoReq req = new QueryCommentContentInfoReq(context, null);
        final CommentQueryCommand command = this;
        DataFetcher<CommentInfo> driver = new CommentFetcher(this, commentLimit, context);

        req.setContentID(contentId);
        // The enum is sent as its number, so ContentType.album becomes 2.
        req.setContentType(contentType.getValue());
        req.setOrderBy(orderBy);

        driver.setRequest(req);
        DownloadRequest2 request = new DownloadRequest2(context);
        request.fetcher = driver;
        // This tag sets the request apart from the other fetcher requests in this package, none of
        // which set commandType.
        request.commandType = CommandType.ForQueryCommand;
        context.getCallback().deliverResult(request);
    }

}
