package com.huawei.musiclogic.service.application;

import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.sysconf.checkipauthorized.CheckIPAuthorizedReq;
import com.huawei.musicsdk.request.sysconf.checkipauthorized.CheckIPAuthorizedRsp;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;

/**
 * 查询IP是否在授权范围内（本接口不需要端上传递参数）
 */
class CheckIpAuthorizedTask extends Command {

	DownloadDispatcher callback6;
	ApplicationLogic owner;

    /**
     * Sends the request with no parameters of its own. A successful online reply stores the
     * auto-login flag as the text "true" or "false" under SettingConstant.KEY_AUTO_LOGIN; any
     * other reply leaves the earlier value.
     */
    @Override
    protected void doExecute(Object... params) {
        new CheckIPAuthorizedReq(this.callback6,
                new SimpleCallbackBridge(callback6) {
                    @Override
                    public void onProgress(DownloadOperation operation,
                                           int transferredKBytes, int totalKBytes) {
                    }

                    @Override
                    public void onComplete(DownloadOperation operation) {
                        if (operation.isRequestOnline()
                                && operation.isSuccessful()) {
                            boolean autoLogin = ((CheckIPAuthorizedRsp) operation)
                                    .isAutoLogin();
                            SettingsManager.getInstance().putString(
                                    SettingConstant.KEY_AUTO_LOGIN,
                                    String.valueOf(autoLogin));
                        }
                    }

                }).send();
    }
    
}
