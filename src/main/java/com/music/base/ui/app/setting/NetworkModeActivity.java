/*
 * Shows two switches that control whether streaming and syncing may use the mobile network. Each
 * row gets its label, hides its icon, shows its switch container and adds a SwitchButtonWidget
 * whose listener receives this activity. Each switch starts from applicationLogic.saveSetting with
 * default true. The stream switch's extra text comes from the "stream_via_mobile_turnon_tip"
 * config value, and the sync switch's from a string resource.
 */
package com.music.base.ui.app.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.application.ApplicationLogic;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.widget.SwitchButtonWidget;

public class NetworkModeActivity extends MusicBaseActivity
{
	ApplicationLogic applicationLogic;

	public NetworkModeActivity()
	{
		// Fetched at construction so both switches can read their stored values in initViews.
		applicationLogic = (ApplicationLogic) LogicCenter.getInstance().getLogic(
				LogicModuleType.ApplicationLogic);
	}

	@Override
	protected String getLogTag()
	{
		return "NetworkModeActivity";
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.network_mode_activity;
	}

	@Override
	protected boolean allowsBack()
	{
		return false;
	}

	@Override
	protected void initViews(View rootView)
	{
		//手机上播放
		{
			View container = rootView.findViewById(R.id.network_stream);
			((TextView) container.findViewById(R.id.setting_setting_item_lbl)).setText(R.string.stream_via_mobile_net);
			container.findViewById(R.id.setting_setting_item_icon).setVisibility(View.GONE);
			RelativeLayout button = (RelativeLayout) container.findViewById(R.id.inbox_setting_con_layout);
			button.setVisibility(View.VISIBLE);

			// The boolean returned for this key becomes the switch's starting state.
			boolean defaultData = applicationLogic.saveSetting("key_stream_via_mobile_net", true);
			// Passed to the widget as is; unlike the sync row, this text comes from config rather
			// than resources.
			String tip = ConfigManager.getInstance().getString("stream_via_mobile_turnon_tip");
			SwitchButtonWidget widget = new SwitchButtonWidget(this,
					defaultData,
					new NetworkStreamSwitchListener(this),
					true,
					getString(R.string.allow_to_stream_via_mobile_net),
					tip,
					EventInfo.create(null, getPageName(), null));

			button.addView(widget.createView());
		}

		//手机上同步
		{
			View container = rootView.findViewById(R.id.network_sync);
			((TextView) container.findViewById(R.id.setting_setting_item_lbl)).setText(R.string.sync_via_mobile_net);
			container.findViewById(R.id.setting_setting_item_icon).setVisibility(View.GONE);
			RelativeLayout button = (RelativeLayout) container.findViewById(R.id.inbox_setting_con_layout);
			button.setVisibility(View.VISIBLE);

			boolean defaultData = applicationLogic.saveSetting("key_sync_via_mobile_net", true);
			SwitchButtonWidget widget = new SwitchButtonWidget(this, defaultData, new NetworkSyncSwitchListener(this),
					true, getString(R.string.allow_to_sync_via_mobile_net),
					getString(R.string.change_network_mode_sync_desc),
					EventInfo.create(null, getPageName(), null));
			button.addView(widget.createView());
		}
	}

	@Override
	protected void initData()
	{
	}

	@Override
	protected int getTitleResId()
	{
		return R.string.setting_network_mode_title;
	}

	@Override
	protected String getPageName()
	{
		// The title text serves as the page name, which is also passed to each switch's EventInfo.
		return getTitleText();
	}

	@Override
	public boolean isTopLevel()
	{
		return false;
	}
}
