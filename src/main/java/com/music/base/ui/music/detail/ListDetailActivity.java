/*
 * Shows a playlist's songs, with layout and requests driven by intent extras. listType, converted
 * with PlayListSource.fromValue, separates thirdlist lists from the rest, and subListType picks
 * the header's creator styling. onInitViews reads the extras and builds listTitle and sortKey, and
 * initViews binds the header image and registers a finish receiver. Each onResume loads the songs
 * through downloadAllOffline, which stores the DataFetcher for paging, and queries metadata
 * through showOfflineDialog. The metadata callback stores listResult, can refresh name, id, cover
 * and creator, and sets the inherited isRefreshing field, which onFavoriteClick reads to choose
 * between adding and removing the favorite through MyMusicLogic.
 */
package com.music.base.ui.music.detail;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.HostedCallback;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.ContentType;
import com.huawei.musiclogic.service.music.MusicLogic;
import com.huawei.musiclogic.service.music.PlayListCategory;
import com.huawei.musiclogic.service.music.PlayListSource;
import com.huawei.musiclogic.service.mymusic.MyMusicLogic;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.SystemUtil;
import com.huawei.musicsdk.request.bean.ListCoreInfo;
import com.huawei.musicsdk.request.bean.ListResultInfo;
import com.huawei.musicsdk.request.bean.UserContentRelation;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity.SimpleHostedLogicCallback;
import com.music.base.ui.app.comment.CommentActivity;
import com.music.base.ui.music.detail.more.MusicMoreManager;

import java.util.ArrayList;
import java.util.List;

public class ListDetailActivity extends BaseDetailActivity
{
    /**
     * Playlist id from the intent. It keys the content, metadata, favorite and comment requests,
     * and refreshBackground can replace it.
     */
    String playlistId;

    /**
     * Creator shown in the header. For lists that are neither DJ nor common-user, onHeaderCreated
     * replaces an empty value with a default string.
     */
    String creatorName;

    /**
     * String form of a PlayListCategory value. It is compared with djPlayList and
     * commonUserPlayList to style the header and to decide whether the comment screen gets the
     * creator name.
     */
    String subListType;

    boolean refreshListInfo;

    /**
     * Metadata from the last successful query. It stays null until then, and onMoreClick and
     * openSearch read it.
     */
    ListResultInfo listResult;

    private ListFinishReceiver finishReceiver;

    private String listName;

    private String listPicUrl;

    /**
     * Raw PlayListSource value, 2 when the intent lacks it. It is converted with fromValue each
     * time a request or page name needs it.
     */
    private int listType;

    private int listenTimes;

    /**
     * Bound in initViews. onOfflineAllClick hides it for thirdlist lists and shows it otherwise.
     */
    private ImageView headerImage;

    private MusicLogic musicService =
            (MusicLogic) LogicCenter.getInstance().getLogic(LogicModuleType.MusicLogic);

    /**
     * Used only for adding and removing the favorite.
     */
    private MyMusicLogic myMusicService =
            (MyMusicLogic) LogicCenter.getInstance().getLogic(LogicModuleType.MyMusicLogic);

    public ListDetailActivity()
    {
        super();
        setShouldRefreshOnResume(true);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // finishReceiver is null if initViews never ran. Unregistering without registering would
        // throw.
        if (finishReceiver != null)
        {
            unregisterReceiver(finishReceiver);
        }

    }

    @Override
    protected String getLogTag()
    {
        return "ListDetailActivity";
    }

    @Override
    protected void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
            // A message with this what value reruns the content load.
            case 1610612737:
                downloadAllOffline();
                break;
        }
    }

    @Override
    protected void initData()
    {
        // setSortKey here only stores its argument, so this reassigns the sortKey built in
        // onInitViews.
        setSortKey(sortKey);
        refreshTitle();
        loadCoverImage(listPicUrl);
        showContent();
        refreshDataList();
    }

    @Override
    protected void onInitViews()
    {
        Intent intent = getIntent();
        playlistId = intent.getStringExtra("key_list_id");
        listName = intent.getStringExtra("key_list_name");
        listType = intent.getIntExtra("key_list_type", 2);
        listPicUrl = intent.getStringExtra("key_list_photourl");
        // hasPlayHeader is inherited and defaults to false when the extra is absent.
        hasPlayHeader = intent.getBooleanExtra("key_show_creator", false);
        creatorName = intent.getStringExtra("key_list_creator_name");
        subListType = intent.getStringExtra("key_list_sublist_type");
        listenTimes = intent.getIntExtra("key_list_listen_times", 0);
        refreshListInfo = intent.getBooleanExtra("key_need_refresh_listinfo", false);

        listTitle = "key_system_list_list_id" + playlistId;
        // For name "Mix" and id "55" the key is "Mix_55"; refreshBackground rebuilds it the same
        // way.
        sortKey = listName + "_" + playlistId;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Both requests rerun on every resume: the songs are reloaded and the metadata, including
        // the favorite state, is read again.
        downloadAllOffline();
        onOfflineAllClick();
    }

    private void onOfflineAllClick()
    {
        // This relies on headerImage already being bound by initViews.
        PlayListSource type = PlayListSource.fromValue(listType);
        // For thirdlist lists the right icon, header image, offline-all and batch views are
        // removed. Other lists show the header image and offline-all. Both branches then issue the
        // metadata query.
        if (type == PlayListSource.thirdlist)
        {
            setRightIcon(-1);
            headerImage.setVisibility(View.GONE);
            setOfflineAllVisible(false);
            setBatchViewVisible(false);
            showOfflineDialog();
        }
        else
        {
            headerImage.setVisibility(View.VISIBLE);
            setOfflineAllVisible(true);
            showOfflineDialog();
        }
    }

    @Override
    protected void initViews(View view)
    {
        super.initViews(view);
        headerImage = (ImageView) view.findViewById(R.id.single_fav_song_islandpic);
        finishReceiver = new ListFinishReceiver(this);
        IntentFilter filter = new IntentFilter("ListDetailActivity.finishactivity");
        // Passing SystemUtil's permission means only senders holding that permission can deliver
        // the finish action.
        registerReceiver(finishReceiver, filter, SystemUtil.getBroadcastPermission(), null);

    }

    @Override
    protected void onHeaderCreated(View header)
    {
        // The header always gets the click listener; the setClickable calls below decide whether
        // it reacts.
        header.setOnClickListener(new PlaylistClickListener(this));

        // 列表类型图标
        ImageView albumIcon =
                (ImageView) header.findViewById(R.id.single_fav_play_all_islandpic);
        //创建者姓名
        TextView creatorNameView =
                (TextView) header.findViewById(R.id.single_fav_play_all_creator_name);
        ImageView vLogo = (ImageView) header.findViewById(R.id.single_fav_play_all_creator_vlogo);
        TextView viewNumberView =
                (TextView) header.findViewById(R.id.single_fav_play_all_listened_num);

        // subListType arrives as a string extra, so the category values are compared as strings. A
        // null subListType matches neither branch and takes the default.
        if (String.valueOf(PlayListCategory.djPlayList.getValue()).equals(subListType))
        {
            vLogo.setVisibility(View.VISIBLE);
            vLogo.setBackgroundResource(R.drawable.ic_creator_vlogo_dj_bg);
            albumIcon.setImageResource(R.drawable.album_ic_dj_big);
            header.setClickable(true);
        }
        else if (String.valueOf(PlayListCategory.commonUserPlayList.getValue()).equals(subListType))
        {
            vLogo.setVisibility(View.INVISIBLE);
            albumIcon.setImageResource(R.drawable.album_ic_user_big);
            header.setClickable(true);
        }
        else
        {
            // Only this branch fills in an empty creator name. Because it writes the field, later
            // calls and the comment screen see the default.
            if (TextUtils.isEmpty(creatorName))
            {
                creatorName = getString(R.string.discover_music_artist);
            }
            vLogo.setVisibility(View.VISIBLE);
            vLogo.setBackgroundResource(R.drawable.ic_creator_vlogo_music_bg);
            albumIcon.setImageResource(R.drawable.album_ic_music_big);
            header.setClickable(false);
        }
        creatorNameView.setText(creatorName);
        // Uses listenTimes, which refreshBackground may have updated before calling this method
        // again.
        viewNumberView.setText(AppTool.formatCount(listenTimes));
    }

    private void showOfflineDialog()
    {
        // The source passed is derived from listType, and no queue name is set on this request.
        PlayListSource type = PlayListSource.fromValue(listType);
        musicService.queryMusicListBySource(new DownloadDispatcher("ListDetailActivity",
                new SimpleHostedLogicCallback(this) {
                    @Override
                    public void onResult(ScheduleResult result, Object... extras) {
                        DownloadRequest2 req = (DownloadRequest2) result;
                        if (req.valid) {
                            if (extras != null && extras.length > 0) {
                                listResult = (ListResultInfo) extras[0];
                                if (refreshListInfo) {
                                    refreshBackground(listResult);
                                }
                                UserContentRelation relation = listResult.getRelation();
                                // A collected status of exactly 1 makes the favorite state true.
                                // Any other value, or a missing relation, makes it false.
                                if (relation == null) {
                                    // The assignment both clears isRefreshing and passes false to
                                    // setFavoriteState.
                                    setFavoriteState(isRefreshing = false);
                                } else {
                                    isRefreshing = 1 == relation.getCollectedStatus();
                                    setFavoriteState(isRefreshing);
                                }
                            }
                        } else {
                            handleError(req);
                        }
                    }
                }), type, playlistId);
    }

    @Override
    protected String getTitleText()
    {
        return listName;
    }

    @Override
    protected String getStatsPageName()
    {
        // An unknown listType, where fromValue gives null, and any non-thirdlist source both give
        // "playlistdetail". Only thirdlist maps to "chartdetail".
        PlayListSource type = PlayListSource.fromValue(listType);
        if (type == null)
            return "playlistdetail";
        if (type == PlayListSource.thirdlist)
            return "chartdetail";
        return "playlistdetail";
    }
    @Override
    protected String getCacheKey()
    {
        return listName;
    }

    @Override
    protected void loadMore()
    {
        // dataFetcher stays null until the first successful content load, so loadMore does nothing
        // before then.
        if (dataFetcher != null)
        {
            dataFetcher.fetch(new DetailDataFetcher(this, scheduleCallbackQueue));
        }
    }

    @Override
    protected void loadDataSource()
    {
        downloadAllOffline();
    }

    private void downloadAllOffline()
    {
        PlayListSource type = PlayListSource.fromValue(listType);
        musicService.loadPlaylistContent(new DownloadDispatcher("ListDetailActivity",
                new SimpleHostedLogicCallback(this) {
                    @Override
                    public void onResult(ScheduleResult result, Object... extras) {
                        DownloadRequest2 req = (DownloadRequest2) result;
                        // Only a valid result replaces dataFetcher. On failure the previous
                        // fetcher, if any, is kept and handleError runs.
                        if (req.valid) {
                            dataFetcher = (DataFetcher) req.fetcher;
                            dataFetcher.fetch(new DetailDataFetcher(ListDetailActivity.this, scheduleCallbackQueue));
                        } else {
                            handleError(req);
                        }
                    }
                }).setQueueName(listName), type, playlistId);
    }

    @Override
    protected void onFavoriteClick()
    {
        // isRefreshing holds the current favorite state, so a click on a favorited list removes it
        // and otherwise adds it.
        if (isRefreshing)
        {
            removeFavorite();
        }
        else
        {
            addFavorite();
        }
    }

    @Override
    protected void onMoreClick()
    {
        String commentImg = null;
        // Uses the large icon from listResult when available and non-null, otherwise the intent's
        // listPicUrl.
        if (listResult != null)
            commentImg = AppTool.getLargeWapIconUrl(listResult.getPicture());
        if (commentImg == null)
            commentImg = listPicUrl;
        Intent commentIntent = new Intent(this, CommentActivity.class);
        commentIntent.putExtra("param_content_type", ContentType.musiclist.getValue());
        commentIntent.putExtra("param_content_id", playlistId);
        commentIntent.putExtra("param_content_name", listName);
        commentIntent.putExtra("param_comment_song_img", commentImg);
        // Only user and DJ lists pass the creator name to the comment screen.
        if (String.valueOf(PlayListCategory.commonUserPlayList.getValue()).equals(subListType)
                || String.valueOf(PlayListCategory.djPlayList.getValue()).equals(subListType))
        {
            commentIntent.putExtra("param_comment_artist_name", creatorName);
        }
        startActivity(commentIntent);
    }

    private void addFavorite()
    {
        // Adds playlistId as a favorite. The value onFavoriteResult returns, called with true for
        // an add, becomes the new favorite state.
        myMusicService.addPlaylistFavorite(
                new DownloadDispatcher("ListDetailActivity",
                        new HostedCallback(scheduleCallbackQueue) {
                            @Override
                            public void onPause(PauseReason reason, String arg, Object... extras) {
                                // Only an Unlogin pause shows a message, with arg as its text.
                                // Other pauses and cancellations are ignored.
                                if (PauseReason.Unlogin == reason) {
                                    showMessage(ListDetailActivity.this, arg);
                                }
                            }

                            @Override
                            public void onResult(ScheduleResult result, Object... extras) {
                                isRefreshing = onFavoriteResult(result, true);
                            }

                            @Override
                            public void onCancel(PauseReason reason) {
                            }
                        }).setQueueName(listName),
                playlistId);
    }

    private void removeFavorite()
    {
        // restoreSongs takes a list, so the single id is wrapped in a one-element list. Its
        // result, evaluated with false for removal, becomes the new state.
        List<String> listIds = new ArrayList<>();
        listIds.add(playlistId);
        myMusicService.restoreSongs(new DownloadDispatcher("ListDetailActivity",
                        new HostedCallback(scheduleCallbackQueue) {
                            @Override
                            public void onPause(PauseReason reason, String arg, Object... extras) {
                                if (PauseReason.Unlogin == reason) {
                                    showMessage(ListDetailActivity.this, arg);
                                }
                            }

                            @Override
                            public void onResult(ScheduleResult result, Object... extras) {
                                isRefreshing = onFavoriteResult(result, false);
                            }

                            @Override
                            public void onCancel(PauseReason reason) {
                            }
                        }).setQueueName(listName),
                listIds);
    }

    @Override
    protected void openSearch()
    {
        // The event carries the page name and listName as the cache key, so thirdlist lists report
        // "chartdetail". listResult is passed as is, even before metadata has arrived.
        MusicMoreManager.getInstance().showListShareMore(
                this, listResult, EventInfo.create(null, getStatsPageName(), getCacheKey()));
    }

    @Override
    protected void setSortKey(String titleKey)
    {
        this.sortKey = titleKey;
    }

    private void refreshBackground(ListResultInfo info)
    {
        Logger2.d("ListDetailActivity", "refreshBg");
        if (info != null)
        {
            // 专辑图片更新
            String imgUrl = AppTool.getPictureWebIconUrl(info.getPicture());
            if (!StringUtils.isEmpty(imgUrl))
                loadCoverImage(imgUrl);
            ListCoreInfo coreInfo = info.getCoreInfo();
            // 专辑信息更新
            if (coreInfo != null
                    && !StringUtils.isEmpty(coreInfo.getListName()))
            {
                listName = coreInfo.getListName();
                // playlistId changes together with the name, so later content, comment and
                // favorite requests use the returned code.
                playlistId = coreInfo.getListCode();
                refreshTitle();
                sortKey = listName + "_" + playlistId;
                setSortKey(sortKey);
                // Updating subListType lets the onHeaderCreated call below restyle the header for
                // the returned category.
                subListType = coreInfo.getSubListType();
            }
            // 收听数更新
            listenTimes = info.getListenTimes();
            // The creator and listen count are updated even when the core info is missing or its
            // name is empty.
            creatorName = info.getOwnerNick();
            // When actionView exists, onHeaderCreated runs on it again to redraw the icons,
            // creator and count with the new values, and it sets the click listener again.
            if (actionView != null)
            {
                onHeaderCreated(actionView);
            }
        }

    }

}
