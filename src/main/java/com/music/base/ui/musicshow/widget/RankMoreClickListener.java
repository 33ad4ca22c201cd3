/*
 * Click handler for the title's more link: it records the click through EventClickListener, then
 * opens the full rank screen through the widget.
 */
package com.music.base.ui.musicshow.widget;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.EventClickListener;
import com.music.base.util.DebugTrace;

class RankMoreClickListener extends EventClickListener
{
    final UGCHomeRankWidget widget;

    RankMoreClickListener(UGCHomeRankWidget ugcHomeRankWidget, String eventId, String action, String label)
    {
        super(eventId, action, label);
        widget = ugcHomeRankWidget;
    }

    @Override
    public void onClick(View view)
    {
        DebugTrace.traceFirst();
        // The parent's click tracking runs before the screen is opened.
        super.onClick(view);
        widget.showMoreDialog();
    }
}
