/*
 * A list adapter for notice messages. setItems copies the given messages into the adapter's own
 * list and triggers a refresh. getView inflates a row or reuses a recycled one, then bindView
 * fills it. bindView parses the jump page's content type as an integer. That number decides
 * whether the comment text gets a link span and which cover, title and author arrangement the
 * header block uses. The header is hidden when the item has no content id. Creation times are
 * parsed from "yyyy-MM-dd HH:mm:ss" and shown as hour and minute for today, otherwise as month,
 * day and year.
 */
package com.music.base.ui.app.message.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.huawei.musicsdk.request.bean.NoticeMessageInfo;
import com.music.base.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NoticeMessageAdapter2 extends BaseAdapter {
    private Context context;

    private LayoutInflater inflater;

    /**
     * The adapter owns this list and never replaces it. setItems clears it and copies elements in,
     * so later changes to the caller's list do not reach the adapter.
     */
    private List<NoticeMessageInfo> items = new ArrayList<NoticeMessageInfo>();

    public NoticeMessageAdapter2(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across calls to setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeViewHolder2 holder;
        // A new row has its child views looked up once, and the holder is stored as the row's tag.
        // A recycled row gets its holder back from the tag, so every field set in bindView must be
        // set again on each bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.inbox_notification_item2, null);
            holder = new NoticeViewHolder2();
            holder.timeView = (TextView) convertView.findViewById(R.id.notice_time);
            holder.contentView = (TextView) convertView.findViewById(R.id.notice_comment);
            holder.coverView = (ImageView) convertView.findViewById(R.id.notice_piv);
            holder.titleView = (TextView) convertView.findViewById(R.id.notice_title);
            holder.authorView = (TextView) convertView.findViewById(R.id.notice_author);
            holder.containerLayout = (LinearLayout) convertView.findViewById(R.id.notice_head_layout);
            convertView.setTag(holder);
        } else {
            holder = (NoticeViewHolder2) convertView.getTag();
        }
        bindView(position, holder);
        return convertView;
    }

    private void bindView(int position, NoticeViewHolder2 holder) {
        // A null entry skips binding entirely, so a recycled row keeps whatever the previous bind
        // set.
        NoticeMessageInfo item = items.get(position);
        if (item != null) {
            // -2 marks a missing content type
            int contentType = -2;
            // Integer.parseInt throws NumberFormatException on a non-numeric type, and nothing
            // here catches it. A type such as "14" becomes 14 and is handled with 9 in the switch
            // below.
            if (!StringUtils.isEmpty(item.getJumpPage().getContentType())) {
                contentType = Integer.parseInt(item.getJumpPage().getContentType());
            }
            // The content type goes along so that only types 10 and 12 get the link span.
            holder.contentView.setText(buildLinkText(item.getContentMessage().getPushComment(), contentType));
            holder.timeView.setText(formatDisplayTime(item.getCreateTime()));
            // Visibility is set on both branches because a recycled row may still carry GONE from
            // an earlier item.
            if (StringUtils.isEmpty(item.getJumpPage().getContentid())) {
                holder.containerLayout.setVisibility(View.GONE);
            } else {
                holder.containerLayout.setVisibility(View.VISIBLE);
                String coverUrl = item.getContentMessage().getHeaderCover();
                String title = item.getContentMessage().getName();
                String author = item.getContentMessage().getAuthor();
                // The author line shows for types 1, 2, 4, 9 and 14 and is hidden for 3, 5, 6 and
                // 7. Types 10, 11, 12 and 20 hide the whole header. Any other value, including -2,
                // leaves the header visible with its cover and texts from whatever row was bound
                // before.
                switch (contentType) {
                    case 1:
                        holder.authorView.setVisibility(View.VISIBLE);
                        setCoverAndTexts(coverUrl, title, author, holder);
                        break;
                    case 2:
                        holder.authorView.setVisibility(View.VISIBLE);
                        setAltCoverAndTexts(coverUrl, title, author, holder);
                        break;
                    case 3:
                        // Types 3 and 4 share a helper and differ only in whether the author text
                        // it sets is visible.
                        holder.authorView.setVisibility(View.GONE);
                        setThirdCoverAndTexts(coverUrl, title, author, holder);
                        break;
                    case 4:
                        holder.authorView.setVisibility(View.VISIBLE);
                        setThirdCoverAndTexts(coverUrl, title, author, holder);
                        break;
                    case 5:
                        holder.authorView.setVisibility(View.GONE);
                        setCoverAndTitle(coverUrl, title, holder);
                        break;
                    case 6:
                        holder.authorView.setVisibility(View.GONE);
                        setAltCoverAndTitle(coverUrl, title, holder);
                        break;
                    case 7:
                        holder.authorView.setVisibility(View.GONE);
                        setThirdCoverAndTitle(coverUrl, title, holder);
                        break;
                    case 9:
                    case 14:
                        holder.authorView.setVisibility(View.VISIBLE);
                        setFourthCoverAndTexts(coverUrl, title, author, holder);
                        break;
                    case 10:
                    case 11:
                    case 12:
                    case 20:
                        // This overrides the VISIBLE set just above, so these types never show a
                        // header even with a content id.
                        holder.containerLayout.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * With an empty URL the layout's placeholder drawable is loaded directly and a warning is
     * logged. Otherwise the URL is loaded with the same drawable given as its default. The other
     * cover helpers below follow the same pattern with their own drawables.
     */
    private void setCoverAndTexts(String coverUrl, String title, String author, NoticeViewHolder2 holder) {
        if (StringUtils.isEmpty(coverUrl)) {
            Logger2.warn("InboxNotificationInfoAdapter", "initView, pictureInfo or url is null");
            ImageLoader.loadResourceImage(context, R.drawable.inbox_notification_default_template1, holder.coverView);
        } else {
            ImageLoader.loadImage(context, coverUrl, holder.coverView, R.drawable.inbox_notification_default_template1);
        }
        holder.titleView.setText(title);
        holder.authorView.setText(author);
    }

    /**
     * Same pattern as setCoverAndTexts, using the generic message icon as the placeholder.
     */
    private void setAltCoverAndTexts(String coverUrl, String title, String author, NoticeViewHolder2 holder) {
        if (StringUtils.isEmpty(coverUrl)) {
            Logger2.warn("InboxNotificationInfoAdapter", "initView, pictureInfo or url is null");
            ImageLoader.loadResourceImage(context, R.drawable.message_default_icon, holder.coverView);
        } else {
            ImageLoader.loadImage(context, coverUrl, holder.coverView, R.drawable.message_default_icon);
        }
        holder.titleView.setText(title);
        holder.authorView.setText(author);
    }

    /**
     * Types 3 and 4 use the third template drawable here. The author text is set even when the
     * caller has hidden it.
     */
    private void setThirdCoverAndTexts(String coverUrl, String title, String author, NoticeViewHolder2 holder) {
        if (StringUtils.isEmpty(coverUrl)) {
            Logger2.warn("InboxNotificationInfoAdapter", "initView, pictureInfo or url is null");
            ImageLoader.loadResourceImage(context, R.drawable.inbox_notification_default_template3, holder.coverView);
        } else {
            ImageLoader.loadImage(context, coverUrl, holder.coverView, R.drawable.inbox_notification_default_template3);
        }
        holder.authorView.setText(author);
        holder.titleView.setText(title);
    }

    /**
     * These title-only helpers leave authorView's text alone. The caller hides that view for the
     * types that use them.
     */
    private void setCoverAndTitle(String coverUrl, String title, NoticeViewHolder2 holder) {
        if (StringUtils.isEmpty(coverUrl)) {
            Logger2.warn("InboxNotificationInfoAdapter", "initView, pictureInfo or url is null");
            ImageLoader.loadResourceImage(context,
                    R.drawable.inbox_notification_default_template_only_cover_and_title_1, holder.coverView);
        } else {
            ImageLoader.loadImage(context, coverUrl, holder.coverView,
                    R.drawable.inbox_notification_default_template_only_cover_and_title_1);
        }
        holder.titleView.setText(title);
    }

    private void setAltCoverAndTitle(String coverUrl, String title, NoticeViewHolder2 holder) {
        if (StringUtils.isEmpty(coverUrl)) {
            Logger2.warn("InboxNotificationInfoAdapter", "initView, pictureInfo or url is null");
            ImageLoader.loadResourceImage(context,
                    R.drawable.inbox_notification_default_template_only_cover_and_title_2, holder.coverView);
        } else {
            ImageLoader.loadImage(context, coverUrl, holder.coverView,
                    R.drawable.inbox_notification_default_template_only_cover_and_title_2);
        }
        holder.titleView.setText(title);
    }

    private void setThirdCoverAndTitle(String coverUrl, String title, NoticeViewHolder2 holder) {
        if (StringUtils.isEmpty(coverUrl)) {
            Logger2.warn("InboxNotificationInfoAdapter", "initView, pictureInfo or url is null");
            ImageLoader.loadResourceImage(context,
                    R.drawable.inbox_notification_default_template_only_cover_and_title_3, holder.coverView);
        } else {
            ImageLoader.loadImage(context, coverUrl, holder.coverView,
                    R.drawable.inbox_notification_default_template_only_cover_and_title_3);
        }
        holder.titleView.setText(title);
    }

    /**
     * Used for types 9 and 14, with the fourth template drawable.
     */
    private void setFourthCoverAndTexts(String coverUrl, String title, String author, NoticeViewHolder2 holder) {
        if (StringUtils.isEmpty(coverUrl)) {
            Logger2.warn("InboxNotificationInfoAdapter", "initView, pictureInfo or url is null");
            ImageLoader.loadResourceImage(context, R.drawable.inbox_notification_default_template4, holder.coverView);
        } else {
            ImageLoader.loadImage(context, coverUrl, holder.coverView, R.drawable.inbox_notification_default_template4);
        }
        holder.titleView.setText(title);
        holder.authorView.setText(author);
    }

    /**
     * A null list leaves the current items in place. The view is still told to refresh.
     */
    public void setItems(List<NoticeMessageInfo> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    /**
     * The time is parsed with the pattern below and converted through TimeFormatter.toLocalDate.
     * If the result falls on the same day as now, it is formatted as "HH:mm", for example 14:05.
     * Otherwise it uses "MMM d,yyyy", meaning abbreviated month, day, comma and year with no
     * space, in the default locale. A parse failure is logged at debug level and gives an empty
     * string.
     */
    private String formatDisplayTime(String timeStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateDisplay;
        String timeText = "";
        try {
            Date date = format.parse(timeStr);
            dateDisplay = TimeFormatter.toLocalDate(date);
            if (TimeFormatter.isSameDay(dateDisplay, Calendar.getInstance().getTime())) {
                SimpleDateFormat sd = new SimpleDateFormat("HH:mm", Locale.getDefault());
                timeText = sd.format(dateDisplay);
            } else {
                SimpleDateFormat sd = new SimpleDateFormat("MMM d,yyyy", Locale.getDefault());
                timeText = sd.format(dateDisplay);
            }
        } catch (ParseException e) {
            Logger2.debug("InboxNotificationInfoAdapter", "getDisplayTime, e: " + e);
        }
        return timeText;
    }

    /**
     * Empty content becomes "" so the SpannableString always has text to wrap.
     */
    private SpannableString buildLinkText(String content, int contentType) {
        if (StringUtils.isEmpty(content)) {
            content = "";
        }
        SpannableString spannableString = new SpannableString(content);
        // A link is made only for types 10 and 12, and only when "http" appears in the text. The
        // span runs from the first "http" to the end: if it starts at index 8 of a 30-character
        // text, it covers 8 to 30.
        if (content.contains("http")
                && (contentType == 10 || contentType == 12)) {
            int start = content.indexOf("http");
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
            spannableString.setSpan(new LinkClickSpan(this), start, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
