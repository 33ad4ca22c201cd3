package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.request.bean.CategoryInfo;
import com.huawei.musicsdk.request.musicinfo.queryCategory.QueryCategoryReq;

/**
 * Queries categories with content type "5" and reports through LogicHandler's category callbacks.
 */
class CategoryCommand extends Command {
    /**
     * This must be assigned before the command executes. The request, the fetcher and the request
     * queue all use it.
     */
    DownloadDispatcher context;

    @Override
    protected void doExecute(Object... arg0) {
        final CategoryCommand command = this;
        QueryCategoryReq req = new QueryCategoryReq(context, null);
        req.setCategoryContentType("5");
        req.setCacheStrategy(1);

        DataFetcher<CategoryInfo> driver = new DataFetcher<CategoryInfo>(20, context) {
            protected void putData(DownloadDispatcher context2, Object data) {
                // A null result sends neither a success nor a failure callback.
                if (null == data) {
                    return;
                }

                if (data instanceof com.huawei.musicsdk.request.bean.CategoryInfo) {
                    LogicHandler.queryCategoryCallback(context2, ((com.huawei.musicsdk.request.bean.CategoryInfo) data)
                            .getCategoriesCotent());
                } else {
                    // If this command implements Failover, its error message is reported.
                    // Otherwise data is cast to String.
                    if (command instanceof Failover) {
                        LogicHandler.queryCategoryFailCallback(context2, ((Failover) command).getErrorMsg());
                    } else {
                        LogicHandler.queryCategoryFailCallback(context2, (String) data);
                    }
                }
            }
        };

        driver.setRequest(req);
        DownloadRequest2 request = new DownloadRequest2(context);
        request.fetcher = driver;
        context.getRequestQueue().add(request);

    }
}
