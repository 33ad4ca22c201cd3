/*
 * Caches one score-record row's views, kept as the row tag by SignedRecordAdapter.
 */
package com.music.base.ui.account.userpoint.adapter;

import android.view.View;
import android.widget.TextView;

class SignedRecordViewHolder {
    TextView timeText;
    TextView typeText;
    TextView scoreText;
    View topDivider;
    View bottomDivider;
}
