package com.huawei.musiclogic.service.application;

import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.client.StoragePaths;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.market.querycurrentsalespromotiontasks.QueryCurrentSalesPromotionTasksRsp;

/**
 * Picks where the promotion image is saved and clears the stale one. The owner does the saving.
 */
class QueryCurrentSalesPromotionBridge
    extends SDKCallbackBridge
{
    
    final QueryCurrentSalesPromotionTask task;
    
    QueryCurrentSalesPromotionBridge(QueryCurrentSalesPromotionTask param, DownloadDispatcher downloaddispatcher)
    {
        super(downloaddispatcher);
        task = param;
    }
    
    @Override
    protected Object[] adjust(BaseRequest baserequest, DownloadRequest2 downloadrequest2)
    {
        Object aobj[] = new Object[0];
        QueryCurrentSalesPromotionTasksRsp querycurrentsalespromotiontasksrsp = (QueryCurrentSalesPromotionTasksRsp)baserequest.getResponse();
        // Names are appended straight onto the directory string, so no separator is added here.
        String s = StoragePaths.getInstance().getPromotionImageDir();
        String s1 = (new StringBuilder()).append(s).append("load_icon").toString();
        String s2 = (new StringBuilder()).append(s).append("default_load_icon").toString();
        String s3;
        // The default flag drops the custom icon and saves to the default file instead.
        if (querycurrentsalespromotiontasksrsp.isDefaultFlag())
        {
            FileUtils2.delete(s1);
            s3 = s2;
        } else
        {
            // With no picture URL the old custom icon is deleted, but the save still targets the
            // custom path.
            if (StringUtils.isEmpty(querycurrentsalespromotiontasksrsp.getPicutureURL()))
            {
                FileUtils2.delete(s1);
            }
            s3 = s1;
        }
        task.owner.saveSalesPromotionImage(s3, querycurrentsalespromotiontasksrsp);
        // Always returns an empty array.
        return aobj;
    }
}
