/*
 * Makes a touched view request input focus when a finger goes down or lifts, if it does not
 * already hold focus.
 */
package com.music.base.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按下或抬起时请求焦点的监听器
 */
final class FocusOnTouchListener implements View.OnTouchListener
{
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                if (!v.hasFocus())
                {
                    v.requestFocus();
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
