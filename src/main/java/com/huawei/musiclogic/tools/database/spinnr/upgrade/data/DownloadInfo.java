package com.huawei.musiclogic.tools.database.spinnr.upgrade.data;

import com.huawei.softclient.common.database.Column;
import com.huawei.softclient.common.database.PrimaryKey;
import com.huawei.softclient.common.database.Table;

/**
 * Old download data bean: one row of download_info, joined to its DownloadItem by the foreign key
 * 
 */
@Table(name = DownloadInfo.DOWNLOAD_INFO_TABLE_NAME)
public class DownloadInfo
{
    public static final String DOWNLOAD_INFO_TABLE_NAME = "download_info";

    /**
     * foreign key of the download item
     */
    @PrimaryKey
    private String foreignKey;

    /**
     * music id
     */
    @Column
    private String musicId;

    /**
     * 服务ID
     */
    @Column
    private String presentId;

    /**
     * music type, a decimal number as text
     */
    @Column
    private String musicType;

    /**
     * 订购关系标识
     */
    @Column
    private String transactionId;

    public String getForeignKey()
    {
        return foreignKey;
    }

    public String getMusicId()
    {
        return musicId;
    }

    public String getPresentId()
    {
        return presentId;
    }

    public String getMusicType()
    {
        return musicType;
    }

    public String getTransactionId()
    {
        return transactionId;
    }
}
