/*
 * Click handler for the monthly rank tab, mirroring the fresh tab handler: it sets tab 1, clears
 * freshSelected, swaps the tab colours, then redraws.
 */
package com.music.base.ui.musicshow.widget;

import android.view.View;
import com.music.base.R;

class MonthlyTabClickListener implements View.OnClickListener
{
    final UGCHomeRankWidget widget;

    MonthlyTabClickListener(UGCHomeRankWidget ugcHomeRankWidget)
    {
        widget = ugcHomeRankWidget;
    }

    @Override
    public void onClick(View view)
    {
        widget.selectedTab = 1;
        widget.freshSelected = false;
        widget.freshTab.setTextColor(widget.context.getResources().getColor(R.color.ugchome_tab_normal));
        widget.monthlyTab.setTextColor(widget.context.getResources().getColor(R.color.ugchome_tab_selected));
        // Rows come from monthlyList; while that is still null, the container is simply left
        // empty.
        widget.refreshList();
    }
}
