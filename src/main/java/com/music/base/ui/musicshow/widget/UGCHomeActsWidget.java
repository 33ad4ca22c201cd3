/*
 * Home-page widget that shows up to six hot UGC users in a three-row grid, under a column title
 * with a more link. adjustLayoutSize keeps the root view. If no users are held yet, it queries
 * them for the column's first content entry, and the scheduler callback then fetches with a
 * ColumnDataCallback. When users are already held, it only calls refreshContent, which rebuilds
 * the grid with one item view per user. refresh does nothing. The more link opens the hot acts
 * page, and each user item opens that user's page.
 */
package com.music.base.ui.musicshow.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.display.DensityUtil;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.system.SystemUtil;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.MusicRequestHandler;
import com.huawei.musicsdk.request.bean.ColumnInfo;
import com.huawei.musicsdk.request.bean.ColumnInfoEx;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musicsdk.request.bean.UGCUserInfo;
import com.music.base.R;
import com.music.base.ui.musicshow.UGCHotActsActivity;
import com.music.base.widget.AutoRecycleImageView;
import com.music.base.widget.ExScrollView;
import com.music.base.widget.dialog.ProgressListener;

import java.util.List;

/**
 * Widget showing the hot UGC users
 */
public class UGCHomeActsWidget extends HomeBaseWidget
{
	/**
	 * UGC hot users info.
	 */
	List<UGCUserInfo> ugcUserInfos;

	/**
	 * Single item width.
	 */
	private int itemWidth = 0;

	/**
	 * Root view from the last adjustLayoutSize call; refreshContent does nothing while it is null,
	 * so adjustLayoutSize must run before any users can show.
	 */
	private View adjustedRootView;

	public UGCHomeActsWidget(Context context, ColumnInfoEx columnInfo,
			HostRegistry hostRegistry, ProgressListener dialog) {
		super(context, columnInfo, hostRegistry,
				dialog);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.hot_acts_list;
	}

	@Override
	protected String getWidgetName() {
		return "UGCHomeActsWidget";
	}

	/**
	 * Does nothing; the grid changes only through adjustLayoutSize or refreshContent.
	 */
	@Override
	public void refresh() {
		return;
	}

	@Override
	protected void initTitle(View rootView) {

		TextView titleTv = (TextView) rootView.findViewById(R.id.widget_title);

		TextView moreTv = (TextView) rootView.findViewById(R.id.more);

		ColumnInfo columnInfo = getColumnInfo();

		// The source id joins the column name and id with an underscore; for example, name "Hot"
		// and id "12" give "Hot_12".
		setSourceId(columnInfo.getColumnName() + "_" + columnInfo.getColumnID());

		titleTv.setText(columnInfo.getColumnName());
		// The more link's event uses the UGC tab string, the action "ugchome" and the column name
		// as label, then opens the hot acts page.
		moreTv.setOnClickListener(new ActsTitleClickListener(this,
				this.context.getResources().getString(R.string.UGC_TAB),
				"ugchome", getColumnInfo().getColumnName()));

	}

	/**
	 * Opens the hot acts page.
	 */
	@Override
	protected void showMoreDialog() {
		Intent intent = new Intent(this.context, UGCHotActsActivity.class);
		// The column name is passed as the page title extra.
		intent.putExtra("key_title", getColumnInfo()
				.getColumnName());
		this.context.startActivity(intent);
	}

	@Override
	protected void adjustLayoutSize(View rootView) {
		adjustedRootView = rootView;

		// Users are already loaded, so the grid is rebuilt and no new request is made.
		if (this.ugcUserInfos != null) {
			refreshContent();
			return;
		}

		List<ContentSimpleInfo> contentLst = getContentList();
		if (contentLst == null || contentLst.isEmpty()) {
			Logger2.warn("UGCHomeActsWidget", "initContent, contentLst is null or empty");
			return;
		}

		final List<ContentSimpleInfo> contentSimpleInfoList = getContentList();
		if (contentSimpleInfoList.isEmpty()) {
			Logger2.warn("UGCHomeActsWidget",
					"initContent, contentSimpleInfoList is null or empty");
			return;
		}

		// Only the first content entry is used; its content name becomes the dispatcher's queue
		// name.
		ContentSimpleInfo contentSimpleInfo = contentSimpleInfoList.get(0);
		MusicRequestHandler requestHandler = (MusicRequestHandler) LogicCenter.getInstance()
				.getLogic(LogicModuleType.MusicLogic);

		// When the user query returns, its fetcher runs with a ColumnDataCallback on this widget's
		// scheduler; pause and cancel are ignored.
		ScheduleCallback scheduleCallback = new ScheduleCallback() {

			@Override
			public void onPause(PauseReason reason,
					String continueId, Object[] args) {
			}

			@Override
			public void onResult(ScheduleResult result,
					Object[] args) {
				DownloadRequest2 request = (DownloadRequest2) result;
				((DataFetcher) request.fetcher)
						.fetch(new ColumnDataCallback(UGCHomeActsWidget.this,
								UGCHomeActsWidget.this.scheduler));
			}

			@Override
			public void onCancel(PauseReason reason) {
			}
		};

		DownloadDispatcher ugcHotUserDispatcher = new DownloadDispatcher(
				"UGCHomeActsWidget", scheduleCallback).setQueueName(contentSimpleInfo
				.getContentName());
		// The query is sent with an empty argument array.
		requestHandler.queryUgcUsers(ugcHotUserDispatcher, new String[0]);

	}

	/**
	 * Fills the three rows with up to six user items.
	 */
	final void refreshContent() {
		if (null == this.adjustedRootView) {
			return;
		}

		LinearLayout row1 = (LinearLayout) this.adjustedRootView
				.findViewById(R.id.row1);

		LinearLayout row2 = (LinearLayout) this.adjustedRootView
				.findViewById(R.id.row2);

		LinearLayout row3 = (LinearLayout) this.adjustedRootView
				.findViewById(R.id.row3);

		// All three rows are cleared first, so repeated calls replace the items instead of
		// appending duplicates.
		row2.removeAllViews();
		row1.removeAllViews();
		row3.removeAllViews();

		// The context must be an Activity, or this cast throws. Item width is a third of the
		// screen width less 100dp; for example, a 1080px screen where 100dp is 300px gives (1080 -
		// 300) / 3 = 260px.
		int screenWidth = SystemUtil.getScreenWidth((Activity) this.context)
				- DensityUtil.dipToPx(this.context, 100F);
		this.itemWidth = (screenWidth / 3);
		int position = 0;
		if (this.ugcUserInfos != null) {
			for (UGCUserInfo ugcUserInfo : this.ugcUserInfos) {
				if (ugcUserInfo == null) {
					Logger2.warn("UGCHomeActsWidget", "initContent, ugcUserInfo is null");
					continue;
				}
				// Counts only non-null users, starting at 1, so skipped nulls do not leave gaps in
				// the grid.
				position++;
				// The seventh user ends the loop, so at most six items are shown.
				if (position > 6) {
					return;
				}
				View itemView = createUserItemView(ugcUserInfo);
				// Positions 1 and 4 go to row1, 2 and 5 to row2, and 3 and 6 to row3, so users
				// fill the rows in turn and each row holds up to two.
				if (position % 3 == 0)
					row3.addView(itemView);
				else if (position % 3 == 1)
					row1.addView(itemView);
				else
					row2.addView(itemView);
			}
		}
	}

	/**
	 * Generate UGC Hot users view with their icon and nick names
	 * 
	 * @param ugcUserInfo
	 *            UGC user info.
	 * @return view of UGC user.
	 */
	private View createUserItemView(UGCUserInfo ugcUserInfo) {
		View rootItem = LayoutInflater.from(this.context).inflate(
				R.layout.item_hotusers, null);
		TextView titleTv = (TextView) rootItem
				.findViewById(R.id.item_hotusers_nickname);
		TextView descTv = (TextView) rootItem
				.findViewById(R.id.item_hotusers_content);
		AutoRecycleImageView coverImg = (AutoRecycleImageView) rootItem
				.findViewById(R.id.item_hotusers_icon);

		titleTv.setText(ugcUserInfo.getNickName());
		descTv.setText(ugcUserInfo.getUploadUgcMusicNum());
		// The icon is a square with sides of itemWidth, so the width must be computed before any
		// item is built.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				this.itemWidth, this.itemWidth);
		layoutParams.addRule(14);
		coverImg.setLayoutParams(layoutParams);
		coverImg.setOnlineImgUrl(ugcUserInfo.getHeadFigureURL());
		coverImg.setRound(true);
		coverImg.setDefaultImgResId(R.drawable.pic_ugc600_c);

		// The icon registers as a scroll listener of the page's scroll view and checks its
		// visibility against it right away.
		final ExScrollView extScrollView = getScrollView();
		extScrollView.addScrollListener(coverImg);
		coverImg.checkVisibility(extScrollView);

		// Clicking the item opens this user's page.
		rootItem.setOnClickListener(new UserItemClickListener(this,
				ugcUserInfo));

		return rootItem;
	}

	@Override
	protected void setSourceId(String sourceId) {
		// Stores the id directly in the inherited sourceId field.
		this.sourceId = sourceId;
	}
}
