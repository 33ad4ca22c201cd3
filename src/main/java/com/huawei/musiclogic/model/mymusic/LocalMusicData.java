/*
 * Describes one local track (album, artist, title and file path) together with its LocalType and,
 * optionally, the MusicContent or LocalMusicInfo it came from. There are two ways to fill it.
 * createLocalData builds an instance from a DownloadTask's content and local path, and
 * fillByOtherLocalMusic copies fields from a previously set LocalMusicInfo. The fields are plain
 * mutable values with no checks, so whichever fill runs last decides their values.
 */
package com.huawei.musiclogic.model.mymusic;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musicsdk.request.bean.MusicContent;

/**
 * 音乐信息，封装Music的各种来源
 */
public class LocalMusicData {

    private static final String TAG = "LocalMusicData";

    private LocalType localType;

    /**
     * Holds the music code for entries built from downloads, or the LocalMusicInfo id after
     * fillByOtherLocalMusic.
     */
    private String localMusicId;

    /**
     * 专辑ID
     */
    private String albumId;

    /**
     * 专辑名
     */
    private String albumName;

    /**
     * 歌手ID
     */
    private String artistId;

    /**
     * 歌手名
     */
    private String artistName;

    /**
     * 声音标题
     */
    private String title;

    /**
     * 声音路径
     */
    private String songPath;

    private MusicContent musicContent;

    private LocalMusicInfo localMusicInfo;

    public void setSongPath(String songPath) {
        this.songPath = songPath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public MusicContent getMusicContent() {
        return musicContent;
    }

    public void setMusicContent(MusicContent musicContent) {
        this.musicContent = musicContent;
    }

    public LocalType getLocalType() {
        return localType;
    }

    public void setLocalType(LocalType localType) {
        this.localType = localType;
    }

    public String getLocalMusicId() {
        return localMusicId;
    }

    public void setLocalMusicId(String localMusicId) {
        this.localMusicId = localMusicId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public LocalMusicInfo getLocalMusicInfo() {
        return localMusicInfo;
    }

    public void setLocalMusicInfo(LocalMusicInfo localMusicInfo) {
        this.localMusicInfo = localMusicInfo;
    }

    /**
     * Requires setLocalMusicInfo to be called first; with no info set, this method does nothing.
     * Otherwise it overwrites all seven descriptive fields, copying nulls from the info as well,
     * and leaves musicContent and localType untouched.
     */
    public void fillByOtherLocalMusic() {
        if (localMusicInfo != null) {
            localMusicId = localMusicInfo.getId();
            albumId = localMusicInfo.getAlbumId();
            albumName = localMusicInfo.getAlbumName();
            artistId = localMusicInfo.getArtistId();
            artistName = localMusicInfo.getArtistName();
            title = localMusicInfo.getMusicName();
            songPath = localMusicInfo.getMusicPath();
        }
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public String getTitle() {
        return title;
    }

    public String getSongPath() {
        return songPath;
    }

    /**
     * Returns null when the task or its content is null. The id, title and path come from the
     * content's music code, the content's music name and the task's local path.
     */
    public static LocalMusicData createLocalData(DownloadTask downloadTask, LocalType localType) {
        Logger2.debug(TAG, "createLocalData begin");
        if (downloadTask == null) {
            return null;
        }

        MusicContent musicContent = downloadTask.getMusic();
        if (musicContent == null) {
            return null;
        }

        LocalMusicData data = new LocalMusicData();
        data.setLocalType(localType);
        data.setMusicContent(downloadTask.getMusic());

        data.setLocalMusicId(musicContent.getMusicCode());

        data.setTitle(musicContent.getMusicName());

        data.setSongPath(downloadTask.getLocalPath());

        // 专辑信息
        if (musicContent.getAlbumInfos() != null && !musicContent.getAlbumInfos().isEmpty()) {
            data.setAlbumName(musicContent.getAlbumInfos().get(0).getName());
            data.setAlbumId(musicContent.getAlbumInfos().get(0).getCode());
        }

        // 歌手信息
        if (musicContent.getArtistNamePair() != null && !musicContent.getArtistNamePair().isEmpty()) {
            data.setArtistName(musicContent.getArtistNamePair().get(0).getName());
            data.setArtistId(musicContent.getArtistNamePair().get(0).getCode());
        }
        // When the content has a non-empty UGC user whose nickname is also non-empty, that
        // nickname replaces the artist name. artistId still keeps the first artist's code.
        if (!StringUtils.isEmpty(musicContent.getUgcUser()) && musicContent.getUserInfo() != null
                        && !StringUtils.isEmpty(musicContent.getUserInfo().getNickName())) {
            data.setArtistName(musicContent.getUserInfo().getNickName());
        }

        Logger2.debug(TAG, "createLocalData end");
        return data;
    }

    /**
     * 本地音乐的类型
     */
    public enum LocalType {
        /**
         * 本地的
         */
        local,

        /**
         * 离线的
         */
        offline,

        /**
         * 下载的
         */
        download
    }
}
