/*
 * Holds a row's looked-up child views in its tag, so reused rows skip repeated findViewById calls.
 */
package com.music.base.ui.app.setting.adapter;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
        RelativeLayout container;
        TextView title;
        CheckBox checkBox;
    }
