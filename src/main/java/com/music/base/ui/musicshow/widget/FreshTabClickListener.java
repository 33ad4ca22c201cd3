/*
 * Click handler for the fresh rank tab: it sets tab 0 and freshSelected in the widget, swaps the
 * two tab colours, then redraws the list.
 */
package com.music.base.ui.musicshow.widget;

import android.view.View;
import com.music.base.R;

class FreshTabClickListener implements View.OnClickListener
{
    final UGCHomeRankWidget widget;

    FreshTabClickListener(UGCHomeRankWidget ugcHomeRankWidget)
    {
        widget = ugcHomeRankWidget;
    }

    @Override
    public void onClick(View view)
    {
        widget.selectedTab = 0;
        widget.freshSelected = true;
        widget.freshTab.setTextColor(widget.context.getResources().getColor(R.color.ugchome_tab_selected));
        widget.monthlyTab.setTextColor(widget.context.getResources().getColor(R.color.ugchome_tab_normal));
        // Rows are rebuilt from the cached fresh list, and no new fetch is made.
        widget.refreshList();
    }
}
