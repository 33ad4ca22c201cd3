/*
 * Lists videos from the music service in a pageable list. initData shows loading and calls
 * loadVideos; its callback stores the returned DataFetcher and requests the first page through
 * VideoFetchCallback. onReload does the same after setting refreshPending.
 */
package com.music.base.ui.music.detail;

import android.content.Intent;
import android.view.View;

import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.MusicLogic;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.music.detail.list.MusicListAdapter2;
import com.music.base.widget.PageableListView;

public class VideoDetailActivity extends MusicBaseActivity
{
    
    private MusicLogic musicService = (MusicLogic) LogicCenter.getInstance().getLogic(LogicModuleType.MusicLogic);

    PageableListView videoList;

    MusicListAdapter2 videoAdapter;

    DataFetcher<MusicContent> videoFetcher;

    /**
     * True while a full reload from onReload is in flight. VideoFetchCallback then clears it
     * instead of ending a load-more.
     */
    boolean refreshPending = false;

    @Override
    protected String getLogTag()
    {
        return "VideoDetailActivity";
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.list_detail_video;
    }

    @Override
    protected int getTitleResId()
    {
        return R.string.title_video;
    }

    @Override
    protected String getStatsPageName()
    {
        return "videoplaylistdetail";
    }

    @Override
    protected void initViews(View mContentView)
    {
        Intent intent = getIntent();
        // The title extra may be missing, and then setTitle receives null.
        if (null != intent)
        {
            String title = intent.getStringExtra("key_pagetitle");
            setTitle(title);
        }

        videoList = (PageableListView) mContentView.findViewById(R.id.listview);
        videoList.setListener(new VideoMoreClickListener(this));

        videoAdapter = new MusicListAdapter2(this);
        // The adapter's more callback carries an EventInfo built from the stats page name and the
        // current title.
        videoAdapter.setMoreCallback(EventInfo.create(null, getStatsPageName(), getTitleText()));
        videoList.setAdapter(videoAdapter);
    }

    private void loadVideos()
    {
        // Each answer replaces videoFetcher, so a reload pages from the new fetcher.
        DownloadDispatcher task = new DownloadDispatcher("VideoDetailActivity", new SimpleHostedLogicCallback(this)
        {
            @Override
            public void onResult(ScheduleResult result, Object... extras)
            {
                DownloadRequest2 request = (DownloadRequest2) result;
                videoFetcher = (DataFetcher) request.fetcher;
                videoFetcher.fetch(new VideoFetchCallback(VideoDetailActivity.this, scheduleCallbackQueue));
            }
        });

        musicService.queryMvs(task);
    }

    @Override
    protected void initData()
    {
        // The loading view goes up before the asynchronous query, and VideoFetchCallback calls
        // showContent on every delivery.
        showLoading();
        loadVideos();
    }

    @Override
    public void onReload()
    {
        // Set before loadVideos is called, so the next delivery from VideoFetchCallback sees it
        // and clears it.
        refreshPending = true;
        showLoading();
        this.loadVideos();
    }

    @Override
    protected String getPageName()
    {
        // Example: a title of "Top" gives the page name "home:quick:Top".
        return "home:quick:" + getTitleText();
    }
}
