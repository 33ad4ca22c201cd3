package com.huawei.musiclogic.tools.localmusic;

import com.huawei.musiclogic.model.mymusic.LocalMusicQueryResult;

/**
 * Classify the callback of local music scanning .
 */
public interface LocalMusicCallback {

    /**
     * Provided to callback when local music scanning is successful.
     *
     * @param result LocalMusicQueryResult
     */
    public void onQuerySucceeded(LocalMusicQueryResult result);

    /**
     * Provided to callback when a query is requested, before a result is available.
     */
    public void onQueryFailed();
}
