package com.huawei.musiclogic.tools.tip.resource;

/**
 * Where a resource file is held; createFromUrl always picks SDCARD.
 */
public enum ResourceLocation {
    ASSERT, SDCARD
}
