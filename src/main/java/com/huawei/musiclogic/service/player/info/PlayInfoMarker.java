/*
 * Declares an empty marker interface with no methods.
 */
package com.huawei.musiclogic.service.player.info;

public interface PlayInfoMarker
{
}
