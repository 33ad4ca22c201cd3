/*
 * Shows notice messages as list rows, in one of two modes fixed at construction. Mode 0 uses the
 * comment strings and shows the comment body; mode 1 uses the like strings and hides it. getView
 * inflates a row once and caches its views in a NoticeViewHolder stored as the row's tag, then
 * bindView fills it from the notice at that position. Text comes from ConfigManager keys, images
 * come through ImageLoader with default drawables, and the creation time is shown relative to
 * today. setNotices replaces the contents and refreshes the list.
 */
package com.music.base.ui.app.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.config.ConfigManager;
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

public class NoticeMessageAdapter extends BaseAdapter
{
	/**
	 * The adapter's own list: setNotices copies into it, so later changes to the caller's list
	 * show only after setNotices is called again.
	 */
	private List<NoticeMessageInfo> notices = new ArrayList<NoticeMessageInfo>();

	private LayoutInflater inflater;

	/**
	 * Package-private so UserProfileClickListener can start activities from it.
	 */
	Context context;

	/**
	 * 0 picks the notibox_comment_ keys and 1 the notibox_like_ keys; any other value leaves the
	 * action text empty.
	 */
	private int mode = 0;

	public NoticeMessageAdapter(Context context, int mode)
	{
		this.context = context;
		this.mode = mode;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return notices.size();
	}

	@Override
	public Object getItem(int position)
	{
		return notices.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so ids shift whenever setNotices changes the order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		NoticeViewHolder holder;
		// A new row is inflated only when there is no view to recycle; recycled rows reuse the
		// holder from their tag and skip the findViewById lookups.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_noticemessage, null);
			holder = new NoticeViewHolder();
			holder.timeText = (TextView) convertView.findViewById(R.id.time_text);
			holder.avatarImage = (ImageView) convertView.findViewById(R.id.user_avatar_image);
			holder.unreadDot = (ImageView) convertView.findViewById(R.id.unread_image);
			holder.actionText = (TextView) convertView.findViewById(R.id.action_text);
			holder.nicknameText = (TextView) convertView.findViewById(R.id.nickname_text);
			holder.commentText = (TextView) convertView.findViewById(R.id.comment_content_text);
			holder.coverImage = (ImageView) convertView.findViewById(R.id.cover_image);
			holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
			holder.authorText = (TextView) convertView.findViewById(R.id.author_text);
			holder.originCommentText = (TextView) convertView.findViewById(R.id.origin_comment_text);
			holder.firstLayout = (LinearLayout) convertView.findViewById(R.id.first_layout);
			holder.secondLayout = (LinearLayout) convertView.findViewById(R.id.second_layout);
			convertView.setTag(holder);
		}
		else
		{
			holder = (NoticeViewHolder) convertView.getTag();
		}

		bindView(position, holder);

		return convertView;
	}

	private void bindView(int position, NoticeViewHolder holder)
	{
		NoticeMessageInfo item = notices.get(position);
		
		// An empty head URL loads the default round avatar explicitly, so a recycled row drops the
		// previous user's picture.
		if (!StringUtils.isEmpty(item.getUserProfile().getHeadURL()))
		{
			ImageLoader.loadImageCropped(context, item.getUserProfile().getHeadURL(), holder.avatarImage, R.drawable.ic_defaultavatar_round);
		}
		else
		{
			ImageLoader.loadResourceImage(context, R.drawable.ic_defaultavatar_round, holder.avatarImage);
		}
		// Status "1" hides the unread dot; any other status, including null, shows it. Both
		// branches set visibility because rows are reused.
		if ("1".equals(item.getStatus()))
		{
			holder.unreadDot.setVisibility(View.GONE);
		}
		else
		{
			holder.unreadDot.setVisibility(View.VISIBLE);
		}
		ConfigManager cfgManager = ConfigManager.getInstance();
		String commentType = item.getContentMessage().getContentType();
		String action = "";
		String nickname = item.getUserProfile().getNickName() != null ? item.getUserProfile().getNickName() : "";
		holder.nicknameText.setText(nickname);
		// An origin comment takes precedence over content type and selects the second layout.
		// Without one, the first layout is used, and the action text is picked by type 7, by types
		// 5 and 6, or by anything else. For example, mode 1 with type "6" and no origin comment
		// shows the notibox_like_yoursong text.
		if (!StringUtils.isEmpty(item.getContentMessage().getOriginComment()))
		{
			if (mode == 0)
				action = cfgManager.getString("notibox_comment_yourcomments");
			else if (mode == 1)
				action = cfgManager.getString("notibox_like_yourcomments");
			holder.firstLayout.setVisibility(View.GONE);
			holder.secondLayout.setVisibility(View.VISIBLE);
		}
		else if ("7".equals(commentType))
		{
			if (mode == 0)
				action = cfgManager.getString("notibox_comment_you");
			else if (mode == 1)
				action = cfgManager.getString("notibox_like_you");
			holder.authorText.setVisibility(View.GONE);
			holder.firstLayout.setVisibility(View.VISIBLE);
			holder.secondLayout.setVisibility(View.GONE);
		}
		else if ("5".equals(commentType) || "6".equals(commentType))
		{
			if (mode == 0)
				action = cfgManager.getString("notibox_comment_yourplaylist");
			else if (mode == 1)
				action = cfgManager.getString("notibox_like_yoursong");
			holder.authorText.setVisibility(View.GONE);
			holder.firstLayout.setVisibility(View.VISIBLE);
			holder.secondLayout.setVisibility(View.GONE);
		}
		else
		{
			if (mode == 0)
				action = cfgManager.getString("notibox_comment_yoursong");
			else if (mode == 1)
				action = cfgManager.getString("notibox_like_yoursong");
			holder.authorText.setVisibility(View.GONE);
			holder.firstLayout.setVisibility(View.VISIBLE);
			holder.secondLayout.setVisibility(View.GONE);
		}
		String originComment = cfgManager.getString("notibox_yourcomments");

		holder.actionText.setText(action);
		// Only mode 0 shows the comment body, and only when it is non-empty.
		if (mode == 0)
		{
			if (!StringUtils.isEmpty(item.getContentMessage().getCommentContent()))
			{
				holder.commentText.setText(item.getContentMessage().getCommentContent());
				holder.commentText.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.commentText.setVisibility(View.GONE);
			}
		}
		else
		{
			holder.commentText.setVisibility(View.GONE);
		}

		// As with the avatar, the default square picture replaces any earlier cover on a recycled
		// row.
		if (!StringUtils.isEmpty(item.getContentMessage().getHeaderCover()))
		{
			ImageLoader.loadImage(context, item.getContentMessage().getHeaderCover(), holder.coverImage, R.drawable.ic_defaultpic_square);
		}
		else
		{
			ImageLoader.loadResourceImage(context, R.drawable.ic_defaultpic_square, holder.coverImage);
		}

		holder.nameText.setText(item.getContentMessage().getName());
		holder.authorText.setText(item.getContentMessage().getAuthor());
		// The origin comment follows the notibox_yourcomments prefix.
		holder.originCommentText.setText(originComment + item.getContentMessage().getOriginComment());

		holder.timeText.setText(this.formatDisplayTime(item.getCreateTime()));
		
		// A new listener on each bind ties the avatar to this row's notice, so a recycled row
		// opens the current user's profile.
		holder.avatarImage.setOnClickListener(new UserProfileClickListener(this,item));
		

	}

	public void setNotices(List<NoticeMessageInfo> data)
	{
		// Null data keeps the current rows but still notifies the list to redraw.
		if (data != null)
		{
			this.notices.clear();
			this.notices.addAll(data);
		}
		notifyDataSetChanged();
	}

	private String formatDisplayTime(String create)
	{
		// Stays empty when parsing fails, so the time view is blank rather than showing a raw
		// value.
		String display = "";
		try
		{
			// The creation time must be in yyyy-MM-dd HH:mm form. It is parsed, then passed
			// through TimeFormatter.toLocalDate, and only then compared with the current date.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// parse the datetime of the comment
			Date createDate = format.parse(create);
			createDate = TimeFormatter.toLocalDate(createDate);
			Date currentDate = Calendar.getInstance().getTime();
			// if the comment is created today.
			if (TimeFormatter.isSameDay(createDate, currentDate))
			{
				// A creation time from today shows as hours and minutes, for example 09:05. Older
				// ones show as abbreviated month, day and year in the default locale.
				display = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(createDate);
			}
			else
			{
				display = new SimpleDateFormat("MMM d,yyyy", Locale.getDefault()).format(createDate);
			}
		}
		catch (ParseException e)
		{
			Logger2.debug("InboxCommentsInfoAdapter", "getDisplayTime, e: " + e);
		}

		return display;
	}
}
