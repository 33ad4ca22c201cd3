/*
 * Collects free-text feedback and sends it, together with the user id, through applicationLogic. A
 * click on the submit button reaches onClick, which calls submitFeedback. That method trims the
 * input, rejects empty text with a toast, disables the button and passes a DownloadDispatcher
 * whose callback re-enables the button, shows the result toast and then either finishes or hands
 * the failure to handleError. A hint from config is shown only when "invitetobbgroup" is
 * non-empty.
 */
package com.music.base.ui.app.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountLogic;
import com.huawei.musiclogic.service.application.ApplicationLogic;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.music.base.R;
import com.music.base.ui.BaseViewClickListener;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.util.ToastUtil;

public class FeedbackActivity extends MusicBaseActivity
{
	Button submitButton;
	EditText feedbackInput;
	TextView hintView;
	private ApplicationLogic applicationLogic;
	private AccountLogic accountLogic;

	public FeedbackActivity()
	{
		// Both logic modules are fetched at construction, so they are ready before any click.
		applicationLogic = (ApplicationLogic) LogicCenter.getInstance().getLogic(LogicModuleType.ApplicationLogic);
		accountLogic = (AccountLogic) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);
	}

	@Override
	protected String getLogTag()
	{
		return "FeedbackActivity";
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.feedback_layout;
	}

	@Override
	protected boolean allowsBack()
	{
		return false;
	}

	@Override
	protected int getActionIconResId()
	{
		return R.drawable.bg_login_button_selector;
	}

	@Override
	protected void initViews(View rootView)
	{
		feedbackInput = (EditText) rootView.findViewById(R.id.feedback_input);
		hintView = (TextView) rootView.findViewById(R.id.feedback_hint_view);
		feedbackInput.addTextChangedListener(new FeedbackTextWatcher(this));
		TextView joinFeedbackGroupHintView = (TextView) rootView.findViewById(R.id.join_feedback_group_hint_view);
		String tip = ConfigManager.getInstance().getString("invitetobbgroup");
		// Without that config value the hint view keeps the visibility set in the layout.
		if (!StringUtils.isEmpty(tip))
		{
			joinFeedbackGroupHintView.setText(tip);
			joinFeedbackGroupHintView.setVisibility(View.VISIBLE);
		}

		submitButton = (Button) rootView.findViewById(R.id.feedback_submitButton);
		submitButton.setOnClickListener(new BaseViewClickListener(this,
				getResources().getString(R.string.ana_clickable_common_click), null));
	}

	@Override
	protected void initData()
	{
	}

	@Override
	protected int getTitleResId()
	{
		return R.string.setting_set_feedback_title;
	}

	@Override
	protected String getPageName()
	{
		return getTitleText();
	}

	@Override
	public boolean isTopLevel()
	{
		return false;
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.feedback_submitButton:
				submitFeedback();
				break;
		}
	}

	@Override
	protected void goBack()
	{
		hideSoftInput();
		super.goBack();
	}

	private void submitFeedback()
	{
		hideSoftInput();
		// Trimmed, so input made only of spaces counts as empty.
		String content = feedbackInput.getText().toString().trim();
		if (StringUtils.isEmpty(content))
		{
			// 提示反馈信息不能为空。
			ToastUtil.showToast(ConfigManager.getInstance().getString(
					"feedback_empty_infomation"));
			return;
		}

		String phoneNo = accountLogic.getUserId();
		// Stays disabled until the callback runs, so repeated taps cannot send the same feedback
		// again while the request is pending.
		submitButton.setEnabled(false);

		DownloadDispatcher feedbackRequest2 = new DownloadDispatcher("FeedbackActivity", new SimpleHostedLogicCallback()
		{

			@Override
			public void onResult(ScheduleResult response, Object... userData)
			{
				submitButton.setEnabled(true);
				// The result is cast to DownloadRequest2, and its valid flag decides between
				// closing the screen and error handling.
				DownloadRequest2 request = (DownloadRequest2) response;
				ToastUtil.showResultToastShort(request);

				if (request.valid)
				{
					finish();
				}
				else
				{
					//failed
					handleError(request);
				}
			}
		});

		// The request is started only once the dispatcher and its callback exist.
		applicationLogic.updateConfigValue(feedbackRequest2, content, phoneNo);
	}
}
