package com.huawei.musiclogic.model.mymusic;

/**
 * The local singers grouped by first character, as LocalMusicQueryResult builds them.
 */
public class SingerGroupList extends GroupList<LocalSingerData> {
}
