package com.music.base.ui.music.list.model;

import com.huawei.musicsdk.request.bean.ListResultInfo;
import com.huawei.musicsdk.request.bean.SimplePlayList;

/**
 * One cell of a playlist grid. A checkable cell is read as a playlist (getPlayList), any other
 * cell as a list result (getInfo).
 */
public class ListItemModel {
    private SimplePlayList playList;

    private ListResultInfo info;

    private boolean checkable;

    public SimplePlayList getPlayList() {
        return playList;
    }

    public void setPlayList(SimplePlayList playList) {
        this.playList = playList;
    }

    public ListResultInfo getInfo() {
        return info;
    }

    public void setInfo(ListResultInfo info) {
        this.info = info;
    }

    public boolean isPlayList() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }
}
