/*
 * Delivers the UGC user profile to MyPageActivity. A valid reply stores its first item in userInfo
 * and fills the profile views. Resume replies and other failures update the refresh, loading and
 * error state instead.
 */
package com.music.base.ui.mymusic.ugc;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.UGCUserInfo;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;

import java.util.List;

/**
 * mUserInfoFetcher calback.
 */
class UserInfoFetchCallback extends ScheduledFetchCallback {
    final MyPageActivity activity;
    
    /**
     * constructor.
     *
     * @param myPageActivity MyPageActivity
     * @param registry HostRegistry
     */
    public UserInfoFetchCallback(MyPageActivity myPageActivity,
            HostRegistry registry) {
        super(registry);
        activity = myPageActivity;
    }

    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> results) {
        if (request.valid) {
            // A null or empty list calls updateLoadingState(true) and leaves userInfo unchanged.
            if (results == null || results.isEmpty()) {
                activity.updateLoadingState(true);
            } else {
                // Only the first item is used; any further items are ignored.
                activity.userInfo = ((List<UGCUserInfo>) results).get(0);
                activity.fillUserInfo();
            }
        } else if (request.resume) {
            // Unlike the comment and song callbacks, this one passes true to setRefreshing.
            activity.setRefreshing(true);
            Logger2.debug("MyPageActivity", "connErr : resultCode : " + request.savePath);
        } else {
            // Any other failure updates the loading state and passes the request to handleError.
            activity.updateLoadingState(true);
            activity.handleError(request);
        }
    }
}
