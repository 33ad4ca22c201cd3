/*
 * Switches the singer detail screen to tab mode 2, the about view. It shows the artist
 * description, or an empty view when artistInfo is null or its description is empty. It then
 * clears the list adapter, attaches descContainer as a list header and moves the tag adapter to
 * position 2.
 */
package com.music.base.ui.music.detail;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.music.base.widget.tabs.TabSelectListener;

class AboutTabClickListener implements TabSelectListener {

    final SingerDetailActivity activity;

    AboutTabClickListener(SingerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect() {
        Logger2.debug("SingerDetailActivity", "doClickAction:about");
        // Reselecting this tab while already in mode 2 does nothing, so the header is never added
        // a second time.
        if (2 != activity.fetchMode) {
            activity.fetchMode = 2;
            if (null == activity.artistInfo) {
                activity.showEmptyView();
            } else if (StringUtils.isEmpty(activity.artistInfo.getArtistDesc())) {
                activity.showEmptyView();
            } else {
                activity.showContent();
            }
            activity.listView.setAdapter(null);
            // With two headers, descContainer is not attached yet; the albums and songs tabs
            // remove it again when the count is three.
            if (activity.listView.getHeaderViewsCount() == 2) {
                activity.listView.addHeaderView(activity.descContainer);
            }

            activity.tagAdapter.setPosition(2);
            activity.tagAdapter.setData(activity.onOfflineAllClick());
        }
    }
}
