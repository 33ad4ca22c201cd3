/*
 * Delivers a page of favorite artists to MyActivity's onArtistsResult after hiding the loading
 * indicator, and a null response becomes an empty list. On a failed request it toasts only when
 * artistFetcher is past its first page, and the activity receives no result.
 */
package com.music.base.ui.account.userinfo;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback class for MyActivitySingerList data fetching.
 *
 */
class SingerListFetchCallback extends ScheduledFetchCallback {
    final MyActivity activity;

    public SingerListFetchCallback(MyActivity activity, HostRegistry hostRegistry) {
        super(hostRegistry);
        this.activity = activity;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> responseObject) {
        activity.hideLoading();
        if (request.valid) {
            Logger2.debug("MyActivity", "onFetch, SingerListDataFetchingCallback");

            // Data fetched
            List singerList = new ArrayList();

            if (responseObject != null) {
                // Copied as raw elements, and no element type is checked before onArtistsResult
                // gets them.
                singerList.addAll(responseObject);
            }

            Logger2.debug("MyActivity", "onFetch, singer list size is " + singerList.size());

            activity.onArtistsResult(singerList);
        } else {
            // For example, a failure on page one is silent, while a failure on page two shows a
            // toast.
            if (!activity.artistFetcher.isFirstPage()) {
                ToastUtil.showResultToastShort(request);
            }
        }
    }
}
