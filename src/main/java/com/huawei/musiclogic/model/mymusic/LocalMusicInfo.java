package com.huawei.musiclogic.model.mymusic;

import android.database.Cursor;

/**
 * One audio file of the device as MediaStore lists it. MediaStore gives no artist id, so
 * getArtistId stays null and singers of such files are told apart by name.
 */
public class LocalMusicInfo {

    private String id;

    private String musicName;

    private String artistId;

    private String artistName;

    private String albumId;

    private String albumName;

    private String musicPath;

    /**
     * Reads the current row of a cursor over LocalMusicLoader's projection: title, duration,
     * artist, _id, _display_name, _data, album, album_id, mime_type.
     */
    public static LocalMusicInfo localMusicDataByCursor(Cursor cursor) {
        LocalMusicInfo info = new LocalMusicInfo();
        info.musicName = cursor.getString(0);
        info.artistName = cursor.getString(2);
        info.id = cursor.getString(3);
        info.musicPath = cursor.getString(5);
        info.albumName = cursor.getString(6);
        info.albumId = cursor.getString(7);
        return info;
    }

    public String getId() {
        return id;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getArtistId() {
        return artistId;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getMusicPath() {
        return musicPath;
    }
}
