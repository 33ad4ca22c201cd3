/*
 * Parses a recommendation response: parseJson reads the "musicContents" array and turns each
 * element into a MusicContent that fills itself from its own JSON object, appended in array order.
 * Callers read the result through getMusicContents or replace it with setMusicContents.
 */
package com.huawei.musicsdk.request.musicinfo.queryrecommend;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.MusicContent;

import java.util.Vector;

/**
 * queryRecommend的响应实现类
 *
 *
 */
public class QueryRecommendRsp extends BaseResponse {
    /**
     * Stays null until parseJson sees a non-empty "musicContents" array, and holds MusicContent
     * objects rather than raw JSON.
     */
    private Vector musicContents;

    public Vector getMusicContents() {
        return musicContents;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        if ((null != jsonObject) && (jsonObject.has("musicContents"))) {
            JsonArray musicContentsArray = jsonObject.getJsonArray("musicContents");

            // A null input, a missing key or an empty array leaves the field as it was, so a fresh
            // response reports null rather than an empty Vector.
            if ((null != musicContentsArray) && (musicContentsArray.length() > 0)) {
                musicContents = new Vector();
                for (int index = 0; index < musicContentsArray.length(); index++) {
                    JsonObject childJsonObject = musicContentsArray.getJsonObject(index);
                    MusicContent musicContent = new MusicContent();
                    musicContent.parseJson(childJsonObject);
                    musicContents.addElement(musicContent);
                }
            }
        }
    }

    public void setMusicContents(Vector musicContents) {
        this.musicContents = musicContents;
    }

    @Override
    public String toString() {
        return "QueryRecommendRsp [musicContents=" + musicContents + "]";
    }
}
