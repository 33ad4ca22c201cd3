package com.huawei.musiclogic.tools.database.spinnr.upgrade.data;

/**
 * Download data bean enum
 * 
 */
public enum OfflineDownLoadBean$Language
{
    /**
     * ARABIC
     */
    ARABIC(4),
    /**
     * CHINESE
     */
    CHINESE(1),
    /**
     * ENGLISH
     */
    ENGLISH(2),
    /**
     * FRENCH
     */
    FRENCH(3);

    private int code;

    /**
     * Codes match the language column values. Declaration order differs from code order, so use
     * getCode, never ordinal().
     */
    private OfflineDownLoadBean$Language(int code)
    {
        this.code = code;
    }

    /**
     * get enum code
     * 
     * @return int
     */
    public int getCode()
    {
        return code;
    }
}
