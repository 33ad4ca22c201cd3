/*
 * Parses a singer query response: parseJson copies the inherited recordSum counter and turns each
 * element of "artistInfoList" into an ArtistInfo that parses its own JSON object, appended in
 * array order. A null input changes nothing, and toString reports both the counter and the list.
 */
package com.huawei.musicsdk.request.musicinfo.querysingerinfo;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.ArtistInfo;

import java.util.Vector;

/**
 * QuerySingerInfo的响应实现类
 *
 */
public class QuerySingerInfoRsp extends BaseResponse {
    /**
     * Null until a non-empty "artistInfoList" array is parsed; it then holds ArtistInfo objects in
     * the order the array gives them.
     */
    private Vector artistInfoList;

    public Vector getArtistInfoList() {
        return artistInfoList;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        if (null != jsonObject) {

            if (jsonObject.has("recordSum")) {
                // The inherited recordSum field is read as a number.
                recordSum = jsonObject.getInt("recordSum");
            }

            if (jsonObject.has("artistInfoList")) {
                JsonArray artistInfoListArray = jsonObject.getJsonArray("artistInfoList");

                // A missing or empty array keeps the previous list, so getArtistInfoList may
                // return null. A non-empty array always installs a new Vector; for example, three
                // entries give a Vector of size three.
                if ((null != artistInfoListArray) && (artistInfoListArray.length() > 0)) {
                    artistInfoList = new Vector();
                    for (int index = 0; index < artistInfoListArray.length(); index++) {
                        JsonObject childJsonObject = artistInfoListArray.getJsonObject(index);

                        ArtistInfo artistInfo = new ArtistInfo();
                        artistInfo.parseJson(childJsonObject);
                        artistInfoList.addElement(artistInfo);
                    }
                }
            }
        }
    }

    public void setArtistInfoList(Vector artistInfoList) {
        this.artistInfoList = artistInfoList;
    }

    @Override
    public String toString() {
        return "QuerySingerInfoRsp [recordSum=" + recordSum + ", artistInfoList=" + artistInfoList + "]";
    }

}
