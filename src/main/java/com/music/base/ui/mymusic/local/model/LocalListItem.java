package com.music.base.ui.mymusic.local.model;

import com.huawei.musiclogic.model.mymusic.LocalAlbumData;
import com.huawei.musiclogic.model.mymusic.LocalFolderData;
import com.huawei.musiclogic.model.mymusic.LocalMusicData;
import com.huawei.musiclogic.model.mymusic.LocalSingerData;

/**
 * One row of a local music list: a song, an album, a singer or a folder (the adapter's list type
 * says which one is set), with the group it belongs to and how its header and dividers show.
 */
public class LocalListItem {
    private LocalMusicData music;

    private LocalAlbumData album;

    private LocalSingerData singer;

    private LocalFolderData folder;

    /**
     * Group (e.g. first letter) of the row; null in the flat song lists of one album, singer or
     * folder.
     */
    private String groupKey;

    /**
     * The first row of its group, which shows the group's header above it.
     */
    private boolean header;

    private boolean lastInGroup;

    private boolean bottomDivider;

    public LocalMusicData getMusic() {
        return music;
    }

    public void setMusic(LocalMusicData music) {
        this.music = music;
    }

    public LocalAlbumData getAlbum() {
        return album;
    }

    public void setAlbum(LocalAlbumData album) {
        this.album = album;
    }

    public LocalSingerData getSinger() {
        return singer;
    }

    public void setSinger(LocalSingerData singer) {
        this.singer = singer;
    }

    public LocalFolderData getFolder() {
        return folder;
    }

    public void setFolder(LocalFolderData folder) {
        this.folder = folder;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public void setLastInGroup(boolean lastInGroup) {
        this.lastInGroup = lastInGroup;
    }

    public boolean isBottomDivider() {
        return bottomDivider;
    }

    public void setBottomDivider(boolean bottomDivider) {
        this.bottomDivider = bottomDivider;
    }

    /**
     * The pinned header shows the group of the row under it; rows of an ungrouped list have none.
     */
    public boolean isHeaderVisible() {
        return groupKey != null;
    }
}
