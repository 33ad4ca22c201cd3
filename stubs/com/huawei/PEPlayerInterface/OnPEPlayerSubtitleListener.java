/*
 * Stand-in for the PE player engine's subtitle listener (com.huawei.PEPlayerInterface, a native
 * device library that can't be had here). The stand-in has no subtitles and never calls it.
 */
package com.huawei.PEPlayerInterface;

public interface OnPEPlayerSubtitleListener {
    void onPEPlayerSubtitle();
}
