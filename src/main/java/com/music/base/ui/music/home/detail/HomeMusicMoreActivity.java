/*
 * Shows a column's songs under a zooming header image and a play-all title widget, and marks each
 * song with its download state. Pages arrive through the base-class load and MoreDataCallback;
 * onDataLoaded then hands each page to MusicListLoader on a new thread. At the same time,
 * observeDownloadTasks registers DownloadStatusObserver. Each change it reports runs
 * updateDownloadStatus, which attaches tasks to matching rows and posts a message so that
 * DownloadRefreshHandler redraws one second later.
 */
package com.music.base.ui.music.home.detail;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.download.DownloadTaskManager;
import com.huawei.musiclogic.service.player.PlayerLogic;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musicsdk.request.bean.ListCoreInfo;
import com.huawei.musicsdk.request.bean.ListResultInfo;
import com.huawei.musicsdk.request.bean.PictureInfo;
import com.music.base.R;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.ui.music.home.detail.radio.MusicMoreAdapter;
import com.music.base.widget.DrawableImageHeaderListView;
import com.music.base.widget.MusicListTitleWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐更多页
 */
public class HomeMusicMoreActivity extends HomeBaseMoreActivity {
    /**
     * The message code shared with DownloadRefreshHandler, which redraws only for this value.
     */
    static final int UPDATE_STATUS_MSG = 10001;
    
    /**
     * Package-private so that DownloadRefreshHandler and the observer path can reach it; it is
     * null until initViews runs.
     */
    MusicMoreAdapter musicAdapter;
    
    DrawableImageHeaderListView listView;
    
    /**
     * Set in readIntentExtras as the column id, an underscore and the column title: id 42 and
     * title Hot give 42_Hot.
     */
    String cacheKey;
    
    private ImageView bgImageView;
    
    private RelativeLayout bgLayout;
    
    private String pictureUrl;
    
    private ListResultInfo resultInfo;
    
    private MusicListTitleWidget headerController;
    
    private View headView;
    
    private View headerView;
    
    PlayerLogic playerLogic = (PlayerLogic) LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);
    
    DownloadTaskManager downloadLogic = (DownloadTaskManager) LogicCenter.getInstance()
            .getLogic(LogicModuleType.DownloadLogic);
    
    /**
     * The value that getTaskCount returns when observing starts. onDestroy hands it back to the
     * download manager.
     */
    private int downloadTaskId;
    
    /**
     * Created while the activity is being constructed, so it handles messages on the Looper of the
     * constructing thread.
     */
    private Handler handler = new DownloadRefreshHandler(this);
    
    @Override
    protected boolean hasItems() {
        return musicAdapter == null ? false : musicAdapter.isEmpty();
    }
    
    @Override
    protected void onLoadFinished() {
        // This list ends its paging state with loadComplete rather than finishLoadMore.
        listView.loadComplete();
    }
    
    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        pictureUrl = getIntent().getStringExtra("column_key_picture_url");
        // Called after super, so columnKeyId and columnTitle are already set when cacheKey is
        // built.
        cacheKey = columnKeyId + "_" + columnTitle;
    }
    
    protected boolean useImmersiveTitle() {
        return true;
    }
    
    @Override
    protected void onDestroy() {
        // Passes the id saved by observeDownloadTasks, or 0 if the views were never built,
        // together with the same OfflineStreaming type used there.
        downloadLogic.setTypeProgress(downloadTaskId, DownloadTask.DownloadType.OfflineStreaming);
        super.onDestroy();
    }
    
    protected int getTitleBarColor() {
        return -1;
    }
    
    @Override
    protected void setActivityBackground() {
        // bgLayout is set near the end of initViews. A call before that hits the null field and is
        // logged by the Exception branch, and an OutOfMemoryError while loading the resource is
        // also only logged.
        try {
            bgLayout.setBackgroundResource(getIconResId());
        } catch(OutOfMemoryError error) {
            Logger2.error("HomeMusicMoreActivity", "setActivityBg, oomError:" + error.getMessage());
        } catch(Exception e) {
            Logger2.error("HomeMusicMoreActivity", "setActivityBg, Exception:" + e.getMessage());
        }
    }
    
    private void observeDownloadTasks() {
        DownloadDispatcher dispatcher = new DownloadDispatcher(getLogTag(), null);
        dispatcher.setListListener(new DownloadStatusObserver(this));
        // The dispatcher carries this page's log tag and only a list listener, so changes arrive
        // through DownloadStatusObserver.
        downloadTaskId = downloadLogic.getTaskCount(dispatcher, DownloadTask.DownloadType.OfflineStreaming);
    }
    
    void updateDownloadStatus(List<DownloadTask> list) {
        if(list != null) {
            Logger2.debug(getLogTag(), "updateDownloadStatus, size: " + list.size());
            List<DetailItemState> items = new ArrayList<DetailItemState>();
            // With no adapter there are no rows to match, but a redraw is still scheduled.
            if(musicAdapter != null) {
                items.addAll(musicAdapter.getItems());
            }
            // Each task is compared with every row by music code. A song that is listed twice gets
            // the task on both rows, and when several tasks share a code the last one in the list
            // wins.
            for(DownloadTask task : list) {
                for(DetailItemState item : items) {
                    if(item.getContent().getMusicCode().equals(task.getMusic().getMusicCode())) {
                        item.setDownloadTask(task);
                    }
                }
            }
            // Each call posts its own delayed message, so several changes within a second lead to
            // several redraws.
            handler.sendEmptyMessageDelayed(UPDATE_STATUS_MSG, 1000L);
        }
    }
    
    @Override
    protected void onDataLoaded(List<ContentSimpleInfo> list, boolean isFirstTime) {
        // 在子线程中处理歌曲列表
        new Thread(new MusicListLoader(this, list)).start();
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_music_more;
    }
    
    @Override
    protected void initData() {
        // super.initData starts the load first. The result description below is built from the
        // column fields and the picture url, so readIntentExtras must already have run.
        super.initData();
        resultInfo = new ListResultInfo();
        ListCoreInfo core = new ListCoreInfo();
        core.setListCode(columnKeyId);
        core.setListName(columnTitle);
        resultInfo.setCoreInfo(core);
        PictureInfo pictureInfo = new PictureInfo();
        pictureInfo.setLargeWapIconURL(pictureUrl);
        resultInfo.setPicture(pictureInfo);
    }
    
    @Override
    protected void initViews(View rootView) {
        // Extras are read first because refreshTitle and the title widget's event use the column
        // title.
        readIntentExtras();
        refreshTitle();
        RelativeLayout root = (RelativeLayout) rootView.findViewById(R.id.music_more_root_layout);
        headerView = getLayoutInflater().inflate(R.layout.layout_music_more_list_head, null);
        headerView.findViewById(R.id.zoom_in_layout).setVisibility(View.GONE);
        bgImageView = (ImageView) headerView.findViewById(R.id.bg_image);
        View childView = getLayoutInflater().inflate(R.layout.activity_music_more_content, null);
        listView = (DrawableImageHeaderListView) childView.findViewById(R.id.music_more_listview);
        headerController = new MusicListTitleWidget();
        headView = headerController.createView(this, new PlayAllClickListener(this),
                EventInfo.create(null, getType(), getTitleText()));
        // headerView serves both as the list's zoom header and as its first header row, and the
        // title widget is added after it.
        listView.setHeadView(headerView);
        listView.setZoomImageView(bgImageView);
        listView.addHeaderView(headerView);
        listView.addHeaderView(headView);
        musicAdapter = new MusicMoreAdapter(this, this);
        listView.setAdapter(musicAdapter);
        listView.setListener(new MoreLayoutClickListener(this));
        root.addView(childView);
        // bgLayout is looked up only after the content view is attached; setActivityBackground
        // depends on it.
        bgLayout = (RelativeLayout) childView.findViewById(R.id.top_layout);
        loadPicture();
        observeDownloadTasks();
    }
    
    private void loadPicture() {
        // An empty url shows the default drawable; otherwise the url is loaded, with that same
        // drawable also passed in.
        if(StringUtils.isEmpty(pictureUrl)) {
            ImageLoader.loadResourceImage(this, R.drawable.image_default, bgImageView);
        } else {
            ImageLoader.loadImage(this, pictureUrl, bgImageView, R.drawable.image_default);
        }
    }
    
    @Override
    protected String getLogTag() {
        return "HomeMusicMoreActivity[" + getColumnTitle() + "]";
    }
    
    @Override
    protected void onPlayInfoChanged() {
        // Gives the adapter the player's current info, then redraws every row.
        musicAdapter.setPlayInfo(playerLogic.getCurrentInfo());
        musicAdapter.notifyDataSetChanged();
    }
    
    @Override
    protected boolean isPlayerListenerEnabled() {
        return true;
    }
    
    @Override
    protected void onPlayStateChanged() {
        musicAdapter.notifyDataSetChanged();
    }
}
