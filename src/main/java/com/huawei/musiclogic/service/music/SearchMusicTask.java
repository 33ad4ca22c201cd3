/*
 * Builds a music search request for keyword and hands it to MusicLogic.fetchSearchResults, rather
 * than sending it or wrapping it in a fetcher. The request is built with no callback of its own.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.musicinfo.musicsearch.MusicSearchReq;

class SearchMusicTask extends Command {

    @Override
    protected void doExecute(Object... objects) {
        DownloadDispatcher ctx = context;
        // 创建搜索请求
        MusicSearchReq searchRequest = new MusicSearchReq(ctx, null);
        // Search type "6", search field "label" and cache strategy 1 are the same for every
        // search.
        searchRequest.setType("6");
        searchRequest.setQueryword(keyword);
        searchRequest.setSearchFields("label");

        // 设置排序
        if (sortField != null) {
            // The sort field is the enum constant's name and the sort type is always 2. A null
            // sortField leaves sorting unset.
            searchRequest.setSortFields(sortField.name());
            searchRequest.setSortType(String.valueOf(2));
        }

        searchRequest.setCacheStrategy(1);
        logic.fetchSearchResults(ctx, searchRequest);
    }

    SearchMusicTask(MusicLogic logic, DownloadDispatcher context, String keyword, SortType sortField) {
        this.logic = logic;
        this.context = context;
        this.keyword = keyword;
        this.sortField = sortField;
    }

    final MusicLogic logic;

    final DownloadDispatcher context;

    final String keyword;

    final SortType sortField;
}
