/*
 * Opens the category popup as a drop-down below the category view, sized in density-independent
 * units.
 */
package com.music.base.ui.musicshow;

import android.view.View;

import com.huawei.musiclogic.tools.util.ScreenInfo;

/**
 * Use this listener when click the UGCHotActsActivity category button.
 * 
 */
class HotActsPopupClickListener implements View.OnClickListener {
    final UGCHotActsActivity activity;

    HotActsPopupClickListener(UGCHotActsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.categories != null) {
            // Nothing opens until categories is non-null. The size is 180 by 450 dp converted to
            // pixels; at density 2.0 that is 360 by 900, truncated by the int cast.
            activity.categoryPopup.setWidth((int)(180 * ScreenInfo.getInstance().getDensity()));
            activity.categoryPopup.setHeight((int)(450 * ScreenInfo.getInstance().getDensity()));
            activity.categoryPopup.showAsDropDown(activity.categoryView);
        }
    }
}
