/*
 * A ListView that can swallow a single move gesture event after stopScroll is called.
 */
package com.huawei.softclient.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class SimpleListView extends ListView {

    private static final String TAG = "SimpleListView";
    private static final boolean DEBUG = false;

    private boolean needStopScroll = false;

    public SimpleListView(Context context) {
        super(context);
    }

    public SimpleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch ( action )
        {
            case MotionEvent.ACTION_MOVE:
                // The flag is consumed by the first ACTION_MOVE after stopScroll: that event
                // returns false without reaching ListView, while later moves and all other actions
                // fall through to the default case and are handled normally.
                if ( needStopScroll )
                {
                    needStopScroll = false;
                    break;
                }
            default:
                return super.onTouchEvent(ev);
         }
        return false;
    }

    public void stopScroll() {
        needStopScroll = true;
    }
}
