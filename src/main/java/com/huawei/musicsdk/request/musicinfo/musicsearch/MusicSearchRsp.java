package com.huawei.musicsdk.request.musicinfo.musicsearch;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.musicsdk.request.bean.ArtistInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.SimplePlayList;
import com.huawei.musicsdk.request.bean.UGCUserInfo;

import java.util.Vector;

/**
 * Response of musicSearch: one list for each kind of result; the lists the reply has no items
 * for stay null.
 */
public class MusicSearchRsp extends BaseResponse {

    /**
     * corrected words, when the server suggests some
     */
    private String suggestion;

    /**
     * songs found
     */
    private Vector musicContentList;

    /**
     * singers found
     */
    private Vector artistInfoList;

    /**
     * albums found
     */
    private Vector albumInfoList;

    /**
     * playlists found
     */
    private Vector playLists;

    /**
     * videos found
     */
    private Vector videoContentList;

    /**
     * users found
     */
    private Vector ugcUserInfoList;

    public String getSuggestion() {
        return suggestion;
    }

    public Vector getMusicContentList() {
        return musicContentList;
    }

    public Vector getArtistInfoList() {
        return artistInfoList;
    }

    public Vector getAlbumInfoList() {
        return albumInfoList;
    }

    public Vector getPlayLists() {
        return playLists;
    }

    public Vector getVideoContentList() {
        return videoContentList;
    }

    public Vector getUgcUserInfoList() {
        return ugcUserInfoList;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // a null object or a missing key leaves the field as it was
        if (null != jsonObject) {
            // recordSum is the inherited total of all pages
            if (jsonObject.has("recordSum")) {
                recordSum = jsonObject.getInt("recordSum");
            }
            if (jsonObject.has("suggestion")) {
                suggestion = jsonObject.getString("suggestion");
            }
            if (jsonObject.has("musicContentList")) {
                JsonArray array = jsonObject.getJsonArray("musicContentList");
                // an empty array leaves the list null, as in the other responses
                if (null != array && array.length() > 0) {
                    musicContentList = new Vector();
                    for (int i = 0; i < array.length(); i++) {
                        MusicContent item = new MusicContent();
                        item.parseJson(array.getJsonObject(i));
                        musicContentList.addElement(item);
                    }
                }
            }
            if (jsonObject.has("artistInfoList")) {
                JsonArray array = jsonObject.getJsonArray("artistInfoList");
                // an empty array leaves the list null, as in the other responses
                if (null != array && array.length() > 0) {
                    artistInfoList = new Vector();
                    for (int i = 0; i < array.length(); i++) {
                        ArtistInfo item = new ArtistInfo();
                        item.parseJson(array.getJsonObject(i));
                        artistInfoList.addElement(item);
                    }
                }
            }
            if (jsonObject.has("albumInfoList")) {
                JsonArray array = jsonObject.getJsonArray("albumInfoList");
                // an empty array leaves the list null, as in the other responses
                if (null != array && array.length() > 0) {
                    albumInfoList = new Vector();
                    for (int i = 0; i < array.length(); i++) {
                        AlbumInfo item = new AlbumInfo();
                        item.parseJson(array.getJsonObject(i));
                        albumInfoList.addElement(item);
                    }
                }
            }
            if (jsonObject.has("playLists")) {
                JsonArray array = jsonObject.getJsonArray("playLists");
                // an empty array leaves the list null, as in the other responses
                if (null != array && array.length() > 0) {
                    playLists = new Vector();
                    for (int i = 0; i < array.length(); i++) {
                        SimplePlayList item = new SimplePlayList();
                        item.parseJson(array.getJsonObject(i));
                        playLists.addElement(item);
                    }
                }
            }
            if (jsonObject.has("videoContentList")) {
                JsonArray array = jsonObject.getJsonArray("videoContentList");
                // an empty array leaves the list null, as in the other responses
                if (null != array && array.length() > 0) {
                    videoContentList = new Vector();
                    for (int i = 0; i < array.length(); i++) {
                        MusicContent item = new MusicContent();
                        item.parseJson(array.getJsonObject(i));
                        videoContentList.addElement(item);
                    }
                }
            }
            if (jsonObject.has("ugcUserInfoList")) {
                JsonArray array = jsonObject.getJsonArray("ugcUserInfoList");
                // an empty array leaves the list null, as in the other responses
                if (null != array && array.length() > 0) {
                    ugcUserInfoList = new Vector();
                    for (int i = 0; i < array.length(); i++) {
                        UGCUserInfo item = new UGCUserInfo();
                        item.parseJson(array.getJsonObject(i));
                        ugcUserInfoList.addElement(item);
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        return "MusicSearchRsp [recordSum=" + recordSum + ", suggestion=" + suggestion + ", musicContentList=" + musicContentList + ", artistInfoList=" + artistInfoList + ", albumInfoList=" + albumInfoList + ", playLists=" + playLists + ", videoContentList=" + videoContentList + ", ugcUserInfoList=" + ugcUserInfoList + "]";
    }
}
