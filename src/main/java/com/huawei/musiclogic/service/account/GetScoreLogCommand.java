/*
 * Builds a score-log query for the logged-in user, limited to a time window, and hands it through
 * a ScoreLogFetcher and a DownloadRequest2 to the dispatcher's callback. All of this happens in
 * execute2, after the UnloginCheckedTask base has run its check.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.huawei.musicsdk.request.bean.ScoreOperationInfo;
import com.huawei.musicsdk.request.useroper.getuserscorelog.GetUserScoreLogReq;

class GetScoreLogCommand extends com.huawei.musiclogic.service.common.UnloginCheckedTask {
    final AccountLogic accountLogic;
    final DownloadDispatcher context;
    final String operateType;

    GetScoreLogCommand(AccountLogic accountLogic, CommandCallback callback, DownloadDispatcher context, String operateType) {
        super(callback);
        this.accountLogic = accountLogic;
        this.context = context;
        this.operateType = operateType;
    }

    @Override
    protected void execute2(Object... args) {

        GetUserScoreLogReq req = new GetUserScoreLogReq(this.context, null);
        // When StringUtils.isEmpty reports operateType as empty, setOperateType is never called.
        if(!StringUtils.isEmpty(GetScoreLogCommand.this.operateType)) {
            req.setOperateType(GetScoreLogCommand.this.operateType);
        }

        // The window runs from sixMonthsAgoUtcTimestamp to utcNowTimestamp. Both are computed when
        // the command executes, not when it is constructed, so a delayed command still ends at the
        // moment it runs.
        req.setStartTime(TimeFormatter.sixMonthsAgoUtcTimestamp());
        req.setEndTime(TimeFormatter.utcNowTimestamp());
        // Takes the same 30 as the other fetchers in this package. The request is fully configured
        // before setRequest.
        DataFetcher<ScoreOperationInfo> fetcher = new ScoreLogFetcher(this, 30, this.context);
        fetcher.setRequest(req);
        DownloadRequest2 request = new DownloadRequest2(this.context);
        request.fetcher = fetcher;
        // Handed to the dispatcher's callback, which fetches the pages, instead of being sent
        // directly.
        this.context.getCallback().deliverResult(request);
    }
}
