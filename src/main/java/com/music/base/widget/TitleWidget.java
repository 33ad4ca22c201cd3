/*
 * Title bar helper. createView inflates the title layout, caches its left, toggle, title, right
 * and action views, and wires the left icon, right icon and action area to a TitleListener through
 * TitleBackListener, TitleRightListener and TitleActionListener. The setters then change the text,
 * icons and visibility of those cached views, so createView must succeed first. With a null
 * context it logs, returns null and leaves every view unset.
 */
package com.music.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.music.base.R;

/**
 * 标题栏的widget
 */
public class TitleWidget {
    private LinearLayout actionArea;
    private ImageView leftIcon;
    private ImageView toggleIcon;
    private ScrollAlwaysTextView titleText;
    private ImageView rightIcon;

    private TextView actionText;
    private ImageView actionIcon;

    private Context context;

    private EventInfo statsReporter;

    /**
     * 
     * @param context Context
     * @param l TitleListener
     * @return Title布局
     */
    public View createView(Context context, TitleListener l, EventInfo info) {
        if (context == null) {
            Logger2.warn("TitleWidget", "createView, context is null");
            return null;
        }
        this.context = context;
        statsReporter = info;

        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rootView = inflater.inflate(R.layout.widget_title, null);

        titleText = (ScrollAlwaysTextView) rootView
                .findViewById(R.id.title_text);
        leftIcon = (ImageView) rootView.findViewById(R.id.title_left);
        toggleIcon = (ImageView) rootView.findViewById(R.id.title_toggle);
        rightIcon = (ImageView) rootView.findViewById(R.id.title_right);

        actionArea = (LinearLayout) rootView
                .findViewById(R.id.title_action_area);
        actionText = (TextView) rootView.findViewById(R.id.title_action_text);
        actionIcon = (ImageView) rootView.findViewById(R.id.title_action_icon);

        leftIcon.setOnClickListener(new TitleBackListener(this, l));

        // The right icon's click is reported under the event id "titleright" with a null label
        // before onRightClick runs; back and action clicks have no event handling here.
        rightIcon.setOnClickListener(new TitleRightListener(this, "titleright", GaTracker.getAction(statsReporter), null, l));
        
        actionArea.setOnClickListener(new TitleActionListener(this, l));

        return rootView;
    }

    /**
     * 设置标题
     * 
     * @param title String
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * 设置左侧按钮图标
     * 
     * @param res int
     */
    public void setLeftIcon(int res) {
        leftIcon.setImageResource(res);
    }

    /**
     * 设置左右切换图标
     * 
     * @param isShow boolean
     */
    public void setToggleVisible(boolean isShow) {
        toggleIcon.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置右侧按钮是否可见
     * 
     * @param res int
     */
    public void setRightIcon(int res) {
        // An id of 0 or less hides the icon; any positive id is set and made visible. For example,
        // setRightIcon(0) removes the icon from layout.
        if (res <= 0) {
            rightIcon.setVisibility(View.GONE);
        } else {
            rightIcon.setImageResource(res);
            rightIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setAction(int textRes, String text, int iconRes) {
        // Calling setAction always shows the area, even when both text and icon end up hidden.
        actionArea.setVisibility(View.VISIBLE);

        // The resource id wins over the string: setAction(R.string.x, "Edit", 0) shows the
        // resource text, setAction(0, "Edit", 0) shows "Edit", and setAction(0, null, 0) or an
        // empty string hides the text view.
        if (textRes <= 0 && TextUtils.isEmpty(text)) {
            actionText.setVisibility(View.GONE);
        } else {
            actionText.setVisibility(View.VISIBLE);
            if (textRes > 0) {
                actionText.setText(textRes);
            } else {
                actionText.setText(text);
            }
        }

        if (iconRes <= 0) {
            actionIcon.setVisibility(View.GONE);
        } else {
            actionIcon.setVisibility(View.VISIBLE);
            actionIcon.setImageResource(iconRes);
        }
    }
    
    /**
     * Hides the whole area; the next setAction shows it again.
     */
    public void hideAction() {
        actionArea.setVisibility(View.GONE);
    }
}
