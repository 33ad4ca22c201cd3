package com.huawei.musiclogic.service.application;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.sysconf.checkupdate.CheckUpdateRsp;

/**
 * Turns a check-update response into settings, a tip flag and four result values. The response is
 * logged and stored as JSON. A new version is derived from its upgrade type and pushed to both the
 * owning task's logic and the about-screen tip.
 */
class CheckUpdateBridge
    extends SDKCallbackBridge
{
    
    final CheckUpdateTask task;
    
    CheckUpdateBridge(CheckUpdateTask owningTask, DownloadDispatcher dispatcher)
    {
        super(dispatcher);
        task = owningTask;
    }
    
    @Override
    protected Object[] adjust(BaseRequest httpRequest, DownloadRequest2 request)
    {
        CheckUpdateRsp response = (CheckUpdateRsp)httpRequest.getResponse();
        Logger2.debug("ApplicationLogic", JsonUtil.checkUpdateRspToStr(response));
        // The JSON is built a second time rather than reused from the log call. The stored string
        // keeps the full upgrade info under key_app_upgrade_info.
        SettingsManager.getInstance().setValue("key_app_upgrade_info", JsonUtil.checkUpdateRspToStr(response));
        boolean hasNewVersion = false;
        // Any nonzero upgrade type, negative included, counts as a new version. Only 0 clears it,
        // which also hides the setting_about_tip.
        if (response.getUpgradeType() != 0)
        {
            hasNewVersion = true;
        }
        task.logic.setHasNewVersion(hasNewVersion);
        TipManager.getInstance().setTipShown(TipType.setting_about_tip, null, hasNewVersion);
        // Result order is fixed for readers of the array: upgrade type boxed as Integer, then
        // version, path and description.
        Object result[] = new Object[4];
        result[0] = Integer.valueOf(response.getUpgradeType());
        result[1] = response.getVersion();
        result[2] = response.getPath();
        result[3] = response.getDescription();
        return result;
    }
}
