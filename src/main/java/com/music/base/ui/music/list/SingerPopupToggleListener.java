/*
 * Toggles the filter popup from the header selector and keeps the arrow icon in step: up when
 * shown, down when dismissed.
 */
package com.music.base.ui.music.list;

import android.view.View;

import com.huawei.ambp.ability.display.DensityUtil;
import com.music.base.R;

class SingerPopupToggleListener
        implements View.OnClickListener
{
    final SingerListActivity activity;

    SingerPopupToggleListener(SingerListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if (!this.activity.popupWindow.isShowing())
        {
            // The popup is shifted 50 dp to the left of the selector, converted to pixels for the
            // screen density.
            this.activity.popupWindow.showAsDropDown(view, -DensityUtil.dpToPx(this.activity, 50.0F), 0);
            this.activity.arrowIcon.setImageResource(R.drawable.query_arrow_up);

        } else {
            this.activity.popupWindow.dismiss();
            this.activity.arrowIcon.setImageResource(R.drawable.query_arrow_dwon);
        }
    }
}
