/*
 * Marks entry data as local (code 1) or online (code 2); fromCode maps every code except 1 to
 * online.
 */
package com.huawei.musiclogic.service.player.info;

public enum PlayDataType
{
    local(1), online(2);
    
    int code;
    
    private PlayDataType(int code)
    {
        this.code = code;
    }
    
    public int getCode()
    {
        return code;
    }
    
    public static PlayDataType fromCode(int code)
    {
        switch (code)
        {
            case 1:
                return local;
            default:
                return online;
        }
    }
    
}
