/*
 * List adapter for score operation records that reuses the exchange-log row layout to show a date,
 * an operation name and a signed score. setRecords copies the records into the adapter's own list
 * and loads the map of operation names if none is held yet; getView looks names up there by
 * operation type. Rows are recycled through a SignedRecordViewHolder kept as the view tag, and
 * only the last row shows its bottom divider.
 */
package com.music.base.ui.account.userpoint.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.huawei.musicsdk.request.bean.ScoreOperationInfo;
import com.music.base.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SignedRecordAdapter extends BaseAdapter {

    private Context context;
    /**
     * Maps operation type codes to display names and may hold a "default" entry for types it does
     * not list. Once set to a non-null map it is never replaced.
     */
    private Map<String, String> operationNames;
    private List<ScoreOperationInfo> records = new ArrayList();

    public SignedRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records == null ? null : records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setRecords(List<ScoreOperationInfo> records) {
        this.records.clear();
        if (records != null) {
            this.records.addAll(records);
            // Logs only when a list was given; a null list just leaves the adapter empty.
            Logger2.debug("SignedRecordAdapter", "setData | " + this.records.size());
        }
        // The map is loaded only while still null, so later calls keep the first map; getView
        // before any setRecords call shows the literal "default" name.
        if (this.operationNames == null) {
            this.operationNames = AppTool.getScoreMessages();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SignedRecordViewHolder recordHolder = null;
        if (convertView == null) {
            recordHolder = new SignedRecordViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.listitem_point_exchange_log, null);
            recordHolder.timeText = (TextView) convertView.findViewById(R.id.score_log_time);
            recordHolder.typeText = (TextView) convertView.findViewById(R.id.score_log_name);
            recordHolder.scoreText = (TextView) convertView.findViewById(R.id.score_log_change);
            recordHolder.topDivider = convertView.findViewById(R.id.top_divider);
            recordHolder.bottomDivider = convertView.findViewById(R.id.bottom_divider);
            convertView.setTag(recordHolder);
        } else {
            recordHolder = (SignedRecordViewHolder) convertView.getTag();
        }
        ScoreOperationInfo info = (ScoreOperationInfo) getItem(position);
        if (info != null) {
            // When the time is empty the time text is cleared.
            // Otherwise yyyyMMddHHmmss becomes yyyy-MM-dd.
            String data = info.getOperateTime();
            // Cleared first because a recycled row may still hold another record's time.
            recordHolder.timeText.setText("");
            if (!StringUtils.isEmpty(data)) {
                String time = TimeFormatter.convertDateFormat(data, "yyyyMMddHHmmss", "yyyy-MM-dd");
                recordHolder.timeText.setText(time);
            }
            String type = info.getOperationType();
            // Types 101, 102, 103 and 201 get a minus sign, and any other type, null included,
            // gets a plus. For example, type 102 with score 20 shows "-20", and type 301 with
            // score 5 shows "+5".
            String scoreOperations = ("101".equals(type) || "102".equals(type) || "103".equals(type) || "201".equals(type)) ? "-" : "+";
            // With no names at all the literal "default" is shown. A known type with an empty name
            // leaves the text empty.
            recordHolder.typeText.setText("");
            if (this.operationNames == null || this.operationNames.isEmpty()) {
                recordHolder.typeText.setText("default");
            } else if (this.operationNames.containsKey(type)) {
                if (!StringUtils.isEmpty(this.operationNames.get(type))) {
                    recordHolder.typeText.setText(this.operationNames.get(type));
                }
            } else if (!StringUtils.isEmpty(this.operationNames.get("default"))) {
                recordHolder.typeText.setText(this.operationNames.get("default"));
            }

            recordHolder.scoreText.setText(scoreOperations + info.getScore());
            boolean lastItem = isLastItem(position);
            recordHolder.topDivider.setVisibility(lastItem ? View.GONE : View.VISIBLE);
            recordHolder.bottomDivider.setVisibility(lastItem ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    /**
     * Same rule as in ExchangeLogAdapter: with 3 records only position 2 counts as last.
     */
    protected boolean isLastItem(int position) {
        return position >= getCount() - 1;
    }
}
