/*
 * Stand-in for the PE player engine's error record (com.huawei.PEPlayerInterface, a native device
 * library that can't be had here). See PEPlayer.
 */
package com.huawei.PEPlayerInterface;

public class PEError {
    public int code;

    public PEError(int code) {
        this.code = code;
    }
}
