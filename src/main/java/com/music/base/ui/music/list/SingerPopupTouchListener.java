/*
 * Closes the filter popup when its background is touched and points the arrow icon down again.
 */
package com.music.base.ui.music.list;

import android.view.MotionEvent;
import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.R;

class SingerPopupTouchListener
        implements View.OnTouchListener
{
    final SingerListActivity activity;

    SingerPopupTouchListener(SingerListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        Logger2.debug("SingerListActivity", "retrievalListViewBg | onTouch");
        this.activity.popupWindow.dismiss();
        this.activity.arrowIcon.setImageResource(R.drawable.query_arrow_dwon);

        // Returning false leaves the touch unconsumed, so the view's own handling still runs.
        return false;
    }
}
