/*
 * Discovery tab for recommended playlists: it queries PlayListCategory.allPlaylist like the all
 * tab, but narrows the sort to RecommendStatus.recommended.
 */
package com.music.base.ui.music.list;

import com.huawei.musiclogic.service.music.PlayListCategory;
import com.huawei.musiclogic.service.music.RecommendStatus;

public class DiscoveryPlaylistRecommendActivity extends DiscoveryPlaylistBaseActivity {
    @Override
    protected String getLogTag() {
        return "DiscoveryPlaylistRecommendActivity";
    }

    @Override
    protected void initPlaylistParams() {
        playlistType = PlayListCategory.allPlaylist;
        playlistSort = RecommendStatus.recommended;
    }
}
