package com.huawei.musiclogic.model.mymusic;

/**
 * The local folders grouped by first character, as LocalMusicQueryResult builds them.
 */
public class FolderGroupList extends GroupList<LocalFolderData> {
}
