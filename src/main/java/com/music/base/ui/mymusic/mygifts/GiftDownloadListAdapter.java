/*
 * Binds rows of the purchase download list for received gifts. Before the parent binds a row, the
 * height of its more area is set from a dimension resource. For GiftItem rows, bindExtra fills the
 * extra text line with the sender and a formatted receive time. The sender is the contact name
 * when the normalized account matches a local contact, and otherwise the normalized account
 * itself. The extra line is hidden while the item's download is queued, running, paused or failed,
 * and bindActions hides it after the parent binds actions.
 */
package com.music.base.ui.mymusic.mygifts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.model.DownloadTask.Status;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.ui.music.detail.more.ResultCallback;
import com.music.base.ui.mymusic.purchase.adapter.PurchaseDownloadAdapter;
import com.music.base.ui.mymusic.purchase.adapter.ViewHolder;
import com.music.base.util.ContactsBean;
import com.music.base.util.LocalContactLoader;
import com.music.base.widget.dialog.ProgressListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Download list adapter for received gifts
 */
public class GiftDownloadListAdapter extends PurchaseDownloadAdapter {

    /**
     * Construction methods
     * 
     * @param context Context
     * @param callback result callback
     * @param progressListener progress listener
     */
    public GiftDownloadListAdapter(Context context, ResultCallback callback, ProgressListener progressListener) {
        super(context, callback, progressListener);
    }

    @Override
    protected void bindView(ViewHolder holder, int position, View renderView) {
        Logger2.debug("GiftDownloadListAdapter", "initView");
        // The height is reset on every bind, not only when the row is created, so recycled rows
        // also get the dimension value before super.bindView runs.
        ViewGroup.LayoutParams moreLayoutLp = holder.moreLayout.getLayoutParams();
        moreLayoutLp.height = context.getResources().getDimensionPixelSize(R.dimen.app_000_t);
        holder.moreLayout.setLayoutParams(moreLayoutLp);
        holder.moreLayout.requestLayout();
        // The parent binds last, so anything it sets on moreLayout's content happens with the new
        // height already in place.
        super.bindView(holder, position, renderView);
    }

    @Override
    protected void bindExtra(final ViewHolder holder, DetailItemState item, MusicContent musicContent) {
        // The parent runs first so that the text and visibility set below on extraText take
        // precedence over anything it set.
        super.bindExtra(holder, item, musicContent);
        GiftItem gds = null;
        if (item instanceof GiftItem) {
            gds = (GiftItem) item;
        }
        if (gds != null) {
            final String downTime = gds.getDownTime();
            final String sendUserAccount = gds.getSendUserAccount();
            // If no contact is found, or the contact map is null, phoneNum keeps the normalized
            // account and that value is shown.
            String phoneNum = LocalContactLoader.normalizePhone(sendUserAccount);
            Map<String, ContactsBean> contactMap = LocalContactLoader.getInstance().getContactMap(context);
            if (contactMap != null) {
                ContactsBean contactTemp = contactMap.get(phoneNum);
                if (contactTemp != null) {
                    phoneNum = contactTemp.getName();
                }
            }

            // Defaults to the current time, so a downTime that throws ParseException still leaves
            // a date to display.
            Date da = new Date();
            // The pattern expects 14 digits: four for the year, then two each for month, day,
            // hour, minute and second.
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
            try {
                da = TimeFormatter.toLocalDate(df.parse((downTime)));
            } catch (ParseException e) {
                Logger2.error("GiftDownloadListAdapter", e.getMessage(), e);
            }
            // The English locale keeps the short month name in English on any device; the output
            // is hour:minute, then the month abbreviation, day and year.
            df = new SimpleDateFormat("HH:mm MMM d, yyyy", Locale.ENGLISH);
            String dateStr = df.format(da);
            // The format arguments are the sender first and the date second.
            holder.extraText.setText(context.getString(R.string.m_detail_received_serialno, phoneNum, dateStr));
            holder.extraText.setVisibility(View.VISIBLE);
            Status status = item.getDownloadStatus();
            if (status == null) {
                holder.extraText.setVisibility(View.VISIBLE);
            }
            else {
                // Only these four states hide the line; every other status, like a null status,
                // leaves it visible.
                switch (status) {
                    case Downloading:
                    case Failed:
                    case Paused:
                    case Queuing:
                        holder.extraText.setVisibility(View.GONE);
                        break;

                    default:
                        holder.extraText.setVisibility(View.VISIBLE);
                        break;
                }
            }

        }
    }

    @Override
    public void bindActions(ViewHolder holder, DetailItemState data) {
        // The hide comes after super.bindActions, so any visibility the parent gives extraText
        // during action binding is overridden.
        super.bindActions(holder, data);
        holder.extraText.setVisibility(View.GONE);
    }

}
