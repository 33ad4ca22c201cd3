/*
 * Discovery tab for system playlists: each load queries PlayListCategory.systemPlayList with
 * RecommendStatus.all, list handling coming from the base activity.
 */
package com.music.base.ui.music.list;

import com.huawei.musiclogic.service.music.PlayListCategory;
import com.huawei.musiclogic.service.music.RecommendStatus;

public class DiscoveryPlaylistMtnActivity extends DiscoveryPlaylistBaseActivity {
    @Override
    protected String getLogTag() {
        return "DiscoveryPlaylistMtnActivity";
    }

    @Override
    protected void initPlaylistParams() {
        playlistType = PlayListCategory.systemPlayList;
        playlistSort = RecommendStatus.all;
    }
}
