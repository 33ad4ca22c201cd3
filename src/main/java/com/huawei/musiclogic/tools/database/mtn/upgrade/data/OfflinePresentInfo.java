/*
 * Maps one row of offline_presentinfo_tab through the softclient database annotations, with
 * read-only getters for the stored foreign key and present id.
 */
package com.huawei.musiclogic.tools.database.mtn.upgrade.data;

import com.huawei.softclient.common.database.Column;
import com.huawei.softclient.common.database.PrimaryKey;
import com.huawei.softclient.common.database.Table;

/**
 * Present id of an offline song (offline_presentinfo_tab), joined to offline_streaming_down_tab
 * by the foreign key
 */
@Table (name = OfflinePresentInfo.OFFLINE_PRESENTINFO_TABLE)
public class OfflinePresentInfo
{
    public static final String OFFLINE_PRESENTINFO_TABLE = "offline_presentinfo_tab";

    // As the primary key, the foreign key is unique here, so each key has at most one present id
    // row.
    @PrimaryKey
    private String foreignkey;

    @Column
    private String presentId;

    public String getForeignkey()
    {
        return this.foreignkey;
    }

    public String getPresentId()
    {
        return this.presentId;
    }
}
