/*
 * Callback for one rank tab. Selecting a tab other than the current one records its index, moves
 * and rebuilds the tab strip, and embeds that rank's song list.
 */
package com.music.base.ui.musicshow;

import com.music.base.widget.tabs.TabSelectListener;

class RankItemClickListener implements TabSelectListener {

    final UGCSongsRankActivity rsc;
    final int index;

    RankItemClickListener(UGCSongsRankActivity rsc, int index) {
        this.rsc = rsc;
        this.index = index;
    }

    @Override
    public void onSelect() {
        if (index != rsc.currentIndex) {
            rsc.currentIndex = index;
            rsc.tabView.setPosition(index);
            rsc.tabView.setData(rsc.createItems());
            rsc.launchRankActivity(rsc, UGCSongRankActivity.class, index);
        }
    }

}
