/*
 * Discovery tab that lists playlists from every category: each load queries
 * PlayListCategory.allPlaylist with RecommendStatus.all.
 */
package com.music.base.ui.music.list;

import com.huawei.musiclogic.service.music.PlayListCategory;
import com.huawei.musiclogic.service.music.RecommendStatus;

public class DiscoveryPlaylistAllActivity extends DiscoveryPlaylistBaseActivity {
    @Override
    protected String getLogTag() {
        return "DiscoveryPlaylistAllActivity";
    }

    @Override
    protected void initPlaylistParams() {
        playlistType = PlayListCategory.allPlaylist;
        playlistSort = RecommendStatus.all;
    }
}
