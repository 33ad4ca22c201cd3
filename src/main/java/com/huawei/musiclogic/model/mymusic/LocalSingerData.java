/*
 * Made through defaultLocalSinger with an empty song list. getMusics returns that same list, so
 * callers add the singer's songs through it, and getMusicCount reports how many they added.
 */
package com.huawei.musiclogic.model.mymusic;

import java.util.ArrayList;
import java.util.List;

/**
 * The local songs of one singer.
 */
public class LocalSingerData {

    private String singerId;

    private String singerName;

    private List<LocalMusicData> musics = new ArrayList<>();

    /**
     * Same key rule as LocalAlbumData.generatePk.
     */
    public static String generatePk(String id, String name) {
        // A null id and the name "X" give "|X", and the id "7" with the name "X" gives "7|X", so
        // the two end up under different keys.
        return LocalAlbumData.generatePk(id, name);
    }

    /**
     * Neither value is checked, so a null id or name is stored as it is.
     */
    public static LocalSingerData defaultLocalSinger(String singerId, String singerName) {
        LocalSingerData singer = new LocalSingerData();
        singer.singerId = singerId;
        singer.singerName = singerName;
        return singer;
    }

    public String getSingerId() {
        return singerId;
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
