package com.huawei.musicsdk.request.userinfo.queryalbummusicdownInfo;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.MusicDownObject;

import java.util.Vector;

/**
 * Query album music down info <p>
 */
public class QueryAlbumMusicDownInfoRsp extends BaseResponse {

    /**
     * TAG
     */
    private static final String TAG = "QueryAlbumMusicDownInfoRsp";

    /**
     * music down objects
     */
    private Vector musicdownInfoList;

    /**
     * Get the MusicdownInfoList
     * <p>
     * @return Vector type MusicdownInfoList
     */
    public Vector getMusicdownInfoList() {
        return musicdownInfoList;
    }

    /**
     * Set the MusicdownInfoList
     * <p>
     * @param musicdownInfoList Vector type musicdownInfoList
     */
    public void setMusicdownInfoList(Vector musicdownInfoList) {
        this.musicdownInfoList = musicdownInfoList;
    }

    @Override
    public String toString() {
        return "QueryAlbumMusicDownInfoRsp [musicdownInfoList=" + musicdownInfoList + "]";
    }

    /**
     * Get album music down info
     *
     * @param jsonObject JsonObject type jsonObject
     * @throws JsonException Exception
     */
    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        if (jsonObject != null) {
            if (jsonObject.has("recordSum")) {
                // recordSum is inherited from BaseResponse and is taken as sent, not checked
                // against the list size.
                recordSum = jsonObject.getInt("recordSum");
            }
            // This response reads "musicDownObjectList", not the "musicdownInfoList" key used by
            // QueryMusicDownInfoRsp.
            if (jsonObject.has("musicDownObjectList")) {
                JsonArray jsonArray = jsonObject.getJsonArray("musicDownObjectList");
                // A missing or empty array leaves musicdownInfoList unset, null on a fresh
                // instance, not an empty Vector, so callers must check for null.
                if (jsonArray != null && jsonArray.length() > 0) {
                    // A new Vector replaces any earlier list, so parsing twice does not append.
                    musicdownInfoList = new Vector();
                    // Entries keep the array's order, and each holds a MusicDownObject.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        MusicDownObject musicdownInfo = new MusicDownObject();
                        musicdownInfo.parseJson(jsonArray.getJsonObject(i));
                        musicdownInfoList.addElement(musicdownInfo);
                    }
                }
            }
        }
    }

}
