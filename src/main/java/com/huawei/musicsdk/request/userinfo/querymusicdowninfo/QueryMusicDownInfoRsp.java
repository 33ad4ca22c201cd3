/*
 * Turns a download-info reply into two Vectors, one of MusicDownInfo beans and one of
 * AlbumDownInfo beans, plus the inherited recordSum count. parseJson fills each list from its own
 * JSON array, in array order. It hands each element to the bean's own parseJson. Callers then read
 * the lists through the getters, and toString shows all three values.
 */
package com.huawei.musicsdk.request.userinfo.querymusicdowninfo;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.AlbumDownInfo;
import com.huawei.musicsdk.request.bean.MusicDownInfo;

import java.util.Vector;

/**
 * Query music down Info <p>
 */
public class QueryMusicDownInfoRsp extends BaseResponse {
    /**
     * music down info list
     */
    private Vector musicdownInfoList;

    /**
     * album down info list
     */
    private Vector albumDownInfoList;

    /**
     * Get the MusicdownInfoList
     * <p>
     * @return Vector type MusicdownInfoList
     */
    public Vector getMusicdownInfoList() {
        // Returns the stored Vector itself, not a copy. It is null until parseJson meets a
        // non-empty "musicdownInfoList" or the setter is called.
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

    /**
     * Get the AlbumDownInfoList
     * <p>
     * @return Vector type albumDownInfoList
     */
    public Vector getAlbumDownInfoList() {
        return albumDownInfoList;
    }

    /**
     * Set the AlbumDownInfoList
     * <p>
     * @param albumDownInfoList Vector type albumDownInfoList
     */
    public void setAlbumDownInfoList(Vector albumDownInfoList) {
        // Stores the given reference as is. A later parseJson call that finds a non-empty
        // "albumDownInfoList" replaces it with a new Vector.
        this.albumDownInfoList = albumDownInfoList;
    }


    /**
     * Get music down info
     *
     * @param jsonObject JsonObject type jsonObject
     * @throws JsonException Exception
     */
    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
          // A null input leaves every field unchanged and throws nothing.
          if (jsonObject != null) {
              if (jsonObject.has("recordSum")) {
                  // recordSum is a field inherited from BaseResponse. It is taken as sent and
                  // never checked against the sizes of the lists.
                  recordSum = jsonObject.getInt("recordSum");
              }
              if (jsonObject.has("musicdownInfoList")) {
                  JsonArray jsonArray = jsonObject.getJsonArray("musicdownInfoList");
                  // A missing or empty array creates no Vector, so the list keeps its earlier
                  // value. For example, [] on a fresh object leaves the getter returning null, not
                  // an empty Vector.
                  if (jsonArray != null && jsonArray.length() > 0) {
                      musicdownInfoList = new Vector();
                      // JSON element i becomes Vector index i. A JsonException from any element
                      // stops the parse and leaves a partly filled list.
                      for (int i = 0; i < jsonArray.length(); i++) {
                          MusicDownInfo musicdownInfo = new MusicDownInfo();
                          musicdownInfo.parseJson(jsonArray.getJsonObject(i));
                          musicdownInfoList.addElement(musicdownInfo);
                      }
                  }
              }
              if (jsonObject.has("albumDownInfoList")) {
                  JsonArray jsonArray = jsonObject.getJsonArray("albumDownInfoList");
                  if (jsonArray != null && jsonArray.length() > 0) {
                      // The second list is built the same way, but each element becomes an
                      // AlbumDownInfo, even though the local variable is named musicdownInfo.
                      albumDownInfoList = new Vector();
                      for (int i = 0; i < jsonArray.length(); i++) {
                          AlbumDownInfo musicdownInfo = new AlbumDownInfo();
                          musicdownInfo.parseJson(jsonArray.getJsonObject(i));
                          albumDownInfoList.addElement(musicdownInfo);
                      }
                  }
              }
          }
    }

    @Override
    public String toString() {
        // The Vectors print through their elements' own toString. A list that was never set prints
        // as null.
        return "QueryMusicDownInfoRsp [recordSum=" + recordSum + ", musicdownInfoList=" + musicdownInfoList + ", albumDownInfoList=" + albumDownInfoList + "]";
    }
}
