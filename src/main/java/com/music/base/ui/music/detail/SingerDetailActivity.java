/*
 * Artist detail screen built on BaseDetailActivity. It reads an artist id, name and photo URL from
 * the intent and queries the music logic service for the artist info, the artist's songs and, when
 * fetchMode is 1, the artist's albums. Each query returns a DataFetcher through a hosted callback,
 * which fetches the first page at once; loadMore and loadDataSource later choose the songs or
 * albums fetcher by fetchMode. The loading, empty and restore overrides drive an EmptyStateWidget
 * embedded in the list header, and collecting the artist may post an automatic share built from a
 * configured template.
 */
package com.music.base.ui.music.detail;

import android.content.IntentFilter;
import android.os.Message;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.HostedCallback;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.application.ApplicationLogicApi;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.MusicLogic;
import com.huawei.musiclogic.service.mymusic.MyMusicLogic;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.SystemUtil;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.musicsdk.request.bean.ArtistInfo;
import com.huawei.musicsdk.request.bean.PictureInfo;
import com.huawei.musicsdk.request.bean.UserContentRelation;
import com.music.base.R;
import com.music.base.ui.app.share.FacebookShareHelper;
import com.music.base.ui.music.detail.list.AlbumListAdapter;
import com.music.base.ui.music.detail.list.MusicListAdapter;
import com.music.base.ui.music.detail.more.MusicMoreManager;
import com.music.base.util.DebugTrace;
import com.music.base.widget.DrawableImageHeaderListView;
import com.music.base.widget.EmptyStateWidget;
import com.music.base.widget.SingerDetailTitleWidget;
import com.music.base.widget.tabs.TabItem;
import com.music.base.widget.tabs.TabListLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Singer Detail Activity
 * 
 */
public class SingerDetailActivity extends BaseDetailActivity
{
    /**
     * Each logic service is looked up from LogicCenter once, when the activity object is
     * constructed.
     */
    private MyMusicLogic myMusicService = (MyMusicLogic) LogicCenter.getInstance().getLogic(LogicModuleType.MyMusicLogic);
    
    private MusicLogic musicService = (MusicLogic) LogicCenter.getInstance().getLogic(LogicModuleType.MusicLogic);
    
    private AccountService accountService = (AccountService) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);
    
    private ApplicationLogicApi applicationService = (ApplicationLogicApi) LogicCenter.getInstance().getLogic(LogicModuleType.ApplicationLogic);
    
    /**
     * Holds the loading, empty and error states inside the list header. It is null until initViews
     * creates it, so the state overrides below check it first.
     */
    protected EmptyStateWidget headerWidget;
    
    /**
     * Album adapter; showOfflineDialog puts it into listView in place of the song adapter.
     */
    AlbumListAdapter offlineAdapter;
    
    private SingerDetailTitleWidget headerBuilder;
    
    /**
     * Album pager, assigned only when the album query in showOfflineDialog answers; loadMore uses
     * it when fetchMode is 1.
     */
    DataFetcher<AlbumInfo> albumFetcher;
    
    TabListLayout tagAdapter;
    
    protected RelativeLayout headerContainer;
    
    /**
     * Set by the singer info query and null until that query succeeds; sharing and the more menu
     * read it.
     */
    ArtistInfo artistInfo;
    
    String singerName;
    
    String singerPhotoUrl;
    
    String singerId;
    
    RelativeLayout descContainer;
    
    TextView descText;
    
    // Fetch Mode: 0 Songs, 1 Albums
    int fetchMode;

    private SingerFinishReceiver finishReceiver;

    private EventInfo eventInfo;

    /**
     * Clears the inherited showOfflineAllButton flag before any lifecycle method runs.
     */
    public SingerDetailActivity()
    {
        showOfflineAllButton = false;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The receiver is created only in initViews, so a destroy before views were built has
        // nothing to unregister.
        if (null != finishReceiver)
        {
            unregisterReceiver(finishReceiver);
        }
    }

    @Override
    protected String getLogTag()
    {
        return "SingerDetailActivity";
    }

    @Override
    protected void onInitViews()
    {
        singerId = getIntent().getStringExtra("key_singer_id");
        singerName = getIntent().getStringExtra("key_singer_name");
        singerPhotoUrl = getIntent().getStringExtra("key_singer_photourl");
        // Example: name "Ann" and id "42" give "Ann_42"; missing extras give "null_null", since
        // Java string concatenation prints null as "null".
        sortKey = singerName + "_" + singerId;
        // setSortKey is overridden below to store into sortKey only, so no window title changes
        // here.
        setSortKey(sortKey);
        // This must run after singerName is read, because getTitleText() returns singerName.
        eventInfo = EventInfo.create(null, getStatsPageName(), getTitleText());
    }

    @Override
    protected void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        // This message code starts a new artist songs query; every other code gets only the base
        // class handling.
        if(msg.what == 1610612737)
        {
            fetchArtistSongs();
        }
    }

    @Override
    protected void initViews(View mContentView)
    {
        // onInitViews must run first, because the tabs, the header widget and the adapter below
        // use the eventInfo it creates.
        onInitViews();
        // 注册广播
        finishReceiver = new SingerFinishReceiver(this);
        IntentFilter filter = new IntentFilter("SingerDetailActivity.finishactivity");
        // Registered with a broadcast permission, so only senders holding that permission reach
        // SingerFinishReceiver.
        registerReceiver(finishReceiver, filter, SystemUtil.getBroadcastPermission(), null);
        RelativeLayout contentView = (RelativeLayout) mContentView.findViewById(R.id.content);
        View header = getLayoutInflater().inflate(R.layout.header_singer_detail, null);
        // This cover image also becomes the zoom image of the list further down.
        coverImageView = (ImageView)header.findViewById(R.id.cover_img);
        
        View singerTabs = getLayoutInflater().inflate(R.layout.list_detail_singer_detail, null);
        listView = (DrawableImageHeaderListView)singerTabs.findViewById(R.id.zoom_listview);
        listView.setListener(new SingerActionListener(this));
        
        initButtons(header);
        
        headerBuilder = new SingerDetailTitleWidget();
        View headerContent = headerBuilder.createView(this);
        HorizontalScrollView tabsView = (HorizontalScrollView) headerContent.findViewById(R.id.tabs_area);
        tagAdapter = new TabListLayout(this, eventInfo);
        // onOfflineAllClick supplies the songs, albums and about tabs, in that order.
        tagAdapter.setData(onOfflineAllClick());
        tabsView.addView(tagAdapter);
        
        headerContainer = (RelativeLayout) headerContent.findViewById(R.id.fragment_container);
        headerWidget = new EmptyStateWidget();
        View v = headerWidget.createView(this, new SingerPageListener(this), eventInfo);
        // -1 is MATCH_PARENT for both width and height, so the state widget fills the fragment
        // container.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
        headerContainer.addView(v, lp);
        // This has to come after headerWidget exists, because the showContent override only acts
        // on a non-null widget.
        showContent();
        
       descContainer = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.list_item_artist_desc, null);
        descText = (TextView)descContainer.findViewById(R.id.desc);
        
        listView.setHeadView(header);
        listView.setZoomImageView(coverImageView);
        
        // The cover header is added before the tabs and state container, so it sits above them and
        // both scroll with the list.
        listView.addHeaderView(header);
        listView.addHeaderView(headerContent);
        contentView.addView(singerTabs);
        
        adapter = new MusicListAdapter(this);
        adapter.setHandler(handler);
        adapter.setMoreListener(eventInfo);
        listView.setAdapter(adapter);
        
        // Built now, but attached to the list only by showOfflineDialog.
        offlineAdapter = new AlbumListAdapter(this);
        offlineAdapter.setShowCount(false);
        
        registerDownloadListener();
    }
    
    /**
     * Builds three tab items, each with a label from resources and a click listener bound to this
     * activity.
     */
    final List<TabItem> onOfflineAllClick()
    {
        List<TabItem> tips = new ArrayList<TabItem>();
        
        TabItem songs = new TabItem();
        songs.setLabel(getString(R.string.title_songs));
        songs.setCallback(new SongsTabClickListener(this));
        tips.add(songs);
        
        TabItem albums = new TabItem();
        albums.setLabel(getString(R.string.title_albums));
        albums.setCallback(new AlbumsTabClickListener(this));
        tips.add(albums);
        
        TabItem desc = new TabItem();
        desc.setLabel(getString(R.string.title_about));
        desc.setCallback(new AboutTabClickListener(this));
        tips.add(desc);
        
        return tips;
    }

    @Override
    protected String getTitleText()
    {
        return singerName;
    }

    @Override
    protected String getStatsPageName()
    {
        return "artistdetail";
    }

    @Override
    protected String getCacheKey()
    {
        // The name comes from the intent, or from downloadAllOffline once that succeeds; it is
        // null if the intent lacked it.
        return singerName;
    }

    @Override
    protected void initData()
    {
        // showContent first clears the header states, then the cover is drawn from the intent URL,
        // artist info is queried, the loading view is shown and songs are queried; both queries
        // answer asynchronously, before or after refreshDataList runs.
        showContent();
        loadCoverImage(singerPhotoUrl);
        downloadAllOffline();
        showLoading();
        fetchArtistSongs();
        refreshDataList();
    }

    @Override
    protected void loadMore()
    {
        // fetchMode 0 pages songs through dataFetcher and 1 pages albums through albumFetcher; any
        // other value does nothing. Each fetcher is set only when its first query answers.
        if (fetchMode == 0)
        {
            dataFetcher.fetch(new DetailDataFetcher(this, scheduleCallbackQueue));
        }
        else if (1 == fetchMode)
        {
            albumFetcher.fetch(new SingerAlbumFetcher(this, scheduleCallbackQueue));
        }
    }

    @Override
    protected void loadDataSource()
    {
        // Starts again from the first page: songs re-run the artist songs query, albums re-run the
        // album query in showOfflineDialog.
        if (fetchMode == 0)
        {
            fetchArtistSongs();
        }
        else if (1 == fetchMode)
        {
            showOfflineDialog();
        }
    }

    @Override
    public void onReload()
    {
        // This calls the base showLoading, not this class's override, so the header widget's
        // loading view is not shown here.
        super.showLoading();
        loadDataSource();
    }

    final void showOfflineDialog()
    {
        // The album adapter goes in before the query is sent; the callback below stores the album
        // fetcher and asks for its first page with SingerAlbumFetcher.
        listView.setAdapter(offlineAdapter);
        DownloadDispatcher task = new DownloadDispatcher("SingerDetailActivity", new SimpleHostedLogicCallback(this){
            @Override
            public void onResult(ScheduleResult result, Object... extras)
            {
                DownloadRequest2 request = (DownloadRequest2) result;
                // Replaces any earlier album fetcher, so later loadMore calls page through the
                // newest query.
                albumFetcher = (DataFetcher) request.fetcher;
                albumFetcher.fetch(new SingerAlbumFetcher(SingerDetailActivity.this, scheduleCallbackQueue));
            }
        }).setQueueName(singerName);
        musicService.queryAlbumsBySinger(task, singerId);
    }
    
    private void downloadAllOffline()
    {
        // Queries the artist info. On a valid result with at least one extra, extras[0] is taken
        // as the ArtistInfo and updates photo, name, description and favorite state, each only
        // when its new value is present.
        DownloadDispatcher task = new DownloadDispatcher("SingerDetailActivity", new SimpleHostedLogicCallback(this){
            @Override
            public void onResult(ScheduleResult result, Object... extras)
            {
                DownloadRequest2 request = (DownloadRequest2) result;
                // An invalid result goes to handleError and leaves every artist field as it was.
                if (request.valid)
                {
                    if(extras != null && extras.length > 0)
                    {
                        artistInfo = (ArtistInfo)extras[0];
                        String iconUrl = AppTool.getPictureWebIconUrl(artistInfo.getPictureInfo());
                        if (!StringUtils.isEmpty(iconUrl))
                        {
                            singerPhotoUrl = iconUrl;
                            loadCoverImage(singerPhotoUrl);
                        }
                        
                        if (!StringUtils.isEmpty(artistInfo.getArtistName()))
                        {
                            singerName = artistInfo.getArtistName();
                            setTitle(singerName);
                            // sortKey is rebuilt with the server's name, e.g. server name "Ann"
                            // and id "42" give "Ann_42".
                            sortKey = singerName + "_" + singerId;
                            setSortKey(sortKey);
                        }
                        
                        if (!StringUtils.isEmpty(artistInfo.getArtistDesc()))
                        {
                            descText.setText(artistInfo.getArtistDesc());
                        }
                        
                        UserContentRelation relation = artistInfo.getRelation();
                        // isRefreshing holds the collected state: a null relation means not
                        // collected, otherwise collected only when the status equals 1.
                        isRefreshing = null == relation ? false :1 == relation.getCollectedStatus();
                        setFavoriteState(isRefreshing);
                    }
                }
                else
                {
                    handleError(request);
                }
            }
        }).setQueueName(singerName);
        musicService.querySingerInfo(task, singerId);
    }
    
    /**
     * Also called from handleMessage and loadDataSource. Each call sends a new query, replaces
     * dataFetcher when the answer arrives and then fetches its first page.
     */
    final void fetchArtistSongs()
    {
        DownloadDispatcher parent = new DownloadDispatcher("SingerDetailActivity", new SimpleHostedLogicCallback(this){
            @Override
            public void onResult(ScheduleResult result, Object... extras)
            {
                DownloadRequest2 request = (DownloadRequest2) result;
                dataFetcher = (DataFetcher) request.fetcher;
                dataFetcher.fetch(new DetailDataFetcher(SingerDetailActivity.this, scheduleCallbackQueue));
            }
        }).setQueueName(singerName);
        musicService.queryArtistSongs(parent, singerId);
    }

    @Override
    protected void onFavoriteClick()
    {
        DebugTrace.traceSecond();
        // isRefreshing is the current favorite state, so a collected artist is uncollected and an
        // uncollected one is collected.
        if (isRefreshing)
        {
            uncollectArtist();
        }
        else
        {
            collectArtist();
        }
    }
    
    private void collectArtist()
    {
        // Unlogin pauses show the message passed with the pause; other pauses and any cancel are
        // ignored.
        DownloadDispatcher task = new DownloadDispatcher("SingerDetailActivity", new HostedCallback(scheduleCallbackQueue){
            @Override
            public void onPause(PauseReason reason, String err, Object... extras)
            {
                if (PauseReason.Unlogin == reason)
                {
                    showMessage(SingerDetailActivity.this, err);
                }
            }
            
            @Override
            public void onResult(ScheduleResult result, Object... extras)
            {
                // The favorite state comes from onFavoriteResult even for an invalid result; auto
                // sharing runs only for a valid one, for both types in turn.
                isRefreshing = onFavoriteResult(result, true);
                DownloadRequest2 request = (DownloadRequest2) result;
                
                if(request.valid)
                {
                    shareToSns("facebook");
                    shareToSns("twitter");
                }
            }

            @Override
            public void onCancel(PauseReason reason)
            {
            }
        }).setQueueName(singerName);
        myMusicService.addSingerFavorite(task, singerId);
    }
    
    /**
     * Posts an automatic share after a favorite. It returns early unless the type's auto share
     * setting and its favorite share setting are both on, the template has a "<" before its first
     * ">", and artistInfo is loaded. Any type other than "facebook" uses the twitter keys.
     */
    private void shareToSns(String type)
    {
        String autoShareSetting = "";
        if ("facebook".equals(type))
        {
            autoShareSetting = "key_auto_sharing_facebook";
        }
        else
        {
            autoShareSetting = "key_auto_sharing_twitter";
        }
        
        if(StringUtils.isEmpty(autoShareSetting))
        {
            return;
        }
        
        //1.自动分享按钮为开启状态
        boolean autoShareStatus = applicationService.saveSetting(autoShareSetting, false);
        if (!autoShareStatus)
        {
            return;
        }
        
        //2.该类型的收藏分享按钮为开启状态
        boolean favoriteFacebookStatus = applicationService.saveSetting("key_auto_sharing_favorite_facebook", false);
        boolean favoriteTwitterStatus = applicationService.saveSetting("key_auto_sharing_favorite_twitter", false);
        if ((!favoriteFacebookStatus && "facebook".equals(type)) || (!favoriteTwitterStatus && "twitter".equals(type)))
        {
            return;
        }
        
        //3.TAG
        String shareTemplate = ConfigManager.getInstance().getString("favoritesingersharetemplate_local");
        // Requires both brackets, with the first "<" before the first ">", which keeps the
        // substring below within bounds.
        if(StringUtils.isEmpty(shareTemplate) || shareTemplate.indexOf("<") < 0 || shareTemplate.indexOf(">") < 0
                || shareTemplate.indexOf("<") > shareTemplate.indexOf(">"))
        {
            return;
        }
      
        //分享的链接可以是短链，也可以是官网
        boolean isShortInternetUrl = ConfigManager.getInstance().getBoolean("is_need_use_short_url", false);
        
        //4.拼接分享template
        //分享文字和短链
        if (artistInfo == null)
        {
            return;
        }
        if(shareTemplate.contains("%singername%"))
        {
            // artistInfo comes from downloadAllOffline, so sharing is skipped until that load has
            // finished.
            shareTemplate = shareTemplate.replace("%singername%", artistInfo.getArtistName());
        }
    
        if(shareTemplate.contains("%picurl%"))
        {
            shareTemplate = shareTemplate.replaceAll("%picurl%", AppTool.getXLargeWapIconUrl(artistInfo.getPictureInfo()));
        }
        
        // The text between the first "<" and ">" is the link template. Example: "Fan of Ann <P>"
        // gives postContent "P" and shareText "Fan of Ann <%contentname%>"; the brackets stay, and
        // every "P" in the template is replaced, not only the bracketed one.
        String postContent = shareTemplate.substring(shareTemplate.indexOf("<") + 1, shareTemplate.indexOf(">"));
        final String shareText = shareTemplate.replace(postContent, "%contentname%");
        
        // User type "0" shares the account user id, "13" the nickname; any other or empty type
        // leaves the nick name empty.
        String userType = SettingsManager.getInstance().getString("user_type");
        String shareNickName = "";
        
        if(!StringUtils.isEmpty(userType))
        {
            if("0".equals(userType))
            {
                shareNickName = accountService.getUserId();
            }
            else if("13".equals(userType))
            {
                shareNickName = accountService.getNickName();
            }
        }
        
        // The link template goes in with the type, the artist id for "%singerid%", the user type
        // and the nick name to build the share link.
        final String shareURL = AppTool.replacePlaceholders(postContent, type, "%singerid%", artistInfo.getArtistID(), userType, shareNickName);
        
        // With the short URL flag the link first goes through postShareMessage; on either path
        // only the "facebook" type reaches the share dialog.
        if(isShortInternetUrl)
        {
            postShareMessage(shareText, shareURL, type);
        }
        else
        {
            if ("facebook".equals(type))
            {
                openShareDialog(shareText, shareURL);
            }
        }
    }
    
    /**
     * Sends the share link through addFeedback. On a valid result with extras, only the "facebook"
     * type opens the share dialog, with extras[0] as the link.
     */
    private void postShareMessage(final String shareMessage, String shareURL, final String sns)
    {
        DownloadDispatcher shareTask = new DownloadDispatcher(
                "SingerDetailActivity", 
                new SimpleHostedLogicCallback(scheduleCallbackQueue)
        {
            @Override
            public void onResult(ScheduleResult result, Object... extras)
            {
                DownloadRequest2 request = (DownloadRequest2) result;
                if(request.valid)
                {
                    if(extras != null && extras.length > 0)
                    {
                        if ("facebook".equals(sns))
                        {
                            openShareDialog(shareMessage, (String)extras[0]);
                        }
                    }
                }
            }
        }).setQueueName(shareURL);
        applicationService.addFeedback(shareTask, shareURL);
    }
    
    /**
     * Puts the link in place of "%contentname%" and passes the artist name as title, with a large
     * picture URL or an empty one when there is no picture info. Both callers here reach it only
     * after shareToSns has checked that artistInfo is non-null.
     */
    final void openShareDialog(String shareText, String shareURL)
    {
        String imgURL = "";
        PictureInfo pictureInfo = artistInfo.getPictureInfo();
        if(pictureInfo != null)
        {
            imgURL = AppTool.getLargeWapIconUrl(pictureInfo);
        }
        
        shareText = shareText.replace("%contentname%", shareURL);
        FacebookShareHelper.shareFacebook(this, 
                shareText,
                artistInfo.getArtistName(), 
                "",
                "",
                shareURL, 
                imgURL);
    }
    
    /**
     * Removes the favorite by sending removeSongs a one-item list holding singerId. The result
     * updates isRefreshing through onFavoriteResult with false, and no sharing follows.
     */
    private void uncollectArtist()
    {
        List<String> artistIDs = new ArrayList<String>();
        artistIDs.add(singerId);
        
        DownloadDispatcher task = new DownloadDispatcher("SingerDetailActivity", new HostedCallback(scheduleCallbackQueue){
            @Override
            public void onPause(PauseReason reason, String err, Object... extras)
            {
                if (PauseReason.Unlogin == reason)
                {
                    showMessage(SingerDetailActivity.this, err);
                }
            }

            @Override
            public void onResult(ScheduleResult result, Object... extras)
            {
                isRefreshing = onFavoriteResult(result, false);
            }

            @Override
            public void onCancel(PauseReason reason)
            {
            }
        }).setQueueName(singerName);
        myMusicService.removeSongs(task, artistIDs);
    }
    
    @Override
    protected void openSearch()
    {
        // Opens the artist more menu with artistInfo, which stays null until the singer info query
        // succeeds.
        MusicMoreManager.getInstance().showArtistShareMore(this, artistInfo, this.eventInfo);
    }
    
    /**
     * This override and the ones below route to headerWidget and skip the base versions, except
     * showContent, which also calls super.
     */
    @Override
    public void showEmptyView()
    {
        if (headerWidget != null)
        {
            headerWidget.showEmptyOnly();
        }
    }
    
    @Override
    protected void restoreContent()
    {
        if(headerWidget != null)
        {
            headerWidget.hideEmptyView();
        }
    }
    
    @Override
    public void showLoading()
    {
        if(headerWidget != null)
        {
            headerWidget.showLoadingView();
        }
    }

    @Override
    public void hideLoading()
    {
        if(headerWidget != null)
        {
            headerWidget.hideLoadingView();
        }
    }
    
    @Override
    public void showContent()
    {
        // The base showContent runs first, then every header widget state is hidden.
        super.showContent();
        if(headerWidget != null)
        {
            headerWidget.hideAll();
        }
    }
    
    @Override
    protected void setSortKey(String title)
    {
        sortKey = title;
    }
}
