/*
 * Enumerates sort keys. Only listenTimes and publishDate get distinct codes in
 * SharePlayListCommand.
 */
package com.huawei.musiclogic.service.music;

/**
 * 
 * <排序标志>
 */
public enum SortType {
    listenTimes,

    publishDate,
    
    downloadTimes,

    createtime, 
    
    listentimes
}
