/*
 * Lets the user pick one of four download audio qualities. initViews fills each of the four rows
 * with its label and bitrate text, and sends clicks on both the row layout and its checkbox to
 * onClick. initData then shows only the rows whose codes appear in the
 * "stream_quality_list_download" config string. A click maps the parent id of the clicked view to
 * a QualityType, which is stored through applicationLogic; refreshCheckState then reads it back so
 * the checkboxes match what applicationLogic returns. initViews must run before initData, because
 * initData and refreshCheckState use the views it finds.
 */
package com.music.base.ui.app.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask.QualityType;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.application.ApplicationLogic;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;

public class DownloadQualityActivity extends MusicBaseActivity
{
	/**
	 * Looked up once in the constructor; both storing and reading the download quality go through
	 * it.
	 */
	private ApplicationLogic applicationLogic;
	/**
	 * Holds the quality last read back in refreshCheckState, the only method that writes it.
	 */
	private QualityType defaultQuality;
	private CheckBox cheapCheckBox;
	private CheckBox lowCheckBox;
	private CheckBox normalCheckBox;
	private CheckBox highCheckBox;
	private String qualityList;
	private View cheapQualityView;
	private View lowQualityView;
	private View normalQualityView;
	private View highQualityView;

	public DownloadQualityActivity()
	{
		applicationLogic = (ApplicationLogic) LogicCenter.getInstance().getLogic(LogicModuleType.ApplicationLogic);
	}

	@Override
	protected String getLogTag()
	{
		return "DownloadQualityActivity";
	}

	@Override
	protected int getTitleResId()
	{
		return R.string.download_quality;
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
	protected int getLayoutId()
	{
		return R.layout.audio_quality_layout;
	}

	@Override
	protected void initViews(View rootView)
	{
		cheapQualityView = rootView.findViewById(R.id.cheap_quality_layout);
		// The row layout and the checkbox both get this activity as click listener, so a tap
		// anywhere on the row selects its quality; the other three rows follow the same pattern.
		RelativeLayout cheapQualityLayout = ((RelativeLayout) cheapQualityView.findViewById(R.id.audio_quality_parent));
		((TextView) cheapQualityView.findViewById(R.id.audio_format)).setText(R.string.quality_cheap);
		((TextView) cheapQualityView.findViewById(R.id.audio_bitrate)).setText(R.string.bitrate_cheap);
		cheapCheckBox = (CheckBox) cheapQualityView.findViewById(R.id.quality_checkbox);
		cheapCheckBox.setOnClickListener(this);
		cheapQualityLayout.setOnClickListener(this);

		lowQualityView = rootView.findViewById(R.id.low_quality_layout);
		RelativeLayout lowQualityLayout = ((RelativeLayout) lowQualityView.findViewById(R.id.audio_quality_parent));
		((TextView) lowQualityView.findViewById(R.id.audio_format)).setText(R.string.quality_low);
		((TextView) lowQualityView.findViewById(R.id.audio_bitrate)).setText(R.string.bitrate_low);
		lowCheckBox = (CheckBox) lowQualityView.findViewById(R.id.quality_checkbox);
		lowCheckBox.setOnClickListener(this);
		lowQualityLayout.setOnClickListener(this);

		normalQualityView = rootView.findViewById(R.id.normal_quality_layout);
		RelativeLayout normalQualityLayout = ((RelativeLayout) normalQualityView.findViewById(R.id.audio_quality_parent));
		((TextView) normalQualityView.findViewById(R.id.audio_format)).setText(R.string.quality_normal);
		((TextView) normalQualityView.findViewById(R.id.audio_bitrate)).setText(R.string.bitrate_normal);
		normalCheckBox = (CheckBox) normalQualityView.findViewById(R.id.quality_checkbox);
		normalCheckBox.setOnClickListener(this);
		normalQualityLayout.setOnClickListener(this);

		highQualityView = rootView.findViewById(R.id.high_quality_layout);
		RelativeLayout highQualityLayout = ((RelativeLayout) highQualityView.findViewById(R.id.audio_quality_parent));
		((TextView) highQualityView.findViewById(R.id.audio_format)).setText(R.string.quality_high);
		((TextView) highQualityView.findViewById(R.id.audio_bitrate)).setText(R.string.bitrate_high);
		highCheckBox = (CheckBox) highQualityView.findViewById(R.id.quality_checkbox);
		highCheckBox.setOnClickListener(this);
		highQualityLayout.setOnClickListener(this);
	}

	@Override
	protected void initData()
	{
		qualityList = ConfigManager.getInstance().getString("stream_quality_list_download");
		Logger2.debug("DownloadQualityActivity", "stream_quality_list_download = " + qualityList);
		String[] qualityStringArray = splitQualityList(qualityList);
		// Each code is mapped through QualityType.get, so "a|b" gives two entries to check. An
		// empty config gives no entries and no row is made visible here, and a non-numeric entry
		// makes parseInt throw NumberFormatException.
		for (int i = 0; i < qualityStringArray.length; i++)
		{
			QualityType qualityType = QualityType.get(Integer.parseInt(qualityStringArray[i]));
			// Rows are only ever made visible here, never hidden, so a code that matches none of
			// the four cases leaves every row as it was.
			if (qualityType == QualityType.cheap)
			{
				cheapQualityView.setVisibility(View.VISIBLE);
			}
			else if (qualityType == QualityType.low)
			{
				lowQualityView.setVisibility(View.VISIBLE);
			}
			else if (qualityType == QualityType.normal)
			{
				normalQualityView.setVisibility(View.VISIBLE);
			}
			else if (qualityType == QualityType.high)
			{
				highQualityView.setVisibility(View.VISIBLE);
			}
		}
		refreshCheckState();
	}

	@Override
	protected void goBack()
	{
		super.goBack();
		finish();
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		// Switches on the parent's id rather than the clicked view's, because the checkbox and row
		// layout use the same ids in all four rows and only the enclosing row view has a distinct
		// id. The clicked view must be a direct child of that row view; any other parent id falls
		// through with no change.
		switch (((View) v.getParent()).getId())
		{
			case R.id.cheap_quality_layout:
				selectQuality(QualityType.cheap);
				break;
			case R.id.low_quality_layout:
				selectQuality(QualityType.low);
				break;
			case R.id.normal_quality_layout:
				selectQuality(QualityType.normal);
				break;
			case R.id.high_quality_layout:
				selectQuality(QualityType.high);
				break;
		}
	}

	private void selectQuality(QualityType qualityType)
	{
		// Stores first, then refreshes from the stored value rather than from the argument, so the
		// checkboxes show what applicationLogic keeps.
		applicationLogic.setDownloadMusicQuality(qualityType);
		refreshCheckState();
	}

	private void refreshCheckState()
	{
		defaultQuality = applicationLogic.getDownloadMusicQuality();
		Logger2.debug("DownloadQualityActivity", "showView,mDefaultQuality: " + defaultQuality);
		if (StringUtils.isEmpty(defaultQuality.toString()))
		{
			// 默认是标清
			defaultQuality = QualityType.low;
		}

		// Each of the four values leaves exactly one box checked; any other value hits default and
		// leaves the boxes as they were.
		switch (defaultQuality)
		{
			case cheap:
				cheapCheckBox.setChecked(true);
				lowCheckBox.setChecked(false);
				normalCheckBox.setChecked(false);
				highCheckBox.setChecked(false);
				break;
			case low:
				cheapCheckBox.setChecked(false);
				lowCheckBox.setChecked(true);
				normalCheckBox.setChecked(false);
				highCheckBox.setChecked(false);
				break;
			case normal:
				cheapCheckBox.setChecked(false);
				lowCheckBox.setChecked(false);
				normalCheckBox.setChecked(true);
				highCheckBox.setChecked(false);
				break;
			case high:
				cheapCheckBox.setChecked(false);
				lowCheckBox.setChecked(false);
				normalCheckBox.setChecked(false);
				highCheckBox.setChecked(true);
				break;
			default:
				break;
		}
	}

	private String[] splitQualityList(String qualityList)
	{
		// Starts as an empty array, so a null or empty list returns zero entries.
		String[] qualityStringArray = new String[] {};
		if (!StringUtils.isEmpty(qualityList))
		{
			// The pipe is escaped because split takes a regular expression; "1|2|3" gives three
			// entries, and trailing empty pieces are dropped.
			qualityStringArray = qualityList.split("\\|");
		}
		return qualityStringArray;
	}
}
