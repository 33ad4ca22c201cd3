/*
 * Shows a list of charts, each row with a cover, a name and a date taken from the chart's update
 * time, and opens a chart detail screen on tap. setData copies the given charts into the adapter's
 * own list. getView binds one chart per row, switches two divider views so the last row differs,
 * and attaches a ChartClickListener that calls openChartDetail with that row's chart.
 * openChartDetail starts ChartDetailActivity with the chart's code, name, picture URL and listen
 * count as extras.
 */
package com.music.base.ui.music.list.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.ListCoreInfo;
import com.huawei.musicsdk.request.bean.ListResultInfo;
import com.music.base.R;
import com.music.base.ui.music.detail.ChartDetailActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChartListAdapter extends BaseAdapter {
    /**
     * Adapter-owned list filled by setData; positions index straight into it.
     */
    private List<ListResultInfo> chartList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public ChartListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return chartList.size();
    }

    @Override
    public Object getItem(int position) {
        return chartList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChartViewHolder holder = null;
        // Only a fresh row is inflated and looked up; setting the tag before filling the holder
        // works because the same holder object is stored.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.music_chart_item, null);
            holder = new ChartViewHolder();
            convertView.setTag(holder);
            holder.cover = (ImageView) convertView.findViewById(R.id.music_chart_pic);
            holder.title = (TextView) convertView.findViewById(R.id.music_chart_title);
            holder.date = (TextView) convertView.findViewById(R.id.music_chart_time);
            holder.first = convertView.findViewById(R.id.music_song_lilne);
            holder.second = convertView.findViewById(R.id.music_song_line_one);
        } else {
            holder = (ChartViewHolder) convertView.getTag();
        }
        ListResultInfo chart = (ListResultInfo) getItem(position);
        bindView(holder, chart);
        // The last row hides first and shows second; e.g. with 5 charts, positions 0 to 3 show
        // first and position 4 shows second. Both are set on each bind because rows are recycled.
        boolean last = isLast(position);
        holder.first.setVisibility(last ? View.GONE : View.VISIBLE);
        holder.second.setVisibility(last ? View.VISIBLE : View.GONE);
        convertView.setOnClickListener(new ChartClickListener(this, chart));
        return convertView;
    }

    private boolean isLast(int position) {
        // Uses >= so any position at or past the end counts as last.
        return position >= getCount() - 1;
    }

    /**
     * Does nothing when the chart has no core info, so such a row opens nothing.
     */
    void openChartDetail(ListResultInfo chart) {
        ListCoreInfo info = chart.getCoreInfo();
        if (info != null) {
            String code = info.getListCode();
            String name = info.getListName();
            String url = AppTool.getPictureWebIconUrl(chart.getPicture());
            Intent i = new Intent(context, ChartDetailActivity.class);
            i.putExtra("key_list_id", code);
            i.putExtra("key_list_name", name);
            i.putExtra("key_list_photourl", url);
            i.putExtra("key_list_listen_times", chart.getListenTimes());
            context.startActivity(i);
        }
    }

    private void bindView(ChartViewHolder holder, ListResultInfo chart) {
        ListCoreInfo info = chart.getCoreInfo();
        // Missing core info gives an empty title and no update time.
        holder.title.setText(info == null ? "" : info.getListName());
        String value = info == null ? null : info.getUpdateTime();
        Date date = null;
        // With no update time the row shows today's date.
        if (StringUtils.isEmpty(value)) {
            date = new Date(System.currentTimeMillis());
        } else {
            // Expects a 14-digit year-to-second timestamp; a value that fails to parse is logged
            // and replaced by the current time.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            try {
                date = format.parse(value);
            } catch (ParseException e) {
                Logger2.error("ChartListAdapter", e.getMessage(), e);
                date = new Date(System.currentTimeMillis());
            }
        }
        // Only the day is shown, as year-month-day with dashes, so the time of day parsed above is
        // dropped.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        holder.date.setText(dateFormat.format(date));
        String url = AppTool.getMiddleWapIconUrl(chart.getPicture());
        // The URL goes to the loader as returned, with the default drawable as its fallback.
        ImageLoader.loadImage(context, url, holder.cover, R.drawable.dragmanager_common_default);
    }

    public void setData(List<ListResultInfo> value) {
        // Logs the incoming size, 0 for null; clearing first makes repeated calls replace the
        // charts rather than append, and null leaves the list empty.
        Logger2.debug("ChartListAdapter", "setData, size: " + (value == null ? 0 : value.size()));
        chartList.clear();
        if (value != null) {
            chartList.addAll(value);
        }
    }
}
