/*
 * Two owner kinds, COMMON and UGC, with no codes or lookup attached.
 */
package com.huawei.musiclogic.tools.config;

public enum OwnerType {
    COMMON,
    UGC;
}
