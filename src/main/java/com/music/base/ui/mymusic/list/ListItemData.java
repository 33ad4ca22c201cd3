/*
 * Mutable data for one list row, filled through setters and read by ListItemViewTool when it binds
 * the row's views. Which info object matters depends on the source: selflist rows read the
 * playlist info, sysalbums rows the album info and playlist rows the list result info. A row whose
 * needed object is null is left unbound by its binder.
 */
package com.music.base.ui.mymusic.list;

import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.musicsdk.request.bean.ListResultInfo;
import com.huawei.musicsdk.request.bean.PlayListInfo;

public class ListItemData {
    private ItemType itemType;
    private ItemSource source;
    private SortDirection sortDirection;
    private String text;
    // 专辑信息
    private AlbumInfo albumInfo;
    // 我创建的歌单信息
    private PlayListInfo playListInfo;
    // 歌单信息
    private ListResultInfo listResultInfo;
    /**
     * Read only by bindCountText, and shown there only when above zero, as a formatted prefix
     * before the song count.
     */
    private int count;
    /**
     * Song total. bindCountText uses the singular word for 1 or less, and formatCount shows it
     * blank when zero or less.
     */
    private int songCount;
    private boolean flagged;
    
    public AlbumInfo getAlbumInfo()
    {
        return albumInfo;
    }

    public void setAlbumInfo(AlbumInfo albumInfo)
    {
        this.albumInfo = albumInfo;
    }

    public PlayListInfo getPlayListInfo()
    {
        return playListInfo;
    }

    public void setPlayListInfo(PlayListInfo playListInfo)
    {
        this.playListInfo = playListInfo;
    }

    public ListResultInfo getListResultInfo()
    {
        return listResultInfo;
    }

    public void setListResultInfo(ListResultInfo listResultInfo)
    {
        this.listResultInfo = listResultInfo;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public int getSongCount()
    {
        return songCount;
    }

    public void setSongCount(int songCount)
    {
        this.songCount = songCount;
    }

    public void setFlagged(boolean flagged)
    {
        this.flagged = flagged;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    public ItemSource getSource() {
        return source;
    }

    public void setSource(ItemSource source) {
        this.source = source;
    }

    public SortDirection getSortDirection() {
        return sortDirection;
    }

    public void setSortDirection(SortDirection sortDirection) {
        this.sortDirection = sortDirection;
    }

    public String getText() {
        return text;
    }
}
