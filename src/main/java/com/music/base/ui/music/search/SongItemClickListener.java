/*
 * Handles taps on the song result list in tab1ResultAdapter. It pulls the MusicContent from the
 * tapped row and makes the same three-way choice as the overall list's song case, acting on
 * tab1ResultAdapter instead.
 */
package com.music.base.ui.music.search;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.util.DialogUtil;
import com.music.base.ui.music.search.model.SearchResultItem;

/**
 * Item click listener.
 */
class SongItemClickListener implements AdapterView.OnItemClickListener {
    final MusicSearchActivity activity;

    SongItemClickListener(MusicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        MusicContent mc = null;
        SearchResultItem itemData =
                (SearchResultItem)activity.tab1ResultAdapter.getItem(position);
        // A missing item or music wrapper leaves mc null; this is logged, and all handling below
        // is skipped, so such a row does nothing when tapped.
        if (null != itemData && null != itemData.musicWrapper) {
            mc = itemData.musicWrapper.getContent();
        } else {
            Logger2.debug("MusicSearchActivity", "Data is exception, music content is null.");
        }

        if (mc != null) {
            // The attention dialog takes precedence; onSongSelected requires both the "1" flag and
            // a logged-in account; otherwise the list plays and the click is reported with a
            // one-based position.
            if (AppTool.isSelected(mc)) {
                DialogUtil.showAttentionDialog(activity, mc.getCpPageUrl(), EventInfo.create(activity.getPageName(), null));
            } else if ("1".equals(mc.getWhetherIntlCPMusic()) && activity.accountService.isLoggedIn()) {
                activity.onSongSelected(mc, activity.tab1ResultAdapter);
            } else {
                activity.playSongList(mc, activity.tab1ResultAdapter);
                activity.reportClick("searchresult_click",
                        "song:" + mc.getMusicName(), String.valueOf(position + 1));
            }
        }
    }
}
