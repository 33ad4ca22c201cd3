/*
 * Shows the user's uploaded songs and their UGC processing entries, with a tab bar whose two items
 * carry the counts. initViews builds the tab bar, the paged list with the songs adapter,
 * pull-to-refresh and the empty-state widget. initData then shows the loading view and starts both
 * requests. Each request goes through a logic service whose reply carries a DataFetcher; the
 * activity stores it and calls fetch with a callback bound to scheduleCallbackQueue. selectionType
 * decides which list the empty, content and delete paths act on, and a delete reply reloads only
 * the affected list.
 */
package com.music.base.ui.mymusic.ugc;

import android.content.Intent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.MusicLogic;
import com.huawei.musiclogic.service.music.MusicRequestHandler;
import com.huawei.musiclogic.service.mymusic.MyMusicLogic;
import com.huawei.musiclogic.service.mymusic.MyMusicService;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.player.PlayerLogic;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.UGCOprInfo;
import com.huawei.softclient.common.widget.PullDownRefreshLayout;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.music.detail.more.ResultCallback;
import com.music.base.ui.musicshow.UGCUploadSongActivity;
import com.music.base.ui.mymusic.ugc.adapter.ProcessingSongsAdapter;
import com.music.base.ui.mymusic.ugc.adapter.UploadedSongsAdapter;
import com.music.base.util.DialogUtil;
import com.music.base.util.ToastUtil;
import com.music.base.widget.EmptyStateWidget;
import com.music.base.widget.PageableListView;
import com.music.base.widget.tabs.TabItem;
import com.music.base.widget.tabs.TabListLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class MyUploadedSongsActivity extends MusicBaseActivity implements ResultCallback{
    
    private static final String TAG = "MyUploadedSongsActivity";

    /**
     * These values are compared against selectionType. 0 also matches the field's default.
     */
    private static final int MODE_UPLOADED_SONGS = 0;
    
    private static final int MODE_UGC_INFO = 1;
    
    /**
     * 0 means uploaded songs and 1 means UGC entries. accept, showEmptyState and showContent read
     * it to choose their branch.
     */
    int selectionType;
    
    /**
     * Starts false and is set true by refreshFromServer, which pull-to-refresh uses. A plain
     * onReload leaves it alone.
     */
    boolean reloadPending = false;
    
    PullDownRefreshLayout refreshLayout;
    
    //Using for click more.
    DataFetcher<MusicContent> uploadedSongsFetcher;
    
    /**
     * Like uploadedSongsFetcher, this is replaced on every reply and stays null until a reply
     * carries a fetcher.
     */
    DataFetcher<UGCOprInfo> ugcInfoFetcher;
    
    /**
     * The three services are looked up in LogicCenter when the activity object is constructed and
     * cast to their logic classes. A module of another type would fail with ClassCastException.
     */
    private MusicRequestHandler musicService = (MusicLogic)LogicCenter.getInstance().
            getLogic(LogicModuleType.MusicLogic);
    
    private PlayerControl playerService = (PlayerLogic)LogicCenter.getInstance().
           getLogic(LogicModuleType.PlayerLogic);
    
    private MyMusicService myMusicService = (MyMusicLogic)LogicCenter.getInstance().
           getLogic(LogicModuleType.MyMusicLogic);
    
    UploadedSongsAdapter songAdapter;
    
    ProcessingSongsAdapter ugcAdapter;
    
    PageableListView listView;
    
    TabListLayout tabBar;
    
    private TabItem songCountItem;
    
    private TabItem ugcCountItem;
    
    protected EmptyStateWidget stateView;
    
    protected RelativeLayout stateContainer;
    
    /**
     * songCount and ugcCount reach the tab labels only when updateHeader rebuilds the items.
     */
    int songCount;
    
    int ugcCount;

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_uploaded_songs_layout;
    }

    @Override
    protected void initViews(final View v) {
        // tabBar has to exist before updateHeader, which hands it the items. It is added to the
        // scroller afterwards.
        HorizontalScrollView scroller = (HorizontalScrollView) v.findViewById(R.id.my_uploaded_tabs_container);
        tabBar = new TabListLayout(this, EventInfo.create(null, getPageName(), null));
        updateHeader();
        scroller.addView(tabBar);
        // list container
        listView = (PageableListView) v.findViewById(R.id.my_uploaded_songs_list);
        
        //Uploaded songs adapter.
        songAdapter = new UploadedSongsAdapter(this, this);
        // The adapter is seeded with the player's current info. onPlayInfoChanged sets it again.
        songAdapter.setPlayInfo(playerService.getCurrentInfo());
        listView.setAdapter(songAdapter);
        // UploadedMoreClickListener pages through uploadedSongsFetcher and does nothing until a
        // fetcher has been stored.
        listView.setListener(new UploadedMoreClickListener(this));
        
        //Pull down refresh layout.
        refreshLayout = (PullDownRefreshLayout) v.findViewById(R.id.refresh_layout);
        refreshLayout.setPullActionListener(new PullRefreshListener(this));
        
        //Ugc info adapter.
        ugcAdapter = new ProcessingSongsAdapter(this, this);
        
        stateContainer = (RelativeLayout) v.findViewById(R.id.my_uploaded_songs_empty_container);
        // stateView is created last. The show and hide methods null-check it, so they only toggle
        // the list until this has run.
        initStateView(stateContainer);
    }

    @Override
    protected void initData() {
        // The list is hidden and the loading view is shown before either request is sent.
        hideAll();
        fetchUploadedSongs();
        fetchUgcInfo();
    }
    
    /**
     * The widget fills the container and starts with every state hidden. Its actions go to
     * MyUploadedActionListener.
     */
    protected void initStateView(RelativeLayout container) {
        stateView = new EmptyStateWidget();
        container.addView(
                stateView.createView(this, new MyUploadedActionListener(this), EventInfo.create(null, getPageName(), getTitleText())),
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        stateView.hideAll();
    }

    final void updateHeader() {
        tabBar.setData(buildHeaderItems());
    }
    
    private List<TabItem> buildHeaderItems() {
    	// Each call makes two new TabItem objects and replaces songCountItem and ugcCountItem.
    	// Example: with songCount 3, the first label is list_item_total formatted with 3.
    	List<TabItem> items = new ArrayList<TabItem>();
    	songCountItem = new TabItem();
        songCountItem.setCallback(new OfflineTabListener(this));
        songCountItem.setLabel(String.format(getString(R.string.list_item_total), songCount));
        items.add(songCountItem);
        
        ugcCountItem = new TabItem();
        ugcCountItem.setCallback(new OfflininTabListener(this));
        ugcCountItem.setLabel(String.format(getString(R.string.my_page_list_uploed_info), ugcCount));
        items.add(ugcCountItem);
    	return items;
    }
    
    final void refreshFromServer() {
        // Sends the same requests as onReload, with reloadPending set to true first.
        reloadPending = true;
        fetchUploadedSongs();
        fetchUgcInfo();
    }

    final void fetchUploadedSongs() {
        // The query reply is a DownloadRequest2 whose fetcher field holds the paging DataFetcher.
        // The songs request passes null for both trailing arguments.
        musicService.queryUgcMusicContent(new DownloadDispatcher(TAG, new SimpleHostedLogicCallback(this) {
            @Override
            public void onResult(ScheduleResult scheduleResult, Object... extra) {
                DownloadRequest2 request = (DownloadRequest2) scheduleResult;
                // The stored fetcher is replaced on each reply, so later load-more clicks use the
                // newest one. A reply without a fetcher leaves the field null and fetches nothing.
                uploadedSongsFetcher = (DataFetcher) request.fetcher;
                if (uploadedSongsFetcher != null) {
                    uploadedSongsFetcher.fetch(new OfflinedSongsFetcher(MyUploadedSongsActivity.this, scheduleCallbackQueue));
                }
            }
            
        }), null, null);
    }
    
    final void fetchUgcInfo() {
        // The UGC entries are requested through myMusicService.stop. Its reply is handled the same
        // way as the songs query, storing the fetcher and fetching only when it is non-null.
        myMusicService.stop(
                new DownloadDispatcher(TAG, new SimpleHostedLogicCallback(this) {
                    @Override
                    public void onResult(ScheduleResult scheduleResult, Object... extra) {
                        DownloadRequest2 request = (DownloadRequest2) scheduleResult;
                        ugcInfoFetcher = (DataFetcher) request.fetcher;
                        if (ugcInfoFetcher != null) {
                        	ugcInfoFetcher.fetch(new OfflininSongsFetcher(MyUploadedSongsActivity.this, scheduleCallbackQueue));
                        }
                    }
                }));
    }
    
    /**
     * Pull refresh differs from onReload only in setting reloadPending.
     */
    protected void onPullRefresh() {
        hideAll();
        refreshFromServer();
    }

    @Override
    public void onReload() {
        hideAll();
        fetchUploadedSongs();
        fetchUgcInfo();
    }
    
    
    /**
     * obj is cast according to the mode, so an object of the other type throws ClassCastException.
     * A null object is logged and ignored. A song needs a confirmation dialog first, while a UGC
     * entry is cancelled at once.
     */
    @Override
    public void accept(Object obj) {
        if (selectionType == MODE_UPLOADED_SONGS) {
            MusicContent musicContent = (MusicContent)obj;
            if (null == musicContent) {
                Logger2.debug(TAG, "onClickDelete | musicContent is null");
                return;
            } else {
                // The dialog gets the content through DeleteSongClickListener, and an analytics
                // event is built for its cancel button from the cancel string.
                DeleteSongClickListener listener = new DeleteSongClickListener(this, EventInfo.create(getPageName(), "ok"), musicContent);
                DialogUtil.showMessageDialog(this, null, ConfigManager.getInstance().getString("delete_musics_alert_message"), listener, 
                        EventInfo.create(getPageName(), getString(R.string.delete_local_music_dialog_cancel)));
            }
        } else if (MODE_UGC_INFO == selectionType) {
            UGCOprInfo ugcOprInfo = (UGCOprInfo)obj;
            if (null == ugcOprInfo) {
                Logger2.debug(TAG, "onClickDelete | ugcOprInfo is null");
                return;
            } else {
                // The upload ID goes into a one-element Vector, and the entry name becomes the
                // dispatcher's queue name.
                Vector<String> idList = new Vector<String>();
                idList.addElement(ugcOprInfo.getUploadID());
                deleteUgcInfo(idList, ugcOprInfo.getUgcName());
            }
        }
    }
    
    /**
     * Reply order: a result toast first, then showEmptyView to make the list visible and drop the
     * loading view. Success then shows loading again and reloads only the songs; failure goes to
     * handleError.
     */
    void deleteSongs(Vector<String> idList, String name) {
        musicService.batchModifyUgcMusic(
                new DownloadDispatcher(TAG, new SimpleHostedLogicCallback(this) {
                    @Override
                    public void onResult(ScheduleResult scheduleResult, Object... extra) {
                        ToastUtil.showResultToastShort((DownloadRequest2) scheduleResult);
                        showEmptyView();
                        if (scheduleResult.valid) {
                            hideAll();
                            fetchUploadedSongs();
                        } else {
                            handleError((DownloadRequest2) scheduleResult);
                        }
                    }
                }).setQueueName(name),
                idList);
    }
    
    private void deleteUgcInfo(Vector<String> idList, String name) {
        // The loading view is shown before the request. On reply, showEmptyView hides it. Success
        // then reloads only the UGC list, and failure goes to handleError.
        hideAll();
        myMusicService.cancelSongs(
                new DownloadDispatcher(TAG, new SimpleHostedLogicCallback(this) {
                    @Override
                    public void onResult(ScheduleResult scheduleResult, Object... extra) {
                        ToastUtil.showResultToastShort((DownloadRequest2) scheduleResult);
                        showEmptyView();
                        if (scheduleResult.valid) {
                            hideAll();
                            fetchUgcInfo();
                        } else {
                            handleError((DownloadRequest2) scheduleResult);
                        }
                    }
                }).setQueueName(name),
                idList);
    }

    @Override
    protected int getTitleResId() {
        return R.string.local_filter_uploaded;
    }

    /**
     * The page name is the title text, which also labels the analytics events built in this class.
     */
    @Override
    protected String getPageName() {
        return getTitleText();
    }

    @Override
    protected int getMessageIconResId() {
        return R.drawable.icon_no_songs;
    }

    @Override
    protected String getMessageTitle() {
        return ConfigManager.getInstance().getString("my_uploaded_songs_empty_maintitle");
    }

    @Override
    protected String getMessageSubtitle() {
        return ConfigManager.getInstance().getString("my_uploaded_songs_empty_subtitle");
    }

    @Override
    protected int getRetryTextResId() {
        return R.string.state_webview_exception;
    }

    /**
     * The adapter gets the player's current info, and notifyDataSetChanged redraws its rows with
     * that info.
     */
    @Override
    protected void onPlayInfoChanged() {
        songAdapter.setPlayInfo(playerService.getCurrentInfo());
        songAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isPlayerListenerEnabled() {
        return true;
    }

    /**
     * This screen's search action opens the UGC upload screen instead of a search.
     */
    @Override
    protected void openSearch() {
        startActivity(new Intent(this, UGCUploadSongActivity.class));
    }

    @Override
    protected int getRightIconResId() {
        return R.drawable.icon_uploadmusic_background;
    }
    
    /**
     * Acts only when mode equals selectionType, so a reply for the other list leaves the views
     * alone. Example: with selectionType 1, showEmptyState(0) does nothing. In songs mode the
     * right icon is cleared with -1.
     */
    protected void showEmptyState(int mode) {
        if (selectionType == mode) {
            listView.setVisibility(View.GONE);
            if (null != stateView) {
                stateView.showMessageWithIcon(getMessageIconResId(), getMessageTitle(), getMessageSubtitle(), getRetryTextResId(),
                        isRetryVisible());
            }
            if (mode == MODE_UPLOADED_SONGS) {
                setRightIcon(-1);
            }
        }
    }
    
    /**
     * Mirrors showEmptyState: the list comes back and the widget hides. In songs mode the icon
     * from getRightIconResId returns.
     */
    protected void showContent(int mode) {
        if (selectionType == mode) {
            listView.setVisibility(View.VISIBLE);
            
            if (null != stateView) {
                stateView.hideAll();
            }
            if (mode == MODE_UPLOADED_SONGS) {
                setRightIcon(getRightIconResId());
            }
        }
    }
    
    @Override
    public void showLoading() {
        // The list stays visible; only the widget's message view is hidden.
        listView.setVisibility(View.VISIBLE);
        if (null != stateView) {
            stateView.hideMessageView();
        }
    }
    
    @Override
    public void showErrorView() {
        listView.setVisibility(View.GONE);
        if (null != stateView) {
            stateView.showErrorView();
        }
    }
    
    /**
     * Hides the list and switches the widget to its loading view. The fetch and delete paths call
     * this before sending a request.
     */
    protected void hideAll() {
        listView.setVisibility(View.GONE);
        if (null != stateView) {
            stateView.showLoadingView();
        }
    }
    
    @Override
    public void showEmptyView() {
        // Shows the list and hides only the loading view. The delete replies call this before
        // deciding whether to reload.
        listView.setVisibility(View.VISIBLE);
        if (null != stateView) {
            stateView.hideLoadingView();
        }
    }
    
    /**
     * Passed to showMessageWithIcon, so the empty message is shown with retry visible.
     */
    @Override
    protected boolean isRetryVisible() {
        return true;
    }
    
    /**
     * Reached from the widget's retry action through MyUploadedActionListener. Like openSearch, it
     * opens the upload screen.
     */
    protected void onEmptyAction() {
        startActivity(new Intent(MyUploadedSongsActivity.this, UGCUploadSongActivity.class));
    }
}
