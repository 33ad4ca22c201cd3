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
 * Chooses where the sales-promotion icon should live and hands that path, with the response, to
 * the owning task's owner. Depending on the response, it deletes the custom icon file before that
 * handoff.
 */
class QueryCurrentSalesPromotionBridge
    extends SDKCallbackBridge
{
    
    final QueryCurrentSalesPromotionTask task;
    
    QueryCurrentSalesPromotionBridge(QueryCurrentSalesPromotionTask owningTask, DownloadDispatcher dispatcher)
    {
        super(dispatcher);
        task = owningTask;
    }
    
    @Override
    protected Object[] adjust(BaseRequest httpRequest, DownloadRequest2 request)
    {
        Object result[] = new Object[0];
        QueryCurrentSalesPromotionTasksRsp response = (QueryCurrentSalesPromotionTasksRsp)httpRequest.getResponse();
        String imageDir = StoragePaths.getInstance().getPromotionImageDir();
        // The file name is appended directly with no separator. For example, a directory "/promo/"
        // gives "/promo/load_icon", so the directory string must end with one.
        String customIconPath = (new StringBuilder()).append(imageDir).append("load_icon").toString();
        String defaultIconPath = (new StringBuilder()).append(imageDir).append("default_load_icon").toString();
        String imagePath;
        // In default mode, the custom icon is deleted and the default icon path is used instead.
        if (response.isDefaultFlag())
        {
            FileUtils2.delete(customIconPath);
            imagePath = defaultIconPath;
        } else
        {
            // With no picture URL, the old custom icon is deleted, yet the custom path is still
            // passed on below.
            if (StringUtils.isEmpty(response.getPicutureURL()))
            {
                FileUtils2.delete(customIconPath);
            }
            imagePath = customIconPath;
        }
        // Runs on every branch after any deletion, so the save sees the file system already
        // cleaned up.
        task.owner.saveSalesPromotionImage(imagePath, response);
        // Always empty: the bridge reports no values, only side effects.
        return result;
    }
}
