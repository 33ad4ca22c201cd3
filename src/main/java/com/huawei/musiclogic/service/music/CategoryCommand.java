/*
 * Builds a category query and does not send it here. The query is wrapped in a CategoryFetcher
 * with a page size of 20, placed in a DownloadRequest2 and handed to the dispatcher's callback.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.request.bean.CategoryInfo;
import com.huawei.musicsdk.request.musicinfo.queryCategory.QueryCategoryReq;

/**
 * Queries categories with content type "5" and hands a CategoryFetcher to the dispatcher.
 */
class CategoryCommand extends Command {
    /**
     * No constructor sets this field, so it must be assigned before execute runs, because
     * doExecute dereferences it right away.
     */
    DownloadDispatcher context;

    @Override
    protected void doExecute(Object... args) {
        final CategoryCommand command = this;
        QueryCategoryReq req = new QueryCategoryReq(context, null);
        req.setCategoryContentType("5");
        req.setCacheStrategy(1);

        DataFetcher<CategoryInfo> driver = new CategoryFetcher(this, 20, context);

        driver.setRequest(req);
        DownloadRequest2 request = new DownloadRequest2(context);
        request.fetcher = driver;
        context.getCallback().deliverResult(request);

    }
}
