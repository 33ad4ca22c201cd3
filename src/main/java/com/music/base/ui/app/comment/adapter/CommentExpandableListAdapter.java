/*
 * Feeds an expandable list with up to three groups of comments: current, trending and latest.
 * rebuildGroups adds each list only if it is not empty, keeping that order, and takes each group
 * title from ConfigManager. Each setter replaces one source list, rebuilds the groups and notifies
 * the list. getChildView reuses rows through a view holder, and bindCommentView fills in the
 * avatar, name, praise state, time, rating and reply text, attaching fresh listeners that call
 * back into openUserPage and sendPraiseRequest. sendPraiseRequest sends a like or unlike through
 * MyMusicLogic, blocks repeat taps with a tag on the praise icon, and on success updates the
 * comment object and the row in place.
 */
package com.music.base.ui.app.comment.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.mymusic.MyMusicLogic;
import com.huawei.musiclogic.service.mymusic.ResourceType;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.huawei.musicsdk.request.bean.CommentInfo;
import com.huawei.musicsdk.request.bean.UGCUserInfo;
import com.music.base.R;
import com.music.base.ui.mymusic.ugc.MyPageActivity;
import com.music.base.util.LoginStarter;
import com.music.base.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommentExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Package-visible because UserNameClickableSpan reads it to resolve its colour. It is also
     * used to inflate rows, load images, read strings and start activities.
     */
    Context context;
    /**
     * Holds the same list objects as current, trending and latest rather than copies, and only the
     * non-empty ones, so a group's index depends on which lists have items.
     */
    private List<List<CommentInfo>> childCommentLists = new ArrayList<List<CommentInfo>>();
    private List<CommentInfo> currentComments = new ArrayList<CommentInfo>();
    /**
     * Runs parallel to childCommentLists, index by index, and is always cleared and refilled
     * together with it.
     */
    private List<String> groupTitles = new ArrayList<String>();
    private List<CommentInfo> latestComments = new ArrayList<CommentInfo>();
    private List<CommentInfo> trendingComments = new ArrayList<CommentInfo>();

    public CommentExpandableListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * The id is only the position within its group, so the same id appears in every group.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        if (convertView == null) {
            // The row is inflated with no parent, so it gets no layout params from the list at
            // inflation time.
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_child_item, null);
            holder = new CommentViewHolder();
            holder.avatarView = ((ImageView) convertView.findViewById(R.id.comment_avatar));
            holder.nickNameView = ((TextView) convertView.findViewById(R.id.fullScreenMode));
            holder.praiseCountView = ((TextView) convertView.findViewById(R.id.comment_praise_count));
            holder.praiseView = ((ImageView) convertView.findViewById(R.id.comment_praise));
            holder.timeView = ((TextView) convertView.findViewById(R.id.comment_time));
            holder.ratingBar = ((RatingBar) convertView.findViewById(R.id.comment_rating));
            holder.contentView = ((TextView) convertView.findViewById(R.id.comment_content));
            holder.parentContentView = ((TextView) convertView.findViewById(R.id.shortcut_name));
            holder.replyNameButton = ((Button) convertView.findViewById(R.id.comment_reply_name));
            holder.parentNameButton = ((Button) convertView.findViewById(R.id.comment_parent_name));
            holder.parentLayout = ((RelativeLayout) convertView.findViewById(R.id.comment_parent_layout));
            // The holder sits in the untagged slot, while the keyed tags below carry positions, so
            // the two never collide.
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        // The row's group and child positions are stored under these two view ids as keys, and are
        // refreshed on every bind because rows are recycled.
        convertView.setTag(R.id.fullScreenMode, Integer.valueOf(groupPosition));
        convertView.setTag(R.id.shortcut_name, Integer.valueOf(childPosition));
        bindCommentView(holder, childCommentLists.get(groupPosition).get(childPosition));
        return convertView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childCommentLists.get(groupPosition).get(childPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if groupPosition is at or beyond the current group count, which rebuildGroups can
        // change.
        return childCommentLists.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Ranges from 0 to 3, one for each non-empty source list.
        return childCommentLists.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView titleView;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_group_item, null);
            titleView = (TextView) convertView.findViewById(R.id.comment_group_title);
            convertView.setTag(titleView);
        } else {
            titleView = (TextView) convertView.getTag();
        }
        titleView.setText(groupTitles.get(groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean isEmpty() {
        // True only when all three source lists are empty, which CommentFetchCallback uses to
        // decide whether to show its empty view.
        return getGroupCount() == 0;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
    }

    /**
     * Analytics hook used after a successful like or unlike. It is protected, so a subclass can
     * change how those events are reported.
     */
    protected void logEvent(String category, String action, String label) {
        GaTracker.submitEventWithLabel(category, action, label);
    }

    /**
     * A null comment returns at once, so a recycled row keeps whatever it showed before.
     */
    private void bindCommentView(CommentViewHolder holder, CommentInfo commentInfo) {
        if (commentInfo == null) {
            return;
        }
        String headFigureUrl = commentInfo.getHeadFigureURL();
        // A URL loads a cropped image with the default avatar as placeholder, and no URL loads the
        // default avatar directly, so a recycled row never keeps the old picture.
        if (!StringUtils.isEmpty(headFigureUrl)) {
            ImageLoader.loadImageCropped(context, headFigureUrl, holder.avatarView, R.drawable.comment_default_avatar);
        } else {
            ImageLoader.loadResourceImage(context, R.drawable.comment_default_avatar, holder.avatarView);
        }
        // Listeners are created again on each bind because the holder's views get recycled for
        // other comments.
        holder.avatarView.setOnClickListener(new AvatarClickListener(this, commentInfo));
        // With no nickname the row shows the comment ID passed through maskPhoneNumber, and only
        // if that is empty does it show the unknown string.
        if (StringUtils.isEmpty(commentInfo.getNickName())) {
            String maskedId = AppTool.maskPhoneNumber(commentInfo.getCommentID());
            String displayName = maskedId;
            if (StringUtils.isEmpty(displayName)) {
                displayName = context.getString(R.string.comment_unknown);
            }
            holder.nickNameView.setText(displayName);
        } else {
            holder.nickNameView.setText(commentInfo.getNickName());
        }
        // With praise support set to "1", the icon shows and the count shows only if it parses
        // above zero. Otherwise the count is gone and the icon is INVISIBLE, so it still takes up
        // its space.
        if ("1".equals(ConfigManager.getInstance().getString("is_support_comment_praise"))) {
            if (StringUtils.toInt(commentInfo.getPraiseTimes()) > 0) {
                holder.praiseCountView.setVisibility(View.VISIBLE);
            } else {
                holder.praiseCountView.setVisibility(View.GONE);
            }
            holder.praiseView.setVisibility(View.VISIBLE);
        } else {
            holder.praiseCountView.setVisibility(View.GONE);
            holder.praiseView.setVisibility(View.INVISIBLE);
        }
        // The count text is set even when hidden, so it is already correct if a later update makes
        // it visible.
        holder.praiseCountView.setText(AppTool.formatCountFromString(commentInfo.getPraiseTimes()));

        // Reset to the off image first because a recycled row may still show the on image. Only a
        // relation with isPraised equal to 1 switches it back on.
        holder.praiseView.setImageResource(R.drawable.comment_praise_off);
        if (commentInfo.getRelation() != null && 1 == commentInfo.getRelation().getIsPraised()) {
            holder.praiseView.setImageResource(R.drawable.comment_praise_on);
        }
        holder.praiseView.setOnClickListener(new PraiseClickListener(this, commentInfo, holder));
        String displayTime = formatTime(commentInfo.getRecordTime());
        String timeText = displayTime;
        // formatTime returns an empty string on a parse failure, and that case shows the unknown
        // string.
        if (StringUtils.isEmpty(timeText)) {
            timeText = context.getString(R.string.comment_unknown);
        }
        holder.timeView.setText(timeText);
        if (!StringUtils.isEmpty(commentInfo.getCommentScore())) {
            // The score is halved into stars, so "7" gives 3.5. A non-empty score must be an
            // integer string, because parseInt is not guarded here. A missing score shows 5 stars.
            float rating = Integer.parseInt(commentInfo.getCommentScore()) / 2.0F;
            holder.ratingBar.setRating(rating);
        } else {
            holder.ratingBar.setRating(5.0F);
        }
        // A comment with no parent ID is a plain comment: the parent area and both name buttons
        // are hidden and only its own text is shown.
        if (StringUtils.isEmpty(commentInfo.getParentCommentID())) {
            holder.parentLayout.setVisibility(View.GONE);
            String name = StringUtils.isEmpty(commentInfo.getCommentContent()) ? context.getString(R.string.comment_unknown) : commentInfo.getCommentContent();
            holder.contentView.setText(name);
            holder.replyNameButton.setVisibility(View.GONE);
            holder.parentNameButton.setVisibility(View.GONE);
        } else {
            // A reply shows its text as the configured reply tip, a space, "@name" and then ":
            // content", while the parent area below repeats the parent's name and text.
            holder.parentLayout.setVisibility(View.VISIBLE);
            String name = context.getString(R.string.comment_unknown);
            if (commentInfo.getParentComment() != null && !StringUtils.isEmpty(commentInfo.getParentComment().getNickName())) {
                name = commentInfo.getParentComment().getNickName();
            }

            holder.contentView.setText(ConfigManager.getInstance().getString("reply_comment_tip") + " ");
            // With no parent object, or a parent with the same id that openUserPage treats as a
            // visitor, the name is plain grey text and has no button. It is HTML-encoded so any
            // markup characters in the name stay literal.
            if (commentInfo.getParentComment() == null || "99999999999".equals(commentInfo.getParentComment().getUserID().getId())) {
                String include = "<font color=\"#666666\">@" + TextUtils.htmlEncode(name) + "</font>";
                holder.contentView.append(Html.fromHtml(include));
                holder.replyNameButton.setVisibility(View.GONE);
            } else {
                holder.replyNameButton.setVisibility(View.VISIBLE);
                // buildReplySpan also sizes and shows both name buttons so they sit over the name
                // text. This is why its result is appended right after the reply tip.
                SpannableString nameSpan = buildReplySpan(name, commentInfo.getParentComment(), holder);
                holder.contentView.append(nameSpan);
            }
            // Empty content appends only the unknown string, without the ": " separator.
            holder.contentView.append(StringUtils.isEmpty(commentInfo.getCommentContent()) ? context.getString(R.string.comment_unknown) : ": " + commentInfo.getCommentContent());

            // A parent ID of "-1" shows the configured deleted tip in the parent area and hides
            // the parent button, which buildReplySpan may just have made visible.
            if ("-1".equals(commentInfo.getParentCommentID())) {
                holder.parentContentView.setText(ConfigManager.getInstance().getString("comment_deleted_tip"));
                holder.parentNameButton.setVisibility(View.GONE);
            } else {
                // Uses the same test as the reply line above, so the parent area's name is
                // clickable exactly when the reply name is.
                if (commentInfo.getParentComment() == null || "99999999999".equals(commentInfo.getParentComment().getUserID().getId())) {
                    String include = "<font color=\"#666666\">@" + TextUtils.htmlEncode(name) + "</font>";
                    holder.parentContentView.setText(Html.fromHtml(include));
                    holder.parentNameButton.setVisibility(View.GONE);
                } else {
                    holder.parentNameButton.setVisibility(View.VISIBLE);
                    SpannableString nameSpan = buildReplySpan(name, commentInfo.getParentComment(), holder);
                    holder.parentContentView.setText(nameSpan);
                }
                // When there is no parent object, the parent area shows only the @name with no
                // text after it.
                if (commentInfo.getParentComment() != null) {
                    holder.parentContentView.append(": " + commentInfo.getParentComment().getCommentContent());
                }
            }
        }
    }

    /**
     * Handles three cases in order: a visitor tap on the visitor id only logs, an empty join time
     * shows the configured not_ugc_user toast, and otherwise the profile page opens. Avatar taps
     * pass isVisitor false, so for them only the join-time test applies.
     */
    void openUserPage(CommentInfo commentInfo, boolean isVisitor) {
        if (isVisitor && "99999999999".equals(commentInfo.getUserID().getId())) {
            Logger2.debug("CommentExpandableListAdapter", "this user is visitor");
        } else if (StringUtils.isEmpty(commentInfo.getJoinUGCTime())) {
            ToastUtil.showToast(ConfigManager.getInstance().getString("not_ugc_user"));
        } else {
            UGCUserInfo userInfo = new UGCUserInfo();
            userInfo.setInternalUserID(commentInfo.getUserID().getId());
            userInfo.setNickName(commentInfo.getNickName());
            Intent intent = new Intent(context, MyPageActivity.class);
            // The user is passed as a JSON string under "key_ugc_userinfo", holding only the
            // internal id and the nickname.
            intent.putExtra("key_ugc_userinfo", JsonUtil.ugcUserInfoToStr(userInfo));
            context.startActivity(intent);
        }
    }

    private SpannableString buildReplySpan(String name, CommentInfo commentInfo, CommentViewHolder holder) {
        if (StringUtils.isEmpty(name)) {
            name = "";
        }

        // Names longer than 30 characters are cut. A 35-character name becomes "@", its first 30
        // characters and "...", which is 34 characters in all.
        String nickName = "@" + (name.length() > 30 ? name.substring(0, 30) + "..." : name);
        SpannableString span = new SpannableString(nickName);
        // 33 equals Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The span only sets the colour and removes
        // the underline, and taps are caught by the buttons placed below.
        span.setSpan(new UserNameClickableSpan(this), 0, nickName.length(), 33);

        // Both buttons are shown here whichever text the span is for, so callers that need one
        // hidden must hide it after this call.
        holder.replyNameButton.setVisibility(View.VISIBLE);
        holder.parentNameButton.setVisibility(View.VISIBLE);
        // The reply button's left margin is the measured width of the reply tip plus a space, and
        // its width is that of "@name", so it covers the name in contentView. This only lines up
        // while that text stays on one line.
        int replyLeftMargin = (int) holder.contentView.getPaint().measureText(ConfigManager.getInstance().getString("reply_comment_tip") + " ");
        int nameWidth = (int) holder.contentView.getPaint().measureText(nickName);
        int contentWidth = (int) holder.parentContentView.getPaint().measureText(nickName);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.replyNameButton.getLayoutParams();
        layoutParams.leftMargin = replyLeftMargin;
        layoutParams.width = nameWidth;
        holder.replyNameButton.setLayoutParams(layoutParams);
        // The parent button gets a width but no margin, because the name comes first in the parent
        // text.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) holder.parentNameButton.getLayoutParams();
        layoutParams1.width = contentWidth;
        holder.parentNameButton.setLayoutParams(layoutParams1);
        // The commentInfo here is the parent comment, so both buttons open the profile of the
        // author being replied to.
        holder.replyNameButton.setOnClickListener(new ReplyNameClickListener(this, commentInfo));
        holder.parentNameButton.setOnClickListener(new ReplyTextClickListener(this, commentInfo));
        return span;
    }

    /**
     * Parses "yyyyMMddHHmmss" and converts it to local time. Same-day times show as "HH:mm",
     * others as "MMM d,yyyy". Unparsable input is logged and gives an empty string.
     */
    private String formatTime(String time) {
        // A new formatter is built on each call, so calls share no parsing state.
        String pattern = "yyyyMMddHHmmss";
        Locale defaultLocale = Locale.getDefault();
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, defaultLocale);

        try {
            Date date = dateFormat.parse(time);
            Date displayDate = TimeFormatter.toLocalDate(date);
            Calendar calendar = Calendar.getInstance();
            Date now = calendar.getTime();
            boolean isSameDay = TimeFormatter.isSameDay(displayDate, now);
            if (isSameDay) {
                String displayPattern = "HH:mm";
                Locale locale = Locale.getDefault();
                SimpleDateFormat sdf = new SimpleDateFormat(displayPattern, locale);
                // The time parameter is reused as the result. A same-day stamp shows only hours
                // and minutes, such as "09:05".
                time = sdf.format(displayDate);
            } else {
                String displayPattern = "MMM d,yyyy";
                Locale locale = Locale.getDefault();
                SimpleDateFormat sdf = new SimpleDateFormat(displayPattern, locale);
                time = sdf.format(displayDate);
            }

            return time;
        } catch (ParseException e) {
            Logger2.warn("CommentExpandableListAdapter", "getDisplayTime", e);
            return "";
        }
    }

    /**
     * The command is "2" to like and "1" to unlike, as the logged "like" and "unlike" events show.
     * The request goes through MyMusicLogic.addItemsToPlaylist with the comment resource type and
     * a single comment ID.
     */
    void sendPraiseRequest(final CommentViewHolder holder, final CommentInfo commentInfo, final String command) {
        // the praise icon's tag marks a request that is still in flight
        if ((holder.praiseView.getTag() != null) && ((Boolean) holder.praiseView.getTag()).booleanValue()) {
            return;
        }

        List<String> pendingList = new ArrayList<String>();
        pendingList.add(commentInfo.getCommentID());

        MyMusicLogic mml = (MyMusicLogic) LogicCenter.getInstance()
                .getLogic(LogicModuleType.MyMusicLogic);
        DownloadDispatcher dispatcher = new DownloadDispatcher("CommentExpandableListAdapter",
                new ScheduleCallback() {
                    @Override
                    public void onPause(PauseReason reason, String loginCommand, Object... args) {
                        // Each of the three callbacks clears the in-flight tag, so the icon takes
                        // taps again whether the request pauses, finishes or is cancelled.
                        holder.praiseView.setTag(false);
                        // Only the Unlogin pause reason starts the login flow, passing on the
                        // login command from the callback.
                        if (PauseReason.Unlogin == reason) {
                            LoginStarter.startLoginWithCommand(context, loginCommand);
                        }
                    }

                    @Override
                    public void onResult(ScheduleResult result, Object... args) {
                        holder.praiseView.setTag(false);
                        // The result toast is shown for every result, valid or not. Only valid
                        // results change the comment or the row.
                        ToastUtil.showResultToastShort((DownloadRequest2) result);
                        if (result.valid) {
                            if ("2".equals(command)) {
                                CommentExpandableListAdapter.this.logEvent(
                                        "comments", "like", commentInfo.getCommentID());
                                if (commentInfo.getRelation() != null) {
                                    commentInfo.getRelation().setIsPraised(1);
                                }

                                // If the count does not parse, it stays at 0 and the count and
                                // icon are left alone, with only the relation marked as praised. A
                                // count of "4" becomes 5.
                                int newPraisedTimes = 0;
                                try {
                                    newPraisedTimes = Integer.parseInt(commentInfo.getPraiseTimes()) + 1;
                                } catch (Exception e) {
                                    Logger2.error("CommentExpandableListAdapter", "Local update praised time failed, exception:"
                                            + e.getMessage());
                                }
                                if (newPraisedTimes > 0) {
                                    commentInfo.setPraiseTimes(String.valueOf(newPraisedTimes));
                                    holder.praiseCountView.setVisibility(View.VISIBLE);
                                    holder.praiseCountView.setText(AppTool.formatCountFromString(String.valueOf(newPraisedTimes)));
                                    holder.praiseView.setImageResource(R.drawable.comment_praise_on);
                                }
                            } else if ("1".equals(command)) {
                                CommentExpandableListAdapter.this.logEvent(
                                        "comments", "unlike", commentInfo.getCommentID());
                                // The icon switches off before the count is checked, so it changes
                                // even if the count update ends early.
                                holder.praiseView.setImageResource(R.drawable.comment_praise_off);
                                if (commentInfo.getRelation() != null) {
                                    commentInfo.getRelation().setIsPraised(0);
                                }
                                int newPraisedTimes = 0;
                                try {
                                    newPraisedTimes = Integer.parseInt(commentInfo.getPraiseTimes());
                                    // A count of "4" becomes 3 and is shown, and "1" becomes 0 and
                                    // is hidden. A count already at "0" hides the view and returns
                                    // before storing anything.
                                    if (newPraisedTimes > 0) {
                                        newPraisedTimes--;
                                    } else {
                                        holder.praiseCountView.setVisibility(View.GONE);
                                        return;
                                    }
                                } catch (Exception e) {
                                    Logger2.error("CommentExpandableListAdapter", "Local update praised time failed, exception:"
                                            + e.getMessage());
                                }
                                // A count that does not parse leaves 0, which is stored and then
                                // hides the count view.
                                commentInfo.setPraiseTimes(String.valueOf(newPraisedTimes));
                                if (newPraisedTimes > 0) {
                                    holder.praiseCountView.setText(AppTool.formatCountFromString(String.valueOf(newPraisedTimes)));
                                } else {
                                    holder.praiseCountView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancel(PauseReason reason) {
                        holder.praiseView.setTag(false);
                    }
                });
        mml.addItemsToPlaylist(dispatcher, command, ResourceType.comment, pendingList);
        // The guard is set once the request is handed off, and cleared again by the callbacks
        // above.
        holder.praiseView.setTag(true);
    }

    public void setCurrentComment(CommentInfo commentInfo) {
        // Passing null clears the current group, so it disappears from the list on the next
        // rebuild.
        currentComments.clear();
        if (commentInfo != null) {
            currentComments.add(commentInfo);
        }

        rebuildGroups();
        notifyDataSetChanged();
    }

    public void setLatestComments(List<CommentInfo> comments) {
        latestComments.clear();
        // The items are copied into this adapter's own list, so later changes to the caller's list
        // do not show up until the setter is called again.
        latestComments.addAll(comments);
        rebuildGroups();
        notifyDataSetChanged();
    }

    /**
     * Groups are rebuilt in the fixed order current, trending, latest. With trending empty, latest
     * moves to group index 1, so stored positions are only valid until the next rebuild.
     */
    private void rebuildGroups() {
        childCommentLists.clear();
        groupTitles.clear();
        if (!currentComments.isEmpty()) {
            childCommentLists.add(currentComments);
            groupTitles.add(ConfigManager.getInstance().getString("current_comments"));
        }

        if (!trendingComments.isEmpty()) {
            childCommentLists.add(trendingComments);
            groupTitles.add(ConfigManager.getInstance().getString("trending_comments"));
        }

        if (!latestComments.isEmpty()) {
            childCommentLists.add(latestComments);
            groupTitles.add(ConfigManager.getInstance().getString("latest_comments"));
        }
    }

    public void setTrendingComments(final List<CommentInfo> comments) {
        trendingComments.clear();
        trendingComments.addAll(comments);
        rebuildGroups();
        notifyDataSetChanged();
    }
}
