package com.huawei.musiclogic.service.download.cache;

/**
 * Caps how many matches collectTasks passes on. The count runs across the whole call, not per
 * provision code.
 */
public class QueryLimit {
    
    /**
     * limit number, <= 0 means no limit
     */
    public long limit;
    
}
