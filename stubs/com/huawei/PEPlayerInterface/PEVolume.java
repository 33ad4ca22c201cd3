/*
 * Stand-in for the PE player engine's volume parameter (com.huawei.PEPlayerInterface, a native
 * device library that can't be had here). volume runs from 0 to 10000.
 */
package com.huawei.PEPlayerInterface;

public class PEVolume {
    public int volume;
}
