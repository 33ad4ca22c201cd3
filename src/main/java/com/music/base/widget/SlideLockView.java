/*
 * Layout that turns a rightward swipe into a handler message. It records x on touch down, consumes
 * moves, and on release sends message 2 to the handler set by setMainHandler when the finger ends
 * more than 20 pixels right of where it started. setMainHandler must be called before such a
 * release, since the handler starts as null.
 */
package com.music.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class SlideLockView extends RelativeLayout {

    private int downX = 0;
    private Handler mainHandler = null;

    public SlideLockView(Context context) {
        super(context);
        init();
    }

    public SlideLockView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init();
    }

    public SlideLockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // View groups skip onDraw by default; this turns drawing on.
        setWillNotDraw(false);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                // Example: down at x=100 and up at 121 sends the message; up at 120 does not.
                if(x > downX + 20) {
                    mainHandler.obtainMessage(2).sendToTarget();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setMainHandler(Handler handler) {
        mainHandler = handler;
    }
}
