/*
 * Discovery tab for ordinary users' playlists: each load queries
 * PlayListCategory.commonUserPlayList with RecommendStatus.all, everything else inherited from the
 * base.
 */
package com.music.base.ui.music.list;

import com.huawei.musiclogic.service.music.PlayListCategory;
import com.huawei.musiclogic.service.music.RecommendStatus;

public class DiscoveryPlaylistFansActivity extends DiscoveryPlaylistBaseActivity {
    @Override
    protected String getLogTag() {
        return "DiscoveryPlaylistFansActivity";
    }

    @Override
    protected void initPlaylistParams() {
        playlistType = PlayListCategory.commonUserPlayList;
        playlistSort = RecommendStatus.all;
    }
}
