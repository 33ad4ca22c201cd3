/*
 * Holds the index, keyword and two divider views of one hot-keyword row for reuse.
 */
package com.music.base.ui.music.search.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * HotKeyViewHolder.<br/>
 */
class HotKeyViewHolder {
    TextView indexView;

    TextView keywordView;

    View divider;

    View bottomDivider;
}
