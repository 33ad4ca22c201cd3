/*
 * Receives fetched user-info results for UGCHomeActsWidget, copies them into a new list on that
 * widget and then asks the widget to refresh its content.
 */
package com.music.base.ui.musicshow.widget;

import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.huawei.musicsdk.request.bean.UGCUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * UGC用户信息回调
 */
class ColumnDataCallback extends ScheduledFetchCallback {
    
    private final UGCHomeActsWidget owner;
    
    public ColumnDataCallback(UGCHomeActsWidget owner, HostRegistry hostScheduler) {
        super(hostScheduler);
        this.owner = owner;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> datas) {
        
        if (request.valid) {
            // A valid but null or empty result returns without refreshing, which keeps the
            // widget's previous list. An invalid request skips the copy but still refreshes.
            if (datas == null || datas.isEmpty()) {
                return;
            }
            
            owner.ugcUserInfos = new ArrayList<>();
            owner.ugcUserInfos.addAll((List<UGCUserInfo>) datas);
        }
        
        owner.refreshContent();
        
    }
    
}
