/*
 * Base for the home more pages. It reads the column id and title from the intent, asks the music
 * logic module for the column's content, and keeps the returned fetcher in dataFetcher. Each page
 * of results reaches the subclass through MoreDataCallback, which calls onLoadFinished and then
 * either onDataLoaded or hasItems. Subclasses call readIntentExtras before the title, log tag or
 * load use the column fields. Load-more listeners read dataFetcher, which stays null until the
 * first load returns.
 */
package com.music.base.ui.music.home.detail;

import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.MusicRequestHandler;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.music.base.ui.MusicBaseActivity;

import java.util.List;

/**
 * 首页更多页Activity
 */
public abstract class HomeBaseMoreActivity extends MusicBaseActivity {
    protected String columnKeyId;
    
    protected String columnTitle;
    
    protected DataFetcher<ContentSimpleInfo> dataFetcher;
    
    /**
     * Fetched from LogicCenter once for each activity instance, when the instance is constructed.
     */
    protected MusicRequestHandler logicService = (MusicRequestHandler) LogicCenter.getInstance()
            .getLogic(LogicModuleType.MusicLogic);
    
    /**
     * 数据加载完成
     */
    protected abstract void onDataLoaded(List<ContentSimpleInfo> list, boolean hasMore);
    
    /**
     * 列表为空时返回true
     */
    protected abstract boolean hasItems();
    
    /**
     * 加载完成
     */
    protected abstract void onLoadFinished();
    
    protected void readIntentExtras() {
        // If an extra is missing, getStringExtra leaves the field null, and the title, page name
        // and keys then carry "null".
        columnKeyId = getIntent().getStringExtra("column_key_id");
        columnTitle = getIntent().getStringExtra("column_key_title");
    }
    
    @Override
    protected String getTitleText() {
        return columnTitle;
    }
    
    @Override
    public void onReload() {
        showLoading();
        loadData();
    }
    
    @Override
    protected void initData() {
        showLoading();
        loadData();
    }
    
    private void loadData() {
        // The queue is named after the column title and the content is requested by column id.
        // Each call, from initData or onReload, replaces dataFetcher with the newly returned
        // fetcher and fetches its first page.
        logicService.loadColumnContent(new DownloadDispatcher(null, new SimpleHostedLogicCallback(this) {
            @Override
            public void onResult(ScheduleResult result, Object... params) {
                DownloadRequest2 request = (DownloadRequest2) result;
                dataFetcher = (DataFetcher<ContentSimpleInfo>) request.fetcher;
                dataFetcher.fetch(new MoreDataCallback(HomeBaseMoreActivity.this));
            }
        }).setQueueName(columnTitle), columnKeyId);
    }
    
    protected String getColumnTitle() {
        return columnTitle;
    }
    
    protected String getType() {
        return "column";
    }
    
    @Override
    protected String getPageName() {
        // For example, the title Hot yields home:normal:Hot.
        return "home:normal:" + columnTitle;
    }
    
    protected String getCacheKey() {
        // For example, the title Hot and the id 42 yield Hot_42.
        return columnTitle + "_" + columnKeyId;
    }
}
