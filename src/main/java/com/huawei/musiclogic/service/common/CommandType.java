/*
 * Kinds of command; NotSet is the default on DownloadRequest2.
 */
package com.huawei.musiclogic.service.common;

public enum CommandType {
    /**
     * 更新
     */
    ForUpdateCommand,
    
    /**
     * 查询
     */
    ForQueryCommand,
    
    /**
     * 未设置类型
     */
    NotSet;
}
