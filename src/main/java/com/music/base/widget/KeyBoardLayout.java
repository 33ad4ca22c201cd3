package com.music.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that tells when the soft keyboard shows or hides, from its own height: it
 * shrinks when the keyboard opens and grows back when it closes.
 */
public class KeyBoardLayout extends RelativeLayout {

    /**
     * Index reported when the keyboard is hidden.
     */
    public static final int KEYBOARD_STATE_HIDE = -2;

    /**
     * Index reported when the keyboard is shown.
     */
    public static final int KEYBOARD_STATE_SHOW = -3;

    private OnIndexChangedListener listener;

    public KeyBoardLayout(Context context) {
        super(context);
    }

    public KeyBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnkbdStateListener(OnIndexChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout (old height 0) is no keyboard change.
        if (listener != null && oldh != 0 && h != oldh) {
            listener.onIndexChanged(h < oldh ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
        }
    }
}
