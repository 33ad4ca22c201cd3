package com.huawei.softclient.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pager a {@link FlowIndicator} follows.
 */
public class MineViewPager extends ViewPager {

    public MineViewPager(Context context) {
        super(context);
    }

    public MineViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Told which page is shown.
     */
    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }
}
