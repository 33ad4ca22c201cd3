/*
 * Four states without codes: play, buffer, error and normal.
 */
package com.huawei.musiclogic.service.player.info;

public enum PlayState
{
    play, buffer, error, normal
}
