package com.huawei.musiclogic.service.application;

import com.huawei.musicsdk.request.relationshipmanage.addshortfulllinkmapping.AddShortFullLinkMappingReq;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;

/**
 * Add Short FullLink Mapping
 *
 */
class AddShortLinkMappingTask extends Command {

    final ApplicationLogic owner;
    final DownloadDispatcher dispatcher;
    final String url;

    AddShortLinkMappingTask(ApplicationLogic owner,
                            DownloadDispatcher dispatcher, String url) {
        this.owner = owner;
        this.dispatcher = dispatcher;
        this.url = url;
    }

    /**
     * The same dispatcher serves as both the request callback and the bridge's target. The bridge
     * hands on the short URL.
     */
    @Override
    protected void doExecute(Object... params) {
        AddShortFullLinkMappingReq operation = new AddShortFullLinkMappingReq(
                dispatcher, new AddShortLinkMappingBridge(this, dispatcher));
        operation.setUrl(url);
        operation.setCacheStrategy(0);
        operation.send();
    }

}
