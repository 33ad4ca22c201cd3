/*
 * Holds the two playlists shown side by side in one discovery row; buildPairs fills both halves,
 * using a placeholder entry on the right when the count is odd.
 */
package com.music.base.ui.music.list.adapter;

import com.huawei.musicsdk.request.bean.ListResultInfo;

class ListResultPair
{
    private ListResultInfo first;
    
    private ListResultInfo second;
    
    public ListResultInfo getFirst()
    {
        return first;
    }
    
    public void setFirst(ListResultInfo first)
    {
        this.first = first;
    }
    
    public ListResultInfo getSecond()
    {
        return second;
    }
    
    public void setSecond(ListResultInfo second)
    {
        this.second = second;
    }
}
