/*
 * Runs each time a MusicClubDialog is dismissed, and acts only when showFreeSongAttention is set
 * and no order was confirmed. In that case it either ends the free-song flow at once or shows a
 * notice whose text comes from configuration. The notice's cancel button maps to
 * FreeSongCancelListener, its confirm button to FreeSongConfirmListener, and its back key to
 * KeyBackListener. Each of these reaches the dialog through this listener's dialog field.
 */
package com.music.base.widget.dialog;

import android.content.DialogInterface;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.music.base.R;
import com.music.base.util.DialogUtil;

class FreeSongDismissListener implements DialogInterface.OnDismissListener {
    final MusicClubDialog dialog;

    FreeSongDismissListener(MusicClubDialog musicClubDialog) {
        this.dialog = musicClubDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if ((dialog.showFreeSongAttention) && (!dialog.confirmed)) {
            String freeSongEnd = ConfigManager.getInstance().getString("freesongendattention1");
            // When the config string is missing or empty, the notice is skipped and the finish
            // listener is told directly.
            if (StringUtils.isEmpty(freeSongEnd)) {
                dialog.notifyFreeSongEnded();
            } else {
                DialogUtil.showDialogWithKeyListener(
                        dialog.context, dialog.context.getString(R.string.free_song_title), freeSongEnd,
                        R.string.free_song_cancel, R.string.free_song_confirm,
                        new FreeSongCancelListener(this,
                                dialog.context.getString(R.string.free_song_title),
                                dialog.context.getString(R.string.free_song_cancel)
                        ), new FreeSongConfirmListener(this,
                                dialog.context.getString(R.string.free_song_title),
                                dialog.context.getString(R.string.free_song_confirm)
                        ), new KeyBackListener(this),
                        null
                );
            }
        }
    }
}
