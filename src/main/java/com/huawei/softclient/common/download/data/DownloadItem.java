/*
 * Holds one download's identity, source url, target and temporary paths, sizes, state, owner and
 * extra data as getter and setter pairs. Boxed types let a member stay null when it is not given.
 */
package com.huawei.softclient.common.download.data;

/**
 * One row of the DownloadItem table. Members left null are not written by updates and not matched
 * by templates. States: 0 prepared, 1 running, 2 paused, 3 cancelled, 4 completed, 5 error,
 * 6 waiting.
 */
public class DownloadItem {
    /**
     * Boxed like most members, so a null id can stand for an item with no id yet.
     */
    private Integer id;

    private String name;

    private String url;

    private Long totalSize;

    private Long downloadedSize;

    /**
     * Holds one of the state codes listed above, or null when no state is given.
     */
    private Integer state;

    private String downloadPath;

    private String tempPath;

    private String foreignKey;

    /**
     * A primitive, so it always holds a value, false by default, and cannot be left null the way
     * the boxed members can.
     */
    private boolean clearItemOnComplete;

    private Integer downloadType;

    /**
     * A number, while completeTime below is kept as text.
     */
    private Long lastUseTime;

    private String extraData1;

    private String extraData2;

    private String userId;

    /**
     * Stored as text, unlike the numeric lastUseTime.
     */
    private String completeTime;

    private String serviceId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(Long totalSize) {
        this.totalSize = totalSize;
    }

    public Long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(Long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getTempPath() {
        return tempPath;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public String getForeignKey() {
        return foreignKey;
    }

    public void setForeignKey(String foreignKey) {
        this.foreignKey = foreignKey;
    }

    public boolean isClearItemOnComplete() {
        return clearItemOnComplete;
    }

    public void setClearItemOnComplete(boolean clearItemOnComplete) {
        this.clearItemOnComplete = clearItemOnComplete;
    }

    public Integer getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(Integer downloadType) {
        this.downloadType = downloadType;
    }

    public Long getLastUseTime() {
        return lastUseTime;
    }

    public void setLastUseTime(Long lastUseTime) {
        this.lastUseTime = lastUseTime;
    }

    public String getExtraData1() {
        return extraData1;
    }

    public void setExtraData1(String extraData1) {
        this.extraData1 = extraData1;
    }

    public String getExtraData2() {
        return extraData2;
    }

    public void setExtraData2(String extraData2) {
        this.extraData2 = extraData2;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    @Override
    public String toString() {
        // Shows only identity, state, progress, foreign key and download path. Progress prints as
        // downloaded/total, for example 512/2048, and unset members print as null.
        return "DownloadItem[id=" + id + ", name=" + name + ", state=" + state + ", " + downloadedSize + "/"
                + totalSize + ", foreignKey=" + foreignKey + ", downloadPath=" + downloadPath + "]";
    }
}
