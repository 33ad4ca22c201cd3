/*
 * Holds three integer progress values, total size, current progress and buffer percent, with plain
 * accessors. MusicPlayInfo creates one per instance and offers no setter for it, so callers update
 * this object in place, and toString lists all three values for logging.
 */
package com.huawei.musiclogic.service.player.info;

import java.io.Serializable;

public class ProgressInfo implements Serializable
{
    private int totalSize;
    
    private int curProgress;
    
    private int bufferPercent;
    
    public int getTotalSize()
    {
        return totalSize;
    }
    
    public void setTotalSize(int totalSize)
    {
        this.totalSize = totalSize;
    }
    
    public int getCurProgress()
    {
        return curProgress;
    }
    
    public void setCurProgress(int curProgress)
    {
        this.curProgress = curProgress;
    }
    
    public int getBufferPercent()
    {
        return bufferPercent;
    }
    
    public void setBufferPercent(int bufferPercent)
    {
        this.bufferPercent = bufferPercent;
    }
    
    @Override
    public String toString()
    {
        return "ProgressInfo [totalSize=" + totalSize + ", curProgress=" + curProgress + ", bufferPercent="
                + bufferPercent + "]";
    }
}
