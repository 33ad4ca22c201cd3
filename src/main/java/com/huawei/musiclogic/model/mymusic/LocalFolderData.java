/*
 * A mutable holder filled through setters. The song list starts empty, and getMusics returns that
 * same list, so callers add a folder's songs through it.
 */
package com.huawei.musiclogic.model.mymusic;

import java.util.ArrayList;
import java.util.List;

/**
 * The local songs of one directory: folderName is its last path segment, folderPath its parent.
 */
public class LocalFolderData {

    private String folderName;

    private String folderPath;

    private List<LocalMusicData> musics = new ArrayList<>();

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public List<LocalMusicData> getMusics() {
        return musics;
    }

    /**
     * The number of songs added through getMusics so far, 0 for a new folder.
     */
    public int getMusicCount() {
        return musics.size();
    }
}
