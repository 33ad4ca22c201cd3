/*
 * Album detail screen: it reads the album id, name and picture URL from the launching intent, asks
 * MusicLogic for the album's details and its track list, and lets the user add or remove the album
 * as a favourite. Each request goes through a DownloadDispatcher whose callback updates the title,
 * cover, sort key, favourite state, albumInfo or the data fetcher. Both the details and the track
 * list are requested again on every resume. After a successful favourite add, autoShareToSns may
 * build a share text from a configured template and share it to Facebook, optionally posting it
 * through addFeedback first. A receiver for the albummusiclistactivity.finishactivity action lives
 * from initViews to onDestroy.
 */
package com.music.base.ui.music.detail;

import android.content.IntentFilter;
import android.os.Message;
import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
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
import com.huawei.musicsdk.request.bean.PictureInfo;
import com.huawei.musicsdk.request.bean.UserContentRelation;
import com.music.base.ui.MusicBaseActivity.SimpleHostedLogicCallback;
import com.music.base.ui.app.share.FacebookShareHelper;
import com.music.base.ui.music.detail.more.MusicMoreManager;

import java.util.ArrayList;
import java.util.List;

public class AlbumDetailActivity extends BaseDetailActivity {
    String albumId;
    String albumName;
    String albumPhotoUrl;
    /**
     * Filled by the album details callback and read by the favourite sharing code and openSearch.
     */
    AlbumInfo albumInfo;
    private MusicLogic musicService;
    private MyMusicLogic myMusicService;
    private ApplicationLogicApi applicationService;
    private AlbumFinishReceiver finishReceiver;
    private AccountService accountService;

    /**
     * All four logic services are looked up from LogicCenter at construction.
     */
    public AlbumDetailActivity() {
        musicService = (MusicLogic) LogicCenter.getInstance().getLogic(LogicModuleType.MusicLogic);
        myMusicService = (MyMusicLogic) LogicCenter.getInstance().getLogic(LogicModuleType.MyMusicLogic);
        applicationService = (ApplicationLogicApi) LogicCenter.getInstance().getLogic(LogicModuleType.ApplicationLogic);
        accountService = (AccountService) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver only exists once initViews has run.
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
    }

    @Override
    protected String getLogTag() {
        return "AlbumDetailActivity";
    }

    @Override
    protected void initData() {
        // These first steps use the name and picture URL from the intent; the details query may
        // replace both later.
        refreshTitle();
        loadCoverImage(albumPhotoUrl);
        showContent();
        refreshDataList();
    }

    @Override
    protected void onInitViews() {
        Logger2.debug("AlbumDetailActivity", "getData");
        albumId = getIntent().getStringExtra("key_album_id");
        Logger2.debug("AlbumDetailActivity", (new StringBuilder()).append("getData , albumId = ").append(albumId).toString());
        // The list title joins the prefix and the id, so album id "42" gives
        // "key_favourite_album_list_id42".
        listTitle = (new StringBuilder()).append("key_favourite_album_list_id").append(albumId).toString();
        albumName = getIntent().getStringExtra("key_album_name");
        albumPhotoUrl = getIntent().getStringExtra("key_album_photourl");
        // The sort key is name, underscore, id: "Blue" and "42" give "Blue_42", and a missing name
        // gives "null_42" since StringBuilder appends null as text.
        sortKey = (new StringBuilder()).append(albumName).append("_").append(albumId).toString();
        setSortKey(sortKey);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both the track list and the album details are requested on each resume, including the
        // first.
        showOfflineDialog();
        onOfflineAllClick();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // This message id reloads the track list; any other message only reaches the base class.
        if (msg.what == 0x60000001) {
            showOfflineDialog();
        }
    }

    /**
     * Despite its name, this requests the album's details and applies them to the screen.
     */
    private void onOfflineAllClick(){
        DownloadDispatcher dispatcher = new DownloadDispatcher("AlbumDetailActivity", new SimpleHostedLogicCallback(this)
        {
            @Override
            public void onResult(ScheduleResult scheduleResult, Object args[]) {
                DownloadRequest2 request = (DownloadRequest2) scheduleResult;
                if (request.valid) {
                    if (args != null && args.length > 0) {
                        // albumInfo stays null until the first valid result here. The sharing
                        // methods and the share menu (openSearch) read it.
                        albumInfo = (AlbumInfo) args[0];
                        String url = AppTool.getPictureWebIconUrl(albumInfo.getPictureInfo());
                        // The cover from the server only replaces the intent's URL when it is
                        // non-empty.
                        if (!StringUtils.isEmpty(url)) {
                            albumPhotoUrl = url;
                            loadCoverImage(albumPhotoUrl);
                        }
                        if (!StringUtils.isEmpty(albumInfo.getAlbumName())) {
                            albumName = albumInfo.getAlbumName();
                            refreshTitle();
                            // The sort key is rebuilt so it follows the server's album name rather
                            // than the intent's.
                            sortKey = (new StringBuilder()).append(albumName).append("_").append(albumId).toString();
                            setSortKey(sortKey);
                        }
                        setTipText(true, albumInfo.getListenTimes());
                        UserContentRelation relation = albumInfo.getRelation();
                        // isRefreshing holds the favourite state here: true only when a relation
                        // exists and its collected status is 1, which decides add or remove in
                        // onFavoriteClick.
                        isRefreshing = relation != null && 1 == relation.getCollectedStatus();
                        setFavoriteState(isRefreshing);
                    }
                } else {
                    handleError((DownloadRequest2) scheduleResult);
                }

            }

        }).setQueueName(albumName);
        // The queue name is albumName, which may still be the intent's value or null.
        musicService.queryAlbum(dispatcher, albumId);
    }

    @Override
    protected void initViews(View parent) {
        super.initViews(parent);
        finishReceiver = new AlbumFinishReceiver(this);
        IntentFilter intentFilter = new IntentFilter("albummusiclistactivity.finishactivity");
        registerReceiver(finishReceiver, intentFilter, SystemUtil.getBroadcastPermission(), null);
    }

    @Override
    protected String getTitleText() {
        return albumName;
    }

    @Override
    protected String getCacheKey() {
        return albumName;
    }

    @Override
    protected String getStatsPageName() {
        return "albumdetail";
    }

    @Override
    protected void loadMore() {
        // dataFetcher is only set once the track list callback in showOfflineDialog has run, so
        // earlier calls do nothing.
        if (dataFetcher != null) {
            dataFetcher.fetch(new DetailDataFetcher(this, scheduleCallbackQueue));
        }
    }

    @Override
    protected void loadDataSource() {
        showOfflineDialog();
    }

    /**
     * Despite its name, this loads the album's track list: the callback keeps the returned fetcher
     * for loadMore and fetches the first batch into a DetailDataFetcher.
     */
    private void showOfflineDialog() {
        DownloadDispatcher d = new DownloadDispatcher("AlbumDetailActivity", new SimpleHostedLogicCallback(this)
        {
            @Override
            public void onResult(ScheduleResult scheduleResult, Object args[]) {
                DownloadRequest2 request = (DownloadRequest2) scheduleResult;
                dataFetcher = (DataFetcher) request.fetcher;
                dataFetcher.fetch(new DetailDataFetcher(AlbumDetailActivity.this, scheduleCallbackQueue));
            }

        }).setQueueName(albumName);

        musicService.loadAlbumMusic(d, albumId);
    }

    @Override
    protected void onFavoriteClick() {
        // A favourited album is removed; otherwise downloadAllOffline adds it as a favourite.
        if (isRefreshing) {
            removeFromFavorite();
        } else {
            downloadAllOffline();
        }
    }

    /**
     * Adds the album to favourites; an Unlogin pause shows a message carrying the continue id, and
     * cancels are ignored.
     */
    private void downloadAllOffline() {
        DownloadDispatcher d = new DownloadDispatcher("AlbumDetailActivity", new HostedCallback(scheduleCallbackQueue)
        {
            @Override
            public void onPause(PauseReason reason, String continueId, Object args[]) {
                if (PauseReason.Unlogin == reason){
                    showMessage(AlbumDetailActivity.this, continueId);
                }
            }

            @Override
            public void onCancel(PauseReason reason) {
            }

            @Override
            public void onResult(ScheduleResult scheduleResult, Object args[]) {
                // onFavoriteResult returns the new favourite state, which replaces isRefreshing.
                isRefreshing = onFavoriteResult(scheduleResult, true);
                DownloadRequest2 albumRequest = (DownloadRequest2) scheduleResult;
                // Sharing needs albumInfo, so nothing is shared until the details query has
                // succeeded.
                if (albumRequest.valid && albumInfo != null) {
                    autoShareToSns("facebook");
                    autoShareToSns("twitter");
                }
            }

        }).setQueueName(albumName);
        myMusicService.addAlbumFavorite(d, albumId);
    }

    private void autoShareToSns(String sns) {
        String key;
        boolean shouldClear;
        // Any network other than "facebook" falls through to the Twitter setting key.
        if ("facebook".equals(sns)) {
            key = "key_auto_sharing_facebook";
        } else {
            key = "key_auto_sharing_twitter";
        }
        if (!StringUtils.isEmpty(key)) {
            // The share only proceeds when saveSetting returns true for the auto-sharing key.
            shouldClear = applicationService.saveSetting(key, false);
            if (shouldClear) {
                boolean isAutoSharingFavoriteF = applicationService.saveSetting("key_auto_sharing_favorite_facebook", false);
                boolean isAutoSharingFavoriteT = applicationService.saveSetting("key_auto_sharing_favorite_twitter", false);
                // Stops when the favourite-sharing flag for the requested network is false, e.g.
                // "twitter" with the Twitter flag false.
                if ((!isAutoSharingFavoriteF && "facebook".equals(sns)) || (!isAutoSharingFavoriteT && "twitter".equals(sns))) {
                    return;
                }
                String shareTemplate = ConfigManager.getInstance().getString("favoritealbumsharetemplate_local");
                // the part between '<' and '>' is the feed content, the rest the share message
                if (!StringUtils.isEmpty(shareTemplate) && shareTemplate.indexOf("<") >= 0 && shareTemplate.indexOf(">") >= 0 && shareTemplate.indexOf("<") <= shareTemplate.indexOf(">")) {
                    // This config flag picks the route: through addFeedback in postShare, or
                    // straight to Facebook.
                    boolean isNeedResObfuscate = ConfigManager.getInstance().getBoolean("is_need_use_short_url", false);
                    String content = shareTemplate;
                    if (content.contains("%albumname%"))
                        content = shareTemplate.replace("%albumname%", albumInfo.getAlbumName());
                    if (content.contains("%picurl%")) {
                        content = content.replace("%picurl%", AppTool.getXLargeWapIconUrl(albumInfo.getPictureInfo()));
                    }
                    // Trace: "Hear %albumname% <see %albumid%>" with album "Blue" becomes "Hear
                    // Blue <see %albumid%>", the feed part is "see %albumid%", and the template
                    // becomes "Hear Blue <%contentname%>" with its brackets kept.
                    String createFeedContent = content.substring(content.indexOf("<") + 1, content.indexOf(">"));
                    shareTemplate = content.replace(createFeedContent, "%contentname%");
                    String userType = SettingsManager.getInstance().getString("user_type");
                    String userIdentity = "";
                    if (!StringUtils.isEmpty(userType)) {
                        // User type "0" shares the user id, "13" the nickname, and any other type
                        // an empty string.
                        if ("0".equals(userType)) {
                            userIdentity = accountService.getUserId();
                        } else if ("13".equals(userType)) {
                            userIdentity = accountService.getNickName();
                        }
                    }
                    String feedContent = AppTool.replacePlaceholders(createFeedContent, sns, "%albumid%", albumInfo.getAlbumCode(), userType, userIdentity);
                    // In both branches only Facebook ends up with a share dialog; for Twitter the
                    // feed is at most posted through postShare.
                    if (isNeedResObfuscate) {
                        postShare(shareTemplate, feedContent, sns);
                    } else if ("facebook".equals(sns)) {
                        shareToFacebook(shareTemplate, feedContent);
                    }
                }
            }
        }
    }

    /**
     * Sends the feed content through addFeedback; on a valid Facebook result the first callback
     * argument is used as the link in the share.
     */
    private void postShare(final String shareTemplate, String createFeedContent, final String sns) {
        DownloadDispatcher d = new DownloadDispatcher("AlbumDetailActivity", new SimpleHostedLogicCallback(scheduleCallbackQueue)
        {
            @Override
            public void onResult(ScheduleResult scheduleResult, Object args[]) {
                DownloadRequest2  result = (DownloadRequest2) scheduleResult;
                if (result.valid && args != null && args.length > 0 && "facebook".equals(sns)) {
                    shareToFacebook(shareTemplate, (String) args[0]);
                }
            }

        }).setQueueName(createFeedContent);

        applicationService.addFeedback(d, createFeedContent);
    }

    final void shareToFacebook(String shareTemplate, String shortURL) {
        // Needs albumInfo; the favourite path only gets here after checking it is non-null.
        PictureInfo pictureInfo = albumInfo.getPictureInfo();
        String imageUrl = "";
        if (pictureInfo != null) {
            imageUrl = AppTool.getLargeWapIconUrl(pictureInfo);
        }
        // The %contentname% placeholder is replaced by the link, and the image URL stays empty
        // when the album has no picture.
        String finalContent = shareTemplate.replace("%contentname%", shortURL);
        FacebookShareHelper.shareFacebook(this, finalContent, albumInfo.getAlbumName(), AppTool.getAlbumSingerName(albumInfo), "", shortURL, imageUrl);
    }

    private void removeFromFavorite() {
        // Removal goes through deleteSongs with a one-item list holding this album's id.
        List<String> idList = new ArrayList<String>();
        idList.add(albumId);
        DownloadDispatcher d = new DownloadDispatcher("AlbumDetailActivity", new HostedCallback(scheduleCallbackQueue)
        {
            @Override
            public void onPause(PauseReason reason, String continueId, Object args[]) {
                if (PauseReason.Unlogin == reason){
                    showMessage(AlbumDetailActivity.this, continueId);
                }
            }

            @Override
            public void onCancel(PauseReason reason) {
            }

            @Override
            public void onResult(ScheduleResult scheduleResult, Object args[]) {
                isRefreshing = onFavoriteResult(scheduleResult, false);
            }

        }).setQueueName(albumName);
        myMusicService.deleteSongs(d, idList);
    }

    @Override
    protected void openSearch() {
        // albumInfo may still be null here if the details query has not succeeded yet.
        EventInfo params = EventInfo.create(null, getStatsPageName(), getCacheKey());
        MusicMoreManager.getInstance().showAlbumShareMore(this, albumInfo, params);
    }

    @Override
    protected void setSortKey(String title) {
        sortKey = title;
    }
}
