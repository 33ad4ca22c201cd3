/*
 * List adapter for a user's exchange records, shown in rows inflated from
 * listitem_point_exchange_log with a date, a commodity name and a score prefixed by a minus sign.
 * setLogs copies the given entries into the adapter's own list, and getView reads them by
 * position. Row views are recycled through an ExchangeLogViewHolder kept as the view tag, so each
 * view is found only once per row. The last row shows its bottom divider and hides the top one,
 * and every other row does the reverse.
 */
package com.music.base.ui.account.userpoint.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.huawei.musicsdk.request.bean.UserExchangeLog;
import com.music.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户交易记录
 */
public class ExchangeLogAdapter extends BaseAdapter {

    private Context context;
    /**
     * setLogs clears and refills this list instead of replacing it, so it stays the one instance
     * created here.
     */
    private List<UserExchangeLog> logs = new ArrayList();

    public ExchangeLogAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return logs == null ? 0 : logs.size();
    }

    @Override
    public Object getItem(int i) {
        return logs == null ? null : logs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExchangeLogViewHolder logHolder = null;
        if (convertView == null) {
            logHolder = new ExchangeLogViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.listitem_point_exchange_log, null);
            logHolder.timeText = (TextView) convertView.findViewById(R.id.score_log_time);
            logHolder.nameText = (TextView) convertView.findViewById(R.id.score_log_name);
            logHolder.scoreText = (TextView) convertView.findViewById(R.id.score_log_change);
            logHolder.topDivider = convertView.findViewById(R.id.top_divider);
            logHolder.bottomDivider = convertView.findViewById(R.id.bottom_divider);
            // The holder is stored as the tag so the else branch can get the same cached views
            // back when Android hands this row in again as convertView.
            convertView.setTag(logHolder);
        } else {
            logHolder = (ExchangeLogViewHolder) convertView.getTag();
        }
        // A null entry leaves the recycled row's texts and dividers as they were.
        UserExchangeLog userExchangeLog = this.logs.get(position);
        if (userExchangeLog != null) {
            String logTime = userExchangeLog.getLogTime();
            // When logTime is empty the time text is cleared, so a recycled row shows no time.
            if (!StringUtils.isEmpty(logTime)) {
                // The stored time must be in yyyyMMddHHmmss form; only the yyyy-MM-dd date part is
                // shown.
                logHolder.timeText.setText(TimeFormatter.convertDateFormat(logTime, "yyyyMMddHHmmss", "yyyy-MM-dd"));
            } else {
                logHolder.timeText.setText("");
            }
            logHolder.nameText.setText(userExchangeLog.getCommodityName());
            // The score is shown with a leading minus, e.g. a score of 50 appears as "-50".
            logHolder.scoreText.setText("-" + userExchangeLog.getScore());
            boolean lastItem = isLastItem(position);
            logHolder.topDivider.setVisibility(lastItem ? View.GONE : View.VISIBLE);
            logHolder.bottomDivider.setVisibility(lastItem ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    /**
     * Does not call notifyDataSetChanged, so the list view refreshes only when the caller triggers
     * it; a null argument leaves the adapter empty.
     */
    public void setLogs(List<UserExchangeLog> logs) {
        this.logs.clear();
        if (logs != null) {
            this.logs.addAll(logs);
        }
    }

    /**
     * With 5 rows getCount() - 1 is 4, so only position 4 counts as last; with no rows every
     * position counts as last.
     */
    protected boolean isLastItem(int i) {
        return i >= getCount() - 1;
    }
}
