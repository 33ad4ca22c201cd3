/*
 * Button listener for the order dialog: it runs the parent listener's click handling with the
 * action and label given at construction, dismisses the dialog, then plays the stored item through
 * the owning widget's playSong.
 */
package com.music.base.ui.music.home.block;

import android.content.DialogInterface;

import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

class ConfirmDialogListener extends PopMenuClickListener {

    final ContentSimpleInfo contentSimple;

    final ColumnWidget widget;

    ConfirmDialogListener(ColumnWidget widget_, String action, String label, ContentSimpleInfo contentSimple_) {
        super(action, label);
        widget = widget_;
        contentSimple = contentSimple_;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        dialog.dismiss();
        widget.playSong(contentSimple);
    }
}
