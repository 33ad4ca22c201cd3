/*
 * Mutable pair of content infos, first and second, with plain getters and setters. Both start
 * null, and each setter overwrites any previous value.
 */
package com.music.base.ui.music.home.adapter;

import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

public class ContentSimpleInfoHolder {
    private ContentSimpleInfo firstInfo;

    /**
     * Stays null until setSecondInfo is called. A pair filled with only one entry leaves it unset,
     * so readers must handle null here.
     */
    private ContentSimpleInfo secondInfo;

    public ContentSimpleInfo getFirstInfo() {
        return firstInfo;
    }

    public void setFirstInfo(ContentSimpleInfo contentSimpleInfo) {
        firstInfo = contentSimpleInfo;
    }

    public ContentSimpleInfo getSecondInfo() {
        return secondInfo;
    }

    public void setSecondInfo(ContentSimpleInfo contentSimpleInfo) {
        secondInfo = contentSimpleInfo;
    }
}
