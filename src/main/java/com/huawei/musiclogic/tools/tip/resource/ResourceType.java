package com.huawei.musiclogic.tools.tip.resource;

/**
 * Resource kinds chosen from the file name prefix: rc, clientconfig or localnotify.
 */
public enum ResourceType {
    RES_CLIENTCONFIG, RES_RC, RES_LOCALNOTIFY
}
