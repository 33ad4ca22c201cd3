/*
 * Shows one rank playlist's songs in a paged list; UGCSongsRankActivity embeds it as a tab page.
 * initViews parses the rank from the "key_content_simple_info" JSON extra before initData runs.
 * fetchSongs asks MusicLogic for the playlist with page size 50 and keeps the returned fetcher.
 * SongRankFetchCallback then reports each page back through showSongs and the empty and error
 * views. loadMore fetches further pages from the same fetcher. Resume and player state changes
 * re-sync the adapter's playing info so the current track stays marked.
 */
package com.music.base.ui.musicshow;

import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.common.json.JsonObject;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.MusicLogic;
import com.huawei.musiclogic.service.music.PlayListSource;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.musicshow.adapter.RankSongAdapter;
import com.music.base.util.DebugTrace;
import com.music.base.widget.PageableListView;

import java.util.List;

public class UGCSongRankActivity extends MusicBaseActivity {

    /**
     * listView, adapter and dataFetcher have package access because SongRankFetchCallback reads
     * and drives them directly.
     */
    PageableListView listView;
    RankSongAdapter adapter;
    private RelativeLayout moreLayout;
    private MusicLogic musicLogic = (MusicLogic) LogicCenter.getInstance().getLogic(LogicModuleType.MusicLogic);
    private PlayerControl playerLogic = (PlayerControl) LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);

    /**
     * Null until the first fetchSongs result arrives; until then loadMore only logs a warning.
     */
    DataFetcher<MusicContent> dataFetcher;

    private String contentName;
    /**
     * Null when the extra is missing or cannot be parsed. fetchSongs then shows the error view
     * instead of querying.
     */
    private ContentSimpleInfo contentInfo;


    @Override
    protected boolean isPlayerListenerEnabled() {
        return true;
    }

    @Override
    protected void onPlayStateChanged() {
        // Uses the adapter without a null check, so this relies on initViews having created it.
        adapter.setPlayingInfo(playerLogic.getCurrentInfo());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected String getLogTag() {
        return "UGCSongRankActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ugc_song_rank;
    }

    @Override
    protected boolean showsTitleBar() {
        return false;
    }

    @Override
    protected void initViews(View view) {
        // contentInfo and contentName are filled here, before initData and fetchSongs read them.
        try {
            String contentSimpleInfoStr = getIntent().getStringExtra("key_content_simple_info");
            Logger2.debug(getLogTag(), "contentSimpleInfoStr = " + contentSimpleInfoStr);
            contentInfo = new ContentSimpleInfo();
            contentInfo.parseJson(new JsonObject(contentSimpleInfoStr));
            contentName = contentInfo.getContentName();
        } catch (Exception e) {
            Logger2.warn(getLogTag(), "invalid key_content_simple_info: " + e.getMessage());
            contentInfo = null;
        }

        listView = (PageableListView) view.findViewById(R.id.rank_lv);
        listView.setListener(new LoadMoreListener(this));

        moreLayout = (RelativeLayout) view.findViewById(R.id.ugc_new_uploaded_more_layout);
        attachLoadingView(moreLayout);

        adapter = new RankSongAdapter(this);
        // The adapter's playlist id is a fixed prefix that does not depend on the rank being
        // shown.
        adapter.setPlaylistId("genres_playlist_type_");
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        if (adapter != null) {
            // Analytics context for items uses page "ugccolumn" and the rank's name. The name is
            // null if the extra could not be parsed.
            adapter.setCallback(EventInfo.create(null, "ugccolumn", contentName));
        }
        // Loading is shown first; fetchSongs may replace it at once with the error view when
        // contentInfo is null.
        showLoading();
        fetchSongs();
    }

    @Override
    public void onReload() {
        showLoading();
        fetchSongs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger2.debug(getLogTag(), "onResume");
        adapter.setPlayingInfo(playerLogic.getCurrentInfo());
        adapter.notifyDataSetChanged();
    }

    /**
     * Called by LoadMoreListener when the list wants the next page.
     */
    protected void loadMore() {
        if (dataFetcher == null) {
            Logger2.warn(getLogTag(), "moreLayout onclick, mMusicDataFetcher is null");
        } else {
            dataFetcher.fetch(new SongRankFetchCallback(this, scheduleCallbackQueue));
        }

    }

    private void fetchSongs() {
        if (contentInfo == null) {
            showErrorView();
            return;
        }
        musicLogic.loadPlaylistContentWithSize(new DownloadDispatcher(getLogTag(), new SimpleHostedLogicCallback(this) {
            @Override
            public void onResult(ScheduleResult result, Object... outputs) {
                DownloadRequest2 request = (DownloadRequest2) result;
                dataFetcher = (DataFetcher<MusicContent>) request.fetcher;
                dataFetcher.fetch(new SongRankFetchCallback(UGCSongRankActivity.this, scheduleCallbackQueue));
            }
        }).setQueueName(contentInfo.getContentName()), PlayListSource.thirdlist, contentInfo.getContentID(), 50);
    }

    protected void showSongs(List<MusicContent> songs, boolean hasMore) {
        adapter.setSongs(songs);
        adapter.notifyDataSetChanged();
        // hasMore comes from the fetcher and tells the list whether to offer another load-more.
        listView.setHasMore(hasMore);
    }

    /**
     * listView is visible for the content and progress states and after hideLoading. It is
     * gone for the empty, error and loading states.
     */
    @Override
    public void showContent() {
        listView.setVisibility(View.VISIBLE);
        if (loadingView != null) {
            loadingView.hideAll();
        }
    }

    @Override
    public void showEmptyView() {
        DebugTrace.traceFirst();
        listView.setVisibility(View.GONE);
        if (loadingView != null) {
            loadingView.showMessageWithIcon(getMessageIconResId(),
                getMessageTitle(),
                getMessageSubtitle(),
                getRetryTextResId(),
                isRetryVisible());
        }
    }

    protected void showProgressView() {
        DebugTrace.traceFirst();
        listView.setVisibility(View.VISIBLE);
        if (loadingView != null) {
            loadingView.showLoadingView();
        }
    }

    @Override
    public void showErrorView() {
        listView.setVisibility(View.GONE);
        if (loadingView != null) {
            loadingView.showErrorView();
        }
        DebugTrace.traceFirst();
    }

    @Override
    public void showLoading() {
        DebugTrace.traceFirst();
        listView.setVisibility(View.GONE);
        if (loadingView != null) {
            loadingView.showLoadingView();
        }
    }

    @Override
    public void hideLoading() {
        listView.setVisibility(View.VISIBLE);
        if (loadingView != null) {
            loadingView.hideLoadingView();
        }
        DebugTrace.traceFirst();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A message with this what value re-runs fetchSongs; all messages are first passed to the
        // base handler.
        if (msg.what == 1610612737) {
            fetchSongs();
        }
    }

}
