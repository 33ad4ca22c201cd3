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
 * Saves upgrade info, updates the owner's new-version flag and the about-tip, and returns the
 * details.
 */
class CheckUpdateBridge
    extends SDKCallbackBridge
{
    
    final CheckUpdateTask task;
    
    CheckUpdateBridge(CheckUpdateTask param, DownloadDispatcher downloaddispatcher)
    {
        super(downloaddispatcher);
        task = param;
    }
    
    @Override
    protected Object[] adjust(BaseRequest baserequest, DownloadRequest2 downloadrequest2)
    {
        CheckUpdateRsp checkupdatersp = (CheckUpdateRsp)baserequest.getResponse();
        Logger2.debug("ApplicationLogic", JsonUtil.checkUpdateRspToStr(checkupdatersp));
        // Stored on every response, including ones with no upgrade, so the saved info always
        // reflects the latest check.
        SettingsManager.getInstance().setValue("key_app_upgrade_info", JsonUtil.checkUpdateRspToStr(checkupdatersp));
        boolean flag = false;
        // Any non-zero upgrade type counts as a new version.
        if (checkupdatersp.getUpgradeType() != 0)
        {
            flag = true;
        }
        task.logic.setHasNewVersion(flag);
        TipManager.getInstance().setTipShown(TipType.setting_about_tip, null, flag);
        // Callers read the result by position: 0 upgrade type, 1 version, 2 path, 3 description.
        Object aobj[] = new Object[4];
        aobj[0] = Integer.valueOf(checkupdatersp.getUpgradeType());
        aobj[1] = checkupdatersp.getVersion();
        aobj[2] = checkupdatersp.getPath();
        aobj[3] = checkupdatersp.getDescription();
        return aobj;
    }
}
