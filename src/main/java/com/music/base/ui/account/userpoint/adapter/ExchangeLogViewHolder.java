/*
 * Caches one exchange-log row's views, kept as the row tag by ExchangeLogAdapter.
 */
package com.music.base.ui.account.userpoint.adapter;

import android.view.View;
import android.widget.TextView;

class ExchangeLogViewHolder {
    TextView timeText;
    TextView nameText;
    TextView scoreText;
    View bottomDivider;
    View topDivider;
}
