/*
 * Backs a list of user-uploaded songs still being processed, turning each UGCOprInfo into a row
 * with a name, a date and either a progress bar or a failed notice. setData replaces the adapter's
 * own item list, getView reuses row views through ViewHolder tags, and bindView fills each row
 * according to its task status. Failed rows get a ProcessingMoreClickListener that calls back into
 * showMoreMenu, which passes the item, the callback and the event info to MusicMoreManager. Every
 * row also gets a ToastClickListener. eventInfo stays null until setEventInfo is called.
 */
package com.music.base.ui.mymusic.ugc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.request.bean.UGCOprInfo;
import com.huawei.musiclogic.service.mymusic.TaskStatus;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.music.base.R;
import com.music.base.ui.music.detail.more.MusicMoreManager;
import com.music.base.ui.music.detail.more.ResultCallback;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ProcessingSongsAdapter extends BaseAdapter
{
    /**
     * Package-visible so ToastClickListener can read it when it builds its toast text.
     */
    Context context;
    /**
     * The adapter's own list: setData clears it and copies the given elements in, so later changes
     * to the caller's list object do not reach it.
     */
    private List<UGCOprInfo> items = new ArrayList<>();
    private ResultCallback callback;
    private EventInfo eventInfo;

    public ProcessingSongsAdapter(Context context, ResultCallback callback)
    {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The row id is just the position, so ids shift whenever setData changes the list.
        return position;
    }

    public void setData(List<UGCOprInfo> data)
    {
        // A null list empties the adapter. Nothing here calls notifyDataSetChanged, so the caller
        // has to do that after setData before the list redraws.
        Logger2.debug("ProcessingSongsAdapter", "setData, size: " + (data == null ? 0 : data.size()));
        items.clear();
        if (data != null)
        {
            items.addAll(data);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // On a row's first use, inflate it, look up each child view once and keep them in a
        // ViewHolder stored as the view's tag; recycled rows skip those lookups.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mine_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.song_name);
            holder.dateView = (TextView) convertView.findViewById(R.id.upload_date);
            holder.moreLayout = (RelativeLayout) convertView.findViewById(R.id.more_layout);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.lastDivider = convertView.findViewById(R.id.last_item_divider);
            holder.itemView = convertView;
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar);
            holder.progressText = (TextView) convertView.findViewById(R.id.progress_text);
            holder.failedView = (TextView) convertView.findViewById(R.id.last_refresh_data);
            holder.progressLayout = (LinearLayout) convertView.findViewById(R.id.progress_layout);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        bindView(holder, position);

        return convertView;
    }

    private void bindView(ViewHolder holder, int position)
    {
        UGCOprInfo ugcOprInfo = items.get(position);
        // A null entry clears the recycled row's texts and its more-menu listener.
        if (ugcOprInfo == null)
        {
            Logger2.warn("ProcessingSongsAdapter", "initView, ugcOprInfo is null");
            holder.nameView.setText("");
            holder.dateView.setText("");
            holder.moreLayout.setOnClickListener(null);
            return;
        }

        // updateTime is read as yyyyMMddHHmmss; an empty value, or one that fails to parse, falls
        // back to the current time, so the row shows today's date.
        String strDate = ugcOprInfo.getUpdateTime();
        Date date;
        if (StringUtils.isEmpty(strDate))
        {
            date = new Date(System.currentTimeMillis());
        }
        else
        {
            DateFormat df1 = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            try
            {
                date = df1.parse(strDate);
            }
            catch (ParseException e)
            {
                Logger2.warn("ProcessingSongsAdapter", e.getMessage(), e);
                date = new Date(System.currentTimeMillis());
            }
        }
        // The display format keeps only year, month and day joined by dashes and drops the time of
        // day.
        DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        holder.nameView.setText(ugcOprInfo.getUgcName());
        holder.dateView.setText(df2.format(date));

        // The status string becomes an int code mapped through TaskStatus: untreated and
        // processing rows show progress and hide the more button, while failed rows show the
        // failed text and a clickable more button.
        int status = StringUtils.toInt(ugcOprInfo.getStatus());
        if ((TaskStatus.untreated == TaskStatus.fromCode(status)) || (TaskStatus.processing == TaskStatus.fromCode(status)))
        {
            showProgress(holder, getProgress(position));
            holder.moreLayout.setVisibility(View.GONE);
        }
        else if (TaskStatus.failed == TaskStatus.fromCode(status))
        {
            holder.progressLayout.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.progressText.setVisibility(View.GONE);
            holder.failedView.setVisibility(View.VISIBLE);

            holder.moreLayout.setVisibility(View.VISIBLE);
            // The listener stores this bind's position, and the item is looked up again only when
            // the click arrives.
            ProcessingMoreClickListener listener = new ProcessingMoreClickListener(this, position);
            holder.moreLayout.setOnClickListener(listener);
        }

        // Only the final row shows lastDivider instead of divider; with 5 items, position 4 is the
        // last.
        boolean isLast = isLastPosition(position);
        holder.divider.setVisibility(isLast ? View.GONE : View.VISIBLE);
        holder.lastDivider.setVisibility(isLast ? View.VISIBLE : View.GONE);

        // Each bind attaches a new listener, and tapping any row shows the processing notice
        // toast.
        holder.itemView.setOnClickListener(new ToastClickListener(this));
    }

    /**
     * The position is read against the current items list at click time, so it must still be in
     * range if setData has run since the row was bound.
     */
    void showMoreMenu(int position)
    {
        Logger2.debug("ProcessingSongsAdapter", "doClickMoreLayout: " + items.get(position).getUgcName());
        MusicMoreManager.getInstance()
                .showProcessingSongMore(context, items.get(position), callback, eventInfo);
    }

    /**
     * Estimates percent done as 10 points per whole minute between createTime and currentUtcTime,
     * capped at 30 for status "1" and 90 for status "2". A 150000 ms gap gives 2 minutes and 20,
     * which stays 20 under status "1"; 12 minutes under status "2" gives 120, capped to 90. Any
     * other status gives min(result, 0), and a parse failure leaves 0.
     */
    private int getProgress(int position)
    {
        int result = 0;
        UGCOprInfo ugcOprInfo = items.get(position);
        String createTime = ugcOprInfo.getCreateTime();
        String currentTime = ugcOprInfo.getCurrentUtcTime();

        DateFormat df1 = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        try
        {
            Date start = df1.parse(createTime);
            Date end = df1.parse(currentTime);
            // Integer division truncates to whole minutes, so a gap of 59 seconds still counts as
            // 0.
            int dif = (int) ((end.getTime() - start.getTime()) / (60 * 1000));
            result = dif * 10;
            String status = ugcOprInfo.getStatus();
            if (status.equals("1"))
            {
                result = Math.min(result, 30);
            }
            else if (status.equals("2"))
            {
                result = Math.min(result, 90);
            }
            else
            {
                result = Math.min(result, 0);
            }
        }
        catch (ParseException e)
        {
            Logger2.error("ProcessingSongsAdapter", e.getMessage());
        }
        return result;
    }

    /**
     * Hides the failed text and shows the progress group, with the bar and the percent label set
     * to the same value.
     */
    private void showProgress(ViewHolder holder, int result)
    {
        holder.failedView.setVisibility(View.GONE);
        holder.progressLayout.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.progressText.setVisibility(View.VISIBLE);
        holder.progressBar.setProgress(result);
        holder.progressText.setText(result + "%");
    }

    private boolean isLastPosition(int position)
    {
        return position >= getCount() - 1;
    }

    public void setEventInfo(EventInfo eventInfo)
    {
        this.eventInfo = eventInfo;
    }
}
