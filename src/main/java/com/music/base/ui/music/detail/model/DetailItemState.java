/*
 * Mutable per-item state for a detail screen entry. It holds the song, its download task, artist
 * or user info, a label and a position, plus loading and pending flags. Each field is set on its
 * own through its setter, and nothing validates or links the fields together.
 */
package com.music.base.ui.music.detail.model;

import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musicsdk.request.bean.ArtistInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.UGCUserInfo;

public class DetailItemState {
    private MusicContent content;

    private DownloadTask downloadTask;

    private ArtistInfo artistInfo;

    private UGCUserInfo userInfo;

    private String label;

    private int position;

    /**
     * Both flags start false, so a new state reads as neither loading nor pending until a setter
     * changes it.
     */
    private boolean loading = false;

    private boolean pending = false;

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public MusicContent getContent() {
        return this.content;
    }

    public void setContent(MusicContent content) {
        this.content = content;
    }

    public DownloadTask getDownloadTask() {
        return this.downloadTask;
    }

    public void setDownloadTask(DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    /**
     * Null-safe shortcut: with no download task set, the status comes back null instead of
     * throwing, so callers must treat null as no download.
     */
    public DownloadTask.Status getDownloadStatus() {
        return this.downloadTask == null ? null : this.downloadTask.getStatus();
    }

    public ArtistInfo getArtistInfo() {
        return this.artistInfo;
    }

    public void setArtistInfo(ArtistInfo artistInfo) {
        this.artistInfo = artistInfo;
    }

    public UGCUserInfo getUserInfo() {
        return this.userInfo;
    }

    public void setUserInfo(UGCUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isPending() {
        return this.pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isLoading() {
        return this.loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
