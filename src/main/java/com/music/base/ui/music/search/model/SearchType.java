package com.music.base.ui.music.search.model;

/**
 * music search type enum.<br/>
 */
public enum SearchType
{
    /**
     * catalog marks a header row; the other values each pick a result layout.
     */
    catalog, singer, album, music, video, playlist,
}
