package com.huawei.musiclogic.service.application;

import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.sysconf.querysysconfiginfo.QuerySysConfigInfoReq;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;

/**
 * Query SysConfig Info
 *
 */
class QuerySysConfigInfoTask extends Command {

    final ApplicationLogic owner;
    final DownloadDispatcher callback2;

    QuerySysConfigInfoTask(ApplicationLogic owner,
                           DownloadDispatcher dispatcher) {
        this.owner = owner;
        this.callback2 = dispatcher;
    }

    /**
     * Stores every returned pair under "key_sysconfig_" plus its key, where getSetting reads it. A
     * failed or not-online reply stores nothing and keeps the earlier values.
     */
    @Override
    protected void doExecute(Object... params) {
        QuerySysConfigInfoReq operation = new QuerySysConfigInfoReq(
                this.callback2, new SimpleCallbackBridge(this.callback2) {
                    @Override
                    public void onProgress(DownloadOperation operation,
                                           int deltaTransferrred,
                                           int deltaUpdatableCount) {
                    }

                    @Override
                    public void onComplete(DownloadOperation operation) {
                        if (operation.isRequestOnline()
                                && operation.isSuccessful()) {
                            for (ContentSlim slim : operation.getContentSlims()) {
                                // Every content slim is assumed to be a PairSlim. Any other type
                                // throws ClassCastException here.
                                String value = ((PairSlim) slim).getValue();
                                String key = ((PairSlim) slim).getKey();
                                SettingsManager.getInstance().putString(
                                        "key_sysconfig_"
                                                + key, value);
                            }
                        }
                    }
                });

        operation.setCacheStrategy(1);
        operation.send();
    }

}
