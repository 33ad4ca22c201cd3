/*
 * Shows three inbox switches: notification mode, comment pushes and like pushes. For each row, the
 * code sets the label, hides the icon, makes the container visible and adds a SwitchButtonWidget
 * with a listener that receives this activity. The notification switch starts from
 * applicationLogic.saveSetting with default true. The other two start from flags on the current
 * user's MusicUserInfo, where only "1" counts as on. updatePushSetting submits one changed flag
 * through accountLogic.submitUserInfo.
 */
package com.music.base.ui.app.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.musicsdk.request.bean.MusicUserInfo;
import com.huawei.musicsdk.request.bean.UserInfo;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountLogic;
import com.huawei.musiclogic.service.application.ApplicationLogic;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.push.PushController;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.widget.SwitchButtonWidget;

public class InboxSettingActivity extends MusicBaseActivity
{

	ApplicationLogic applicationLogic;
	PushController pushLogic;
	private AccountLogic accountLogic;

	public InboxSettingActivity()
	{
		applicationLogic = (ApplicationLogic) LogicCenter.getInstance().getLogic(LogicModuleType.ApplicationLogic);
		pushLogic = (PushController) LogicCenter.getInstance().getLogic(LogicModuleType.PushLogic);
		accountLogic = (AccountLogic) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);
	}

	@Override
	protected String getLogTag()
	{
		return "InboxSettingActivity";
	}

	@Override
	protected boolean allowsBack()
	{
		return false;
	}

	@Override
	public boolean isTopLevel()
	{
		return false;
	}

	@Override
	protected String getPageName()
	{
		return getTitleText();
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.setting_inbox_layout_pad;
	}

	@Override
	protected void initViews(View rootView)
	{
		//推送通知开关
		{
			// All three blocks look up the same child ids and differ only in the container id they
			// search.
			View container = rootView.findViewById(R.id.inbox_notification_item);
			((TextView) container.findViewById(R.id.setting_setting_item_lbl)).setText(R.string.setting_notification_mode);
			container.findViewById(R.id.setting_setting_item_icon).setVisibility(View.GONE);
			RelativeLayout button = (RelativeLayout) container.findViewById(R.id.inbox_setting_con_layout);
			button.setVisibility(View.VISIBLE);

			// The returned boolean becomes the switch's starting state.
			boolean defvalue = applicationLogic.saveSetting("key_notification_type", true);
			SwitchButtonWidget widget = new SwitchButtonWidget(this, defvalue, new InboxNotificationSwitchListener(this),
					false, getString(R.string.setting_notification_mode), null,
					EventInfo.create(null, getPageName(), null));
			button.addView(widget.createView());
		}

		// Declared outside the blocks so the user read once for the comment switch is reused for
		// the like switch.
		UserInfo user;

		//推荐评论开关
		{
			View container = rootView.findViewById(R.id.inbox_comment_item);
			((TextView) container.findViewById(R.id.setting_setting_item_lbl)).setText(R.string.inbox_switch_comment);
			container.findViewById(R.id.setting_setting_item_icon).setVisibility(View.GONE);
			RelativeLayout button = (RelativeLayout) container.findViewById(R.id.inbox_setting_con_layout);
			button.setVisibility(View.VISIBLE);
			boolean defvalue;
			user = accountLogic.getUserInfo();
			// When getUserInfo returns null, both account-based switches start off; when a user
			// exists, getMusicUserInfo must not return null.
			defvalue = ((user != null) && "1".equals(user.getMusicUserInfo().getCommentPushFlag()));

			SwitchButtonWidget widget = new SwitchButtonWidget(this, defvalue, new InboxCommentSwitchListener(this),
					false, getString(R.string.inbox_switch_comment), null,
					EventInfo.create(null, getPageName(), null));
			button.addView(widget.createView());
		}

		//点赞开关
		{
			View container = rootView.findViewById(R.id.inbox_mention_item);
			((TextView) container.findViewById(R.id.setting_setting_item_lbl)).setText(R.string.inbox_switch_mention);
			container.findViewById(R.id.setting_setting_item_icon).setVisibility(View.GONE);
			RelativeLayout button = (RelativeLayout) container.findViewById(R.id.inbox_setting_con_layout);
			button.setVisibility(View.VISIBLE);
			boolean defvalue;
			defvalue = ((user != null) && "1".equals(user.getMusicUserInfo().getPushLikeFlag()));

			SwitchButtonWidget widget = new SwitchButtonWidget(this, defvalue, new InboxMentionSwitchListener(this),
					false, getString(R.string.inbox_switch_mention), null,
					EventInfo.create(null, getPageName(), null));
			button.addView(widget.createView());
		}
	}

	@Override
	protected int getTitleResId()
	{
		return R.string.setting_inbox_title;
	}

	@Override
	protected void initData()
	{
	}

	/**
	 * A switchKey of "0" sets only the comment flag, and any other key sets only the like flag;
	 * the new MusicUserInfo's other fields stay as constructed.
	 */
	final void updatePushSetting(String switchKey, String value)
	{
		MusicUserInfo input = new MusicUserInfo();
		if ("0".equals(switchKey))
		{
			input.setCommentPushFlag(value);
		}
		else
		{
			input.setPushLikeFlag(value);
		}
		// No callback is passed, so the result of the submission is not handled here.
		DownloadDispatcher submit = new DownloadDispatcher("InboxSettingActivity", null);
		accountLogic.submitUserInfo(submit, input);
	}
}
