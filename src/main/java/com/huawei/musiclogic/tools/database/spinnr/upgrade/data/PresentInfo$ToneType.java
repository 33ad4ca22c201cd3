/*
 * Lists two tone qualities, each paired with a numeric code that getType returns.
 */
package com.huawei.musiclogic.tools.database.spinnr.upgrade.data;

/**
 * Presenttype of toneType data enum
 * 
 */
public enum PresentInfo$ToneType
{
    /**
     * 标准音质
     */
    STANDAR_QUALITY(1),
    /**
     * 高音质
     */
    HIGH_QUALITY(2);

    private int type;

    private PresentInfo$ToneType(int type)
    {
        this.type = type;
    }

    public int getType()
    {
        return type;
    }

}
