/*
 * Text view that always reports itself as focused, so any code that checks isFocused treats it as
 * focused.
 */
package com.music.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.softclient.common.widget.SimpleTextView;

/**
 * 始终视为已获得焦点的文本控件
 *
 */
public class ScrollAlwaysTextView extends SimpleTextView {
    /**
     * Passes null attributes to the two-argument super constructor.
     */
    public ScrollAlwaysTextView(Context context) {
        super(context, null);
    }


    public ScrollAlwaysTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused()
    {
        return true;
    }
}
