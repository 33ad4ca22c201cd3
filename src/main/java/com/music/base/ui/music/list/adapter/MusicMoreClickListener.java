/*
 * Click handler for a song row's play area that starts the similar-songs list at the tapped row.
 * When getWhetherIntlCPMusic returns "1" and the account is logged in, it goes through
 * playWithConfirm; otherwise it plays at once.
 */
package com.music.base.ui.music.list.adapter;

import android.view.View;

import com.huawei.musicsdk.request.bean.MusicContent;

final class MusicMoreClickListener implements View.OnClickListener

{
    private final SimilarMusicAdapter adapter;
    
    private final MusicContent content;
    
    private final int position;
    
    MusicMoreClickListener(SimilarMusicAdapter theAdapter, MusicContent theConent, int position)
    {
        adapter = theAdapter;
        content = theConent;
        this.position = position;
    }
    
    @Override
    public void onClick(View v)
    {
        // Comparing from the literal means a null flag just takes the direct-play branch.
        if ("1".equals(content.getWhetherIntlCPMusic()) && adapter.accountService.isLoggedIn())
        {

            adapter.playWithConfirm(position);

        } else {

            adapter.playFromPosition(position);

        }
        
    }
    
}
