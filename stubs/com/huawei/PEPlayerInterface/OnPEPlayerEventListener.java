/*
 * Stand-in for the PE player engine's event listener (com.huawei.PEPlayerInterface, a native device
 * library that can't be had here). See PEPlayer.
 */
package com.huawei.PEPlayerInterface;

public interface OnPEPlayerEventListener {
    /**
     * @param event one of PEPlayer's PE_EVENT_* values
     */
    void onPEPlayerEvent(int event);
}
