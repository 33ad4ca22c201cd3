/*
 * Inflates the singer detail title layout with no parent and returns its root, or logs a warning
 * and returns null when the context is null; callers must check for null and attach the view
 * themselves.
 */
package com.music.base.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.R;

public class SingerDetailTitleWidget {
    public View createView(Context context) {
        if (context == null) {
            Logger2.warn("SingerDetailTitleWidget",
                    "createView, context is null");
            return null;
        }

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rootView = inflater.inflate(R.layout.widget_singer_detail_title,
                null);
        return rootView;
    }

}
