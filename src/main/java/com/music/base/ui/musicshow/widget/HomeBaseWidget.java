/*
 * Base for home-page column widgets: it holds the column data, context and player logic, inflates
 * the subclass layout and builds its views. The full constructor inflates getLayoutId() and calls
 * initViews. By default initViews sets the title and source id, then calls adjustLayoutSize.
 * Subclasses supply the layout, name, sizing and source-id handling. Shared helpers resolve column
 * info and content, play a track from musicList and report the click, and open the column's full
 * view.
 */
package com.music.base.ui.musicshow.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ColumnInfo;
import com.huawei.musicsdk.request.bean.ColumnInfoEx;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.music.base.R;
import com.music.base.ui.music.home.block.ColumnActionListener;
import com.music.base.ui.music.home.model.ContentType;
import com.music.base.widget.ColumnNavigator;
import com.music.base.widget.ExScrollView;
import com.music.base.widget.dialog.ProgressListener;

import java.util.ArrayList;
import java.util.List;

public abstract  class HomeBaseWidget {

    /**
     * Stays null when the widget is built with a null context; the constructor then stops before
     * inflating.
     */
    protected Context context;

    protected PlayerControl playerLogic;
    
    private View rootView;
    
	private ColumnInfoEx columnInfoEx;


    protected HostRegistry scheduler;
    
	protected ProgressListener dialog;

    /**
     * 请求源
     */
    protected String sourceId;
    
    /**
     * 音乐列表
     */
    protected List<MusicContent> musicList = new ArrayList<MusicContent>();

    /**
     * 
     * 回调
     */
    protected ColumnActionListener listener;
 
    public HomeBaseWidget(
			Context context,
            ColumnInfoEx columnInfoEx, HostRegistry hostScheduler,
            ProgressListener dialog) {
		this(context, columnInfoEx,hostScheduler, dialog, null);
    }
    
    public HomeBaseWidget(Context context, ColumnInfoEx columnInfoEx,
            HostRegistry hostScheduler, ProgressListener dialog,
            ColumnActionListener listener) {
        // Fetched before the null-context check, so it is set even when construction stops early.
        playerLogic = (PlayerControl) LogicCenter.getInstance().getLogic(
                LogicModuleType.PlayerLogic);
        
        // With a null context the widget gets no root view, column info or listener, and initViews
        // never runs.
        if (context == null) {
            Logger2.warn(getWidgetName(),
                    "new UGCHomeBaseWidget, mContext is null");
            return;
        }
        
        this.context = context;

		this.columnInfoEx = columnInfoEx;
        this.scheduler = hostScheduler;
        
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(getLayoutId(), null);
        
        this.dialog = dialog;
        this.listener = listener;
        
        // initViews runs inside the base constructor, before subclass field initializers. Those
        // initializers run after this returns and overwrite any value an override set in a field
        // that has one.
        initViews(rootView);
        
    }
    
    public View getRootView() {
        return rootView;
    }
    
    /**
     * Reruns initViews on the existing root view without inflating again, so each override must
     * tolerate repeated calls.
     */
    public  View refreshView() {
        initViews(rootView);
        return rootView;
    }
    
    protected abstract void setSourceId(String sourceId);
    
    /**
     * 获取Layout
     */
    protected abstract int getLayoutId(); 
    
    protected abstract String getWidgetName();

    /**
     * 调整 layout 大小
     * @param rootView
     */
    protected abstract void  adjustLayoutSize(View rootView);
    
    /**
     * Rebuilds the views only for the charts and entry column types. Other types, and a missing
     * column info, do nothing.
     */
    public void refresh(){
        ContentType columnType = getColumnType();
        if (columnType == null) {
            return;
        }
        if (columnType == ContentType.charts || columnType == ContentType.entry) {
            refreshView();
        }
    }
    
    protected ContentType getColumnType() {
        ColumnInfo columnInfo = getColumnInfo();
        if (columnInfo == null) {
            Logger2.warn(getWidgetName(), "getColumnType, columnInfo is null");
            return null;
        }

        return ContentType.fromId(columnInfo.getColumnType());
    }

    /**
     * 获取栏目信息
     * @return
     */
    protected ColumnInfo getColumnInfo() {
        ColumnInfo columnInfo = null;
        if (columnInfoEx == null) {
			Logger2.warn(
					getWidgetName(),
					"getColumnInfo, mUGCColumnInfoEx is null");
        	return null;
        }
        
		columnInfo = columnInfoEx.getColumnInfo();
        return columnInfo;
    }
    
    /**
     * Returns null when there is no column data. BannerWidget passes the result straight to its
     * adapter.
     */
    protected List<ContentSimpleInfo> getContentList() {
        List<ContentSimpleInfo> columnInfo = null;
        if (columnInfoEx == null) {
			Logger2.warn(
					getWidgetName(),
					"getColumnInfo, mUGCColumnInfoEx is null");
        	return null;
        }
        
		columnInfo = columnInfoEx.getContentSimpleInfos();
        return columnInfo;
    }
    
    
    protected void initViews(View rootView){
        initTitle(rootView);
        adjustLayoutSize(rootView);
    }
    
    /**
     * Needs column info to be present: getColumnInfo returns null without column data, and the
     * name lookup below would then throw.
     */
    protected void initTitle(View rootView){
        TextView title = (TextView) rootView
                .findViewById(R.id.tv_ugc_home_widget_title);
        
        ColumnInfo columnInfo = getColumnInfo();
        
        // Example: a column named Top with id 5 gets the source id Top_5, which playMusic uses for
        // the play list.
        setSourceId(columnInfo.getColumnName() + "_" + columnInfo.getColumnID());
        title.setText(columnInfo.getColumnName());
    }
    

   
    /**
     * 当页面重新显示时
     */
    public void onShow(){
    	
    }

    
    /**
     * 当页面不显示时
     */
    public void onHide(){
    	
    }
    
    public void onDestroy(){
    }
    
    /**
     * 上报栏目点击事件
     * @param label
     */
    private void reportColumnClick(String label) {
        ColumnInfo columnInfo = getColumnInfo();
        if (columnInfo == null) {
            return;
        }
        GaTracker.submitEventWithLabel("home_column",
                label, columnInfo.getColumnName());
    }

    /**
     * Finds the tapped track in musicList, builds a play list from the whole list starting there
     * and hands it to the player. It then reports the click with the track name. Null content does
     * nothing.
     */
    protected void playMusic(MusicContent content){
        if (content != null) {
            int index = indexOfMusic(content);
            // With an empty list nothing is played, but the click is still reported.
            if (musicList != null && !musicList.isEmpty()) {
                MusicPlayList playList = MusicPlayList.createPlayList(
                        sourceId, musicList, index);
                playerLogic.setPlayList(playList);

            }
            reportColumnClick(content.getMusicName());
        }
    }
    
    /**
     * Compares by music code and returns the first match. No match, or an empty list, gives 0, so
     * playback then starts at the first track.
     */
    protected int indexOfMusic(MusicContent model) {
        int index = 0;
        if (musicList == null || musicList.isEmpty()) {
            return index;
        }

        for (int i = 0; i < musicList.size(); i++) {
            if (musicList.get(i).getMusicCode()
                    .equals(model.getMusicCode())) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Opens the column's full view and sends an event named after the column. Column data must be
     * present, since it is read here without a null check.
     */
    protected void showMoreDialog() {
        ColumnNavigator navigator = new ColumnNavigator(context);
		navigator.navigateToColumn(columnInfoEx);
		GaTracker.submitEvent("Home_Board",
				columnInfoEx.getColumnInfo().getColumnName());
    }
    

    /**
     * 获取滚动view
     */
    protected ExScrollView getScrollView() {
        // Looks the view up in the hosting activity, so context must be an Activity. findViewById
        // returns null when its layout lacks that id.
        return (ExScrollView)(((Activity) context).findViewById(R.id.scroll_ugc_home_view));
    }
    
}
