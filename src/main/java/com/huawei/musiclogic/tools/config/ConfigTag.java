/*
 * Empty marker interface declaring no methods or constants.
 */
package com.huawei.musiclogic.tools.config;

public interface ConfigTag {
}
