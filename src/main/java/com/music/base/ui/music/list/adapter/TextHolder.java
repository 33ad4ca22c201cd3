/*
 * Caches the single text view of a tag row, kept as the row's tag by TextTagAdapter.
 */
package com.music.base.ui.music.list.adapter;

import android.widget.TextView;

class TextHolder {
    TextView title;
}
