/*
 * Parses a tag-category query response: recordSum from BaseResponse is set when the key is
 * present, and each element of "tagCategoryInfos" becomes a TagCategoryInfo that fills itself from
 * its own JSON object, collected in array order.
 */
package com.huawei.musicsdk.request.musicinfo.querytagcategory;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.TagCategoryInfo;

import java.util.Vector;

/**
 * QueryTagCategory的响应实现类
 *
 *
 */
public class QueryTagCategoryRsp extends BaseResponse {
    /**
     * Null until a non-empty "tagCategoryInfos" array is parsed; it holds TagCategoryInfo objects.
     */
    private Vector tagCategoryInfos;

    public Vector getTagCategoryInfos() {
        return tagCategoryInfos;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // The argument must be non-null, because has is called on it before any check.
        if (jsonObject.has("recordSum")) {
            recordSum = jsonObject.getInt("recordSum");
        }

        if (jsonObject.has("tagCategoryInfos")) {
            JsonArray tagCategoryInfosArray = jsonObject.getJsonArray("tagCategoryInfos");
            // A null or empty array leaves tagCategoryInfos as it was, so getTagCategoryInfos
            // returns null on a fresh object.
            if ((null != tagCategoryInfosArray) && (tagCategoryInfosArray.length() > 0)) {
                tagCategoryInfos = new Vector();
                for (int index = 0; index < tagCategoryInfosArray.length(); index++) {
                    JsonObject detailJsonObject = tagCategoryInfosArray.getJsonObject(index);

                    TagCategoryInfo tagCategoryInfo = new TagCategoryInfo();
                    tagCategoryInfo.parseJson(detailJsonObject);
                    tagCategoryInfos.addElement(tagCategoryInfo);
                }
            }
        }
    }

    public void setTagCategoryInfos(Vector tagCategoryInfos) {
        this.tagCategoryInfos = tagCategoryInfos;
    }

    @Override
    public String toString() {
        return "QueryTagCategoryRsp [tagCategoryInfos=" + tagCategoryInfos + "]";
    }

}
