package com.huawei.musiclogic.service.download.offline.bean;

import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.softclient.common.database.Column;
import com.huawei.softclient.common.database.Table;

/**
 * One row of offlineCategoryTable: a song of an offline unit (album, playlist or loose songs),
 * joined to its download task by foreignKey. Members left null are neither written by updates nor
 * matched by query templates.
 */
@Table(name = {"offlineCategoryTable"})
public class OfflineDbItem {

    @Column
    private String catelogid;

    /**
     * MusicOfflineInfo.OfflineType value, kept as an Integer so that a template without a type
     * matches every type.
     */
    @Column
    private Integer offlineType;

    @Column
    private String name;

    @Column
    private String singerName;

    /**
     * PictureInfo as JSON text.
     */
    @Column
    private String pictureInfo;

    @Column
    private String foreignKey;

    @Column
    private String userId;

    @Column
    private Long offlineTime;

    @Column
    private String ext1;

    @Column
    private String ext2;

    @Column
    private String ext3;

    /**
     * Takes catalog id, type, name, singer, picture, creation time and extras of the unit; the
     * foreign key and user id are left for the caller.
     */
    public static OfflineDbItem genDbItemByOfflineInfo(MusicOfflineInfo offlineInfo) {
        OfflineDbItem item = new OfflineDbItem();
        item.setCatelogid(offlineInfo.getId());
        if (offlineInfo.getOfflineType() != null) {
            item.setOfflineType(offlineInfo.getOfflineType().getValue());
        }
        item.setName(offlineInfo.getName());
        item.setSingerName(offlineInfo.getSingerName());
        if (offlineInfo.getPictureInfo() != null) {
            item.setPictureInfo(JsonUtil.pictureInfoToStr(offlineInfo.getPictureInfo()));
        }
        item.setOfflineTime(offlineInfo.getCreateTime());
        item.setExt1(offlineInfo.getExt1());
        item.setExt2(offlineInfo.getExt2());
        item.setExt3(offlineInfo.getExt3());
        return item;
    }

    public String getCatelogid() {
        return catelogid;
    }

    public void setCatelogid(String catelogid) {
        this.catelogid = catelogid;
    }

    /**
     * The stored type, or null for a number other than 1, 2 or 3.
     */
    public MusicOfflineInfo.OfflineType getOfflineType() {
        return MusicOfflineInfo.OfflineType.getOfflineType(getOfflineTypeInt());
    }

    /**
     * 0 when no type is stored.
     */
    public int getOfflineTypeInt() {
        return offlineType == null ? 0 : offlineType;
    }

    public void setOfflineType(int offlineType) {
        this.offlineType = offlineType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getPictureInfo() {
        return pictureInfo;
    }

    public void setPictureInfo(String pictureInfo) {
        this.pictureInfo = pictureInfo;
    }

    public String getForeignKey() {
        return foreignKey;
    }

    public void setForeignKey(String foreignKey) {
        this.foreignKey = foreignKey;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getOfflineTime() {
        return offlineTime;
    }

    public void setOfflineTime(Long offlineTime) {
        this.offlineTime = offlineTime;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }
}
