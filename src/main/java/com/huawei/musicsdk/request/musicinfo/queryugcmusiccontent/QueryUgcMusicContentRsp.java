/*
 * Parses a UGC music content response: recordSum from BaseResponse is set when present, and each
 * element of "musicContentList" becomes a MusicContent that fills itself from its own JSON object,
 * collected in array order. toString reports the counter and the list together.
 */
package com.huawei.musicsdk.request.musicinfo.queryugcmusiccontent;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.MusicContent;

import java.util.Vector;

/**
 * QueryUgcMusicContent的响应实现类
 *
 */
public class QueryUgcMusicContentRsp extends BaseResponse {
    /**
     * Null until a non-empty "musicContentList" array is parsed.
     */
    private Vector musicContentList;

    public Vector getMusicContentList() {
        return musicContentList;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // The argument must be non-null, because has is called on it with no check first.
        if (jsonObject.has("recordSum")) {
            recordSum = jsonObject.getInt("recordSum");
        }

        if (jsonObject.has("musicContentList")) {
            JsonArray musicContentListArray = jsonObject.getJsonArray("musicContentList");
            // A null or empty array leaves musicContentList unchanged; a non-empty one replaces it
            // with a new Vector, so entries from earlier parses are not kept.
            if ((null != musicContentListArray) && (musicContentListArray.length() > 0)) {
                musicContentList = new Vector();
                for (int index = 0; index < musicContentListArray.length(); index++) {
                    JsonObject detailJsonObject = musicContentListArray.getJsonObject(index);

                    MusicContent musicContent = new MusicContent();
                    musicContent.parseJson(detailJsonObject);
                    musicContentList.addElement(musicContent);
                }
            }
        }
    }

    public void setMusicContentList(Vector musicContentList) {
        this.musicContentList = musicContentList;
    }

    @Override
    public String toString() {
        return "QueryUgcMusicContentRsp [recordSum=" + recordSum + ", musicContentList=" + musicContentList + "]";
    }

}
