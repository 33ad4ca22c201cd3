package com.huawei.musiclogic.model.mymusic;

/**
 * The local albums grouped by first character, as LocalMusicQueryResult builds them.
 */
public class AlbumGroupList extends GroupList<LocalAlbumData> {
}
