package com.huawei.musiclogic.tools.database.spinnr.upgrade.data;

import com.huawei.softclient.common.database.Column;
import com.huawei.softclient.common.database.PrimaryKey;

/**
 * Old download data bean: one row of the DownloadItem table with the columns it has up to the user
 * id (DBProxy version 3). The upgrades read every row and write the table back from these beans,
 * so each column is mapped even where no getter reads it.
 * 
 */
public class DownloadItem
{
    @PrimaryKey
    private Integer id;

    @Column
    private String name;

    @Column
    private String url;

    @Column
    private Long totalSize;

    /**
     * 1: download, 3/6: cache, 4/7: offline play
     */
    @Column
    private Integer downloadType;

    @Column
    private Long downloadedSize;

    /**
     * 4: completed
     */
    @Column
    private Integer state;

    @Column
    private String downloadPath;

    @Column
    private String tempPath;

    @Column
    private String foreignKey;

    @Column
    private Boolean clearItemOnComplete;

    @Column
    private Long lastUseTime;

    /**
     * MusicContent as JSON text
     */
    @Column
    private String extraData1;

    @Column
    private String extraData2;

    @Column
    private String userId;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public Integer getDownloadType()
    {
        return downloadType;
    }

    public void setDownloadType(Integer downloadType)
    {
        this.downloadType = downloadType;
    }

    public Integer getState()
    {
        return state;
    }

    public void setState(Integer state)
    {
        this.state = state;
    }

    public String getForeignKey()
    {
        return foreignKey;
    }

    public void setForeignKey(String foreignKey)
    {
        this.foreignKey = foreignKey;
    }

    public void setExtraData1(String extraData1)
    {
        this.extraData1 = extraData1;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }
}
