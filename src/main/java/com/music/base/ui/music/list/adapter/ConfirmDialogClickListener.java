/*
 * Positive-button handler for the confirmation dialog that SimilarMusicAdapter shows before
 * playing a song; it remembers which row was tapped.
 */
package com.music.base.ui.music.list.adapter;

import android.content.DialogInterface;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

final class ConfirmDialogClickListener extends PopMenuClickListener

{
    private final SimilarMusicAdapter adapter;
    private final int position;
    
    ConfirmDialogClickListener(SimilarMusicAdapter theAdapter,String code, String name, int position)
    {
        super(code, name);
        adapter = theAdapter;
        this.position = position;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The base listener's handling runs first; then the dialog closes and playback starts from
        // the remembered row.
        super.onClick(dialog, which);
        dialog.dismiss();
        adapter.playFromPosition(position);
    }
}
