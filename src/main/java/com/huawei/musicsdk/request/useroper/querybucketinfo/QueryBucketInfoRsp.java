/*
 * Parses a bucket-content query response. parseJson reads the record count into the inherited
 * recordSum. It then turns each object of the "bucketContentList" array into a BucketContentInfo
 * and keeps them in array order in a Vector. The getter, setter and toString all work on that one
 * Vector, so callers should read the list only after parseJson has run.
 */
package com.huawei.musicsdk.request.useroper.querybucketinfo;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.BucketContentInfo;

import java.util.Vector;

/**
 * 查询bucket内容信息.
 */
public class QueryBucketInfoRsp extends BaseResponse {
    
    /**
     * 记录每个bucket的记录详细
     */
    private Vector bucketContentList;
    
    @Override
    public void parseJson(JsonObject jsonObjcet) throws JsonException {
        // A null argument returns at once and leaves every field unchanged. Each key below is
        // likewise skipped when absent, so the field keeps its current value.
        if (jsonObjcet == null) {
            return;
        }
        
        if (jsonObjcet.has("recordSum")) {
            this.recordSum = jsonObjcet.getInt("recordSum");
        }
        
        if (jsonObjcet.has("bucketContentList")) {
            JsonArray arrays = jsonObjcet.getJsonArray("bucketContentList");
            // The Vector is created only for a non-empty array, so an absent, null or empty list
            // leaves bucketContentList null (or at an earlier value); callers must check for null,
            // not size zero.
            if (arrays != null && arrays.length() > 0) {
                this.bucketContentList = new Vector();
                for (int index = 0; index < arrays.length(); index++) {
                    JsonObject jsonObject = arrays.getJsonObject(index);
                    BucketContentInfo content = new BucketContentInfo();
                    content.parseJson(jsonObject);
                    this.bucketContentList.addElement(content);
                }
            }
        }
    }


    /**
     * Returns the stored Vector itself, whose elements are BucketContentInfo objects that the
     * caller must cast.
     */
    public Vector getBucketContentList() {
        return bucketContentList;
    }

    
    public void setBucketContentList(Vector bucketContentList) {
        this.bucketContentList = bucketContentList;
    }
    
    /**
     * <默认构造函数>
     */
    public QueryBucketInfoRsp() {
    }

    
    @Override
    public String toString() {
        return "QueryBucketInfoRsp [recordSum=" + recordSum + ", bucketContentList="
                + bucketContentList + "]";
    }
    

}
