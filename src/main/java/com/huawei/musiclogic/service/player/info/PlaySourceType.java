/*
 * Names an entry's source as local (1), offline (2) or download (3); fromCode maps any other code,
 * including 0, to local.
 */
package com.huawei.musiclogic.service.player.info;

public enum PlaySourceType
{
    local(1), offline(2), download(3);
    
    int code;
    
    private PlaySourceType(int code)
    {
        this.code = code;
    }
    
    public int getCode()
    {
        return code;
    }
    
    public static PlaySourceType fromCode(int code)
    {
        switch (code)
        {
            case 2:
                return offline;
            case 3:
                return download;
            default:
                return local;
        }
    }
    
}
