package com.huawei.musiclogic.model.mymusic;

import java.util.ArrayList;
import java.util.List;

/**
 * The local songs of one album, with the singer of the song that opened it.
 */
public class LocalAlbumData {

    private String albumId;

    private String albumName;

    private String singerName;

    private List<LocalMusicData> musics = new ArrayList<>();

    /**
     * The key songs are grouped by: id and name together, so "1"/"A" and "1"/"B" stay apart; a null
     * part counts as "".
     */
    public static String generatePk(String id, String name) {
        return (id == null ? "" : id) + "|" + (name == null ? "" : name);
    }

    /**
     * An album named after the first song found in it; that song's artist becomes the album's
     * singer. The song itself is not added.
     */
    public static LocalAlbumData defaultAlbumForLocalMusic(String albumId, String albumName, LocalMusicData localMusic) {
        LocalAlbumData album = new LocalAlbumData();
        album.albumId = albumId;
        album.albumName = albumName;
        album.singerName = localMusic.getArtistName();
        return album;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getSingerName() {
        return singerName;
    }

    public List<LocalMusicData> getMusics() {
        return musics;
    }

    public int getMusicCount() {
        return musics.size();
    }
}
