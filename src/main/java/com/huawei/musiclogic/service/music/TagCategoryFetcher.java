/*
 * Converts the tag categories of a QueryTagCategoryRsp into a TagCategoryInfo list for
 * DataFetcher, serving a QueryTagCategoryTask.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.TagCategoryInfo;
import com.huawei.musicsdk.request.musicinfo.querytagcategory.QueryTagCategoryRsp;

import java.util.ArrayList;

class TagCategoryFetcher extends DataFetcher<TagCategoryInfo> {
    final QueryTagCategoryTask outer;

    TagCategoryFetcher(QueryTagCategoryTask tagCategoryCommand, int cmdTypeIndex, DownloadDispatcher dispatcher) {
        super(cmdTypeIndex, dispatcher);
        outer = tagCategoryCommand;
    }

    @Override
    protected ArrayList<TagCategoryInfo> transferData(BaseRequest request) {
        // Cast before the list is built, so a response of the wrong type throws ClassCastException
        // first.
        QueryTagCategoryRsp rsp = (QueryTagCategoryRsp)request.getResponse();
        ArrayList<TagCategoryInfo> list = new ArrayList<TagCategoryInfo>();

        // Null and empty lists both leave the result empty; any other list is copied whole, e.g.
        // five categories give five items.
        if (rsp.getTagCategoryInfos() != null && !rsp.getTagCategoryInfos().isEmpty()) {
            list.addAll(rsp.getTagCategoryInfos());
        }

        return list;
    }
}
