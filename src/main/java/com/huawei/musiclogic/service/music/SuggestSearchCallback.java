/*
 * Splits a MusicSearchRsp into copies of its music, artist, album, playlist and video lists plus
 * its suggestion string, and returns all six as the callback arguments for a SuggestSearchTask.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.musicsdk.request.bean.ArtistInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.SimplePlayList;
import com.huawei.musicsdk.request.musicinfo.musicsearch.MusicSearchRsp;

import java.util.ArrayList;

class SuggestSearchCallback extends SDKCallbackBridge {
    final SuggestSearchTask outer;

    SuggestSearchCallback(SuggestSearchTask suggestSearchCommand, DownloadDispatcher dispatcher) {
        super(dispatcher);
        outer = suggestSearchCommand;
    }

    @Override
    protected Object[] adjust(BaseRequest request, DownloadRequest2 downloadRequest) {
        MusicSearchRsp rsp = (MusicSearchRsp)request.getResponse();
        String suggestion = rsp.getSuggestion();
        // Each list stays null when the response's matching list is null, so receivers must tell
        // null apart from an empty copy.
        ArrayList<MusicContent> musicList = null;
        ArrayList<ArtistInfo> singerList = null;
        ArrayList<AlbumInfo> albumList = null;
        ArrayList<SimplePlayList> plList = null;
        ArrayList<MusicContent> vediosList = null;

        if (rsp.getMusicContentList() != null) {
            musicList = new ArrayList<MusicContent>();
            musicList.addAll(rsp.getMusicContentList());
        }

        if (rsp.getArtistInfoList() != null) {
            singerList = new ArrayList<ArtistInfo>();
            singerList.addAll(rsp.getArtistInfoList());
        }

        if (rsp.getAlbumInfoList() != null) {
            albumList = new ArrayList<AlbumInfo>();
            albumList.addAll(rsp.getAlbumInfoList());
        }
        
        if (rsp.getPlayLists() != null) {
            plList = new ArrayList<SimplePlayList>();
            plList.addAll(rsp.getPlayLists());
        }

        // Video entries use the same MusicContent type as songs but come from getVideoContentList.
        if (rsp.getVideoContentList() != null) {
            vediosList = new ArrayList<MusicContent>();
            vediosList.addAll(rsp.getVideoContentList());
        }
        
        // The array always has six elements in this fixed order: index 0 music, 1 artists, 2
        // albums, 3 playlists, 4 videos, 5 the suggestion; e.g. a response with only songs gives a
        // list at 0 and nulls at 1 to 4.
        return new Object[] { musicList, singerList, albumList, plList, vediosList, suggestion };
    }
};
