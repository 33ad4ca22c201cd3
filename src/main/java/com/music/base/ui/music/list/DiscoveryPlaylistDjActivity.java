/*
 * Discovery tab for DJ playlists: each load queries PlayListCategory.djPlayList with
 * RecommendStatus.all, other behaviour coming from the base activity.
 */
package com.music.base.ui.music.list;

import com.huawei.musiclogic.service.music.PlayListCategory;
import com.huawei.musiclogic.service.music.RecommendStatus;

public class DiscoveryPlaylistDjActivity extends DiscoveryPlaylistBaseActivity {
    @Override
    protected String getLogTag() {
        return "DiscoveryPlaylistDjActivity";
    }

    @Override
    protected void initPlaylistParams() {
        playlistType = PlayListCategory.djPlayList;
        playlistSort = RecommendStatus.all;
    }
}
