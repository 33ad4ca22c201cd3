/*
 * Converts the catalog list of a QueryCategoryRsp into CategoryInfo items for DataFetcher, serving
 * a CategoryCommand with the given command type index and dispatcher.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.CategoryInfo;
import com.huawei.musicsdk.request.musicinfo.queryCategory.QueryCategoryRsp;

import java.util.ArrayList;

class CategoryFetcher extends DataFetcher<CategoryInfo> {
    final CategoryCommand outer;

    CategoryFetcher(CategoryCommand categoryCommand, int cmdTypeIndex, DownloadDispatcher dispatcher) {
        super(cmdTypeIndex, dispatcher);

        outer = categoryCommand;
    }

    @Override
    protected ArrayList<CategoryInfo> transferData(BaseRequest request) {
        ArrayList<CategoryInfo> list = new ArrayList<CategoryInfo>();
        // A response of another type makes this cast throw ClassCastException.
        QueryCategoryRsp rsp = (QueryCategoryRsp)request.getResponse();

        // Null catalog list: the empty list is returned instead of null.
        if (rsp.getCatalogInfoList() != null) {
            list.addAll(rsp.getCatalogInfoList());
        }
        return list;
    }
}
