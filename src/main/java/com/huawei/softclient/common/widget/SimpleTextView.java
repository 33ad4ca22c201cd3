/*
 * A TextView whose layout requests are dropped unless a one-shot flag has been set beforehand.
 */
package com.huawei.softclient.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SimpleTextView extends TextView {

    private boolean mNeedParentRequestLayout = false;

    public SimpleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentNeedRequestLayout(boolean value) {
        mNeedParentRequestLayout = value;
    }

    @Override
    public void requestLayout() {
        // Each setParentNeedRequestLayout(true) permits exactly one requestLayout to pass; every
        // other call, including those from text or size changes, is ignored.
        if ( mNeedParentRequestLayout )
        {
            // request layout
            super.requestLayout();

            // set false to forbidden request layout again
            mNeedParentRequestLayout = false;
        }
    }
}
