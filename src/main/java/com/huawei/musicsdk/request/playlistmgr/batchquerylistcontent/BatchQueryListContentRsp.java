/*
 * Parses a batch list-content reply but keeps only the first list. Element 0 of listInfoEx is
 * parsed into a ListResultInfoEx and stored as the Vector's single entry, and its total becomes
 * the inherited recordSum.
 */
package com.huawei.musicsdk.request.playlistmgr.batchquerylistcontent;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.ListResultInfoEx;

import java.util.Vector;

public class BatchQueryListContentRsp extends BaseResponse
{

    private Vector listInfoEx;

    private int total;

    public Vector getListInfoEx()
    {
        return listInfoEx;
    }

    /* (non-Javadoc)
     * @see com.huawei.musicsdk.ability.http.data.BaseResponse#parseJson(com.huawei.common.json.JsonObject)
     */
    @Override
    public void parseJson(JsonObject rootObject) throws JsonException
    {
        if (rootObject != null)
        {
            //0 - listInfoEx (Vector)：只解析第一个列表，其总数作为记录总数
            if (rootObject.has("listInfoEx"))
            {
                JsonArray listArray = rootObject.getJsonArray("listInfoEx");
                if (listArray != null && listArray.length() > 0)
                {
                    this.listInfoEx = new Vector();
                    // Later entries are skipped: with three lists in the array, the Vector still
                    // holds one item and recordSum is the first list's total.
                    ListResultInfoEx ext = new ListResultInfoEx();
                    ext.parseJson(listArray.getJsonObject(0));
                    this.listInfoEx.addElement(ext);
                    // recordSum is set only here, so a missing or empty array leaves the inherited
                    // value as it was.
                    this.recordSum = ext.getTotal();
                }
            }
        }
    }

    public void setListInfoEx(Vector listInfoEx)
    {
        this.listInfoEx = listInfoEx;
    }
}
