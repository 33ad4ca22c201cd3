/*
 * Click handler for a song row's more area in SimilarMusicAdapter; it passes the row's
 * MusicContent to showMore, which opens the online options menu through MusicMoreManager.
 */
package com.music.base.ui.music.list.adapter;

import android.view.View;

import com.huawei.musicsdk.request.bean.MusicContent;

final class MusicClickListener implements View.OnClickListener

{
    
    private final SimilarMusicAdapter adapter;
    
    private final MusicContent content;
    
    MusicClickListener(SimilarMusicAdapter theAdapter, MusicContent theConent)
    {
        adapter = theAdapter;
        content = theConent;
    }
    
    @Override
    public void onClick(View v)
    {
        adapter.showMore(content);
        
    }
}
