/*
 * Serializable bean pairing a radio list's result info with a content type and a source string.
 * The type defaults to FullTrack, so RadioAdapter treats an item as live only after
 * setContentType(LiveContent); the source is used only when a live playlist is built.
 */
package com.music.base.ui.music.radio.bean;

import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musicsdk.request.bean.ListResultInfo;

import java.io.Serializable;

public class RadioItem implements Serializable {
    private ListResultInfo info;

    private ResourceType contentType = ResourceType.FullTrack;

    private String source;

    public ListResultInfo getInfo() {
        return info;
    }

    public void setInfo(ListResultInfo info) {
        this.info = info;
    }

    public ResourceType getContentType() {
        return contentType;
    }

    public void setContentType(ResourceType contentType) {
        this.contentType = contentType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
