/*
 * Shows a list of CommentInfo entries as rows of name, text, time and star rating. getView reuses
 * a recycled row through the CommentItemHolder kept in its tag, or inflates and caches a new one,
 * and bindView then fills that row from the comment at the position. The adapter owns its own
 * list, which setComments replaces, and formatTime turns each record time into a short display
 * string.
 */
package com.music.base.ui.app.comment.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.huawei.ambp.ability.display.DensityUtil;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.system.SystemUtil;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.huawei.musicsdk.request.bean.CommentInfo;
import com.music.base.R;
import com.music.base.ui.mymusic.local.view.PinnedSectionAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommentListAdapter extends BaseAdapter implements PinnedSectionAdapter {

    private LayoutInflater inflater;

    private List<CommentInfo> comments = new ArrayList<CommentInfo>();

    private Context context;

    /**
     * Pixel cap for the name view, computed once by the constructor and applied only to freshly
     * inflated rows.
     */
    private int maxTextWidth = 0;

    public CommentListAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // The context must be an Activity for this cast. Example: a 1080 px wide screen at density
        // 3 gives 1080 - 240 = 840 px.
        this.maxTextWidth = SystemUtil.getScreenWidth((Activity) this.context)
                - DensityUtil.dipToPx(this.context, 80.0F);
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever setComments replaces or reorders the
        // data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View layoutView = convertView;
        CommentItemHolder holderItem = null;
        // Without a recycled view, a fresh row is inflated and its four children are looked up
        // once; the holder stored as the tag lets later reuses skip the findViewById calls.
        if (convertView == null) {
            // Inflated with a null parent, so the root layout params in the XML are not resolved
            // against the list.
            layoutView = inflater.inflate(R.layout.comment_list_item, null);
            holderItem = new CommentItemHolder();
            holderItem.nameView = (TextView) layoutView.findViewById(R.id.comment_item_name);
            holderItem.nameView.setMaxWidth(maxTextWidth);
            holderItem.contentView = (TextView) layoutView.findViewById(R.id.comment_item_comment);
            holderItem.timeView = (TextView) layoutView.findViewById(R.id.comment_item_time);
            holderItem.ratingBar = (RatingBar) layoutView.findViewById(R.id.comment_ratingbar);
            layoutView.setTag(holderItem);
        } else {
            // A recycled row carries the holder set when it was inflated, because the inflate path
            // always sets the tag.
            holderItem = (CommentItemHolder) convertView.getTag();
        }
        bindView(holderItem, position);
        return layoutView;
    }

    private void bindView(CommentItemHolder holder, int position) {

        // The position must be inside the list; a null entry leaves the row's views as they were.
        CommentInfo comment = comments.get(position);

        if (comment != null) {
            // The name falls back in order: nickname, then the comment ID passed through
            // AppTool.maskPhoneNumber, then the default_text string when that result is empty.
            if (StringUtils.isEmpty(comment.getNickName())) {
                String cID = AppTool.maskPhoneNumber(comment.getCommentID());
                holder.nameView.setText(StringUtils.isEmpty(cID) ? context.getString(R.string.default_text) : cID);
            } else {
                holder.nameView.setText(comment.getNickName());
            }
            holder.contentView.setText(StringUtils.isEmpty(comment.getCommentContent()) ? context.getString(R.string.default_text) : comment
                    .getCommentContent());

            String time = formatTime(comment.getRecordTime());

            holder.timeView.setText(StringUtils.isEmpty(time) ? context.getString(R.string.default_text) : time);

            // The score string must be a plain integer; it is halved into stars, so "7" becomes
            // 3.5. A missing score resets the bar to 0, so a recycled row shows no stale rating.
            if (!StringUtils.isEmpty(comment.getCommentScore())) {

                int score = Integer.parseInt(comment.getCommentScore());
                holder.ratingBar.setRating(score / 2.0f);

            } else {
                holder.ratingBar.setRating(0);
            }
        }
    }

    /**
     * Replaces the displayed comments.
     * 
     * @param comments
     */
    public void setComments(List<CommentInfo> comments) {
        // Copies the entries into the adapter's own list, so later changes to the caller's list
        // are not seen; null just empties it. Observers are not notified here, so callers call
        // notifyDataSetChanged afterwards.
        this.comments.clear();
        if (comments != null)
            this.comments.addAll(comments);
    }

    /**
     * Expects a 14-digit yyyyMMddHHmmss stamp. Times on the current day print as HH:mm, others as
     * short month, day and year. An unparsable stamp is logged and yields an empty string.
     */
    private String formatTime(String timeString) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

        Date date;
        try {
            date = sdf.parse(timeString);
            // The parsed stamp passes through TimeFormatter.toLocalDate before it is compared with
            // the current time, and whichever pattern is chosen formats that converted date.
            date = TimeFormatter.toLocalDate(date);
            boolean isSameDay = TimeFormatter.isSameDay(date, Calendar.getInstance().getTime());

            if (isSameDay) {
                sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(date);
            } else {
                sdf = new SimpleDateFormat("MMM d,yyyy", Locale.getDefault());
                return sdf.format(date);
            }
        } catch (ParseException e) {
            Logger2.error("CommentListAdapter", "getDisplayTime", e);
            return "";
        }
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // Returns 0 for the first row and any position below it, and 1 for every later row;
        // configurePinnedHeader leaves the header view unchanged.
        if (position < 1) {
            return 0;
        }
        return 1;
    }

    @Override
    public void configurePinnedHeader(View headerView, int position, int alpha) {

    }

}
