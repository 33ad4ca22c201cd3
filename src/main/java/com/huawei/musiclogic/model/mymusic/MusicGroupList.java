package com.huawei.musiclogic.model.mymusic;

/**
 * The local songs grouped by first character, as LocalMusicQueryResult builds them.
 */
public class MusicGroupList extends GroupList<LocalMusicData> {
}
