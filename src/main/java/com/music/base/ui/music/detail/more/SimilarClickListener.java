/*
 * Handles SimilarItem taps. After recording the model and closing the dialog, it opens
 * MusicListSimilarActivity with the track's code, name and web icon URL, started from the context
 * given at construction.
 */
package com.music.base.ui.music.detail.more;

import android.content.Context;
import android.content.Intent;

import com.huawei.musiclogic.tools.util.AppTool;
import com.music.base.ui.music.list.MusicListSimilarActivity;
import com.music.base.widget.popup.PopupItemAction;

class SimilarClickListener implements PopupItemAction {
    final SimilarItem owner;
    final Context context;

    SimilarClickListener(SimilarItem similarItem, Context context) {
        owner        = similarItem;
        this.context = context;
    }

    @Override
    public void onSelected() {
        owner.showModel();

        owner.dismissDialog();

        // The item's musicContent must be set beforehand, since its code and name are read without
        // a null check.
        String musicImageUrl = AppTool.getContentWebIconUrl(owner.musicContent);
        Intent similarIntent = new Intent(context, MusicListSimilarActivity.class);
        similarIntent.putExtra("key_similar_music_id", owner.musicContent.getMusicCode());
        similarIntent.putExtra("key_similar_music_name", owner.musicContent.getMusicName());
        similarIntent.putExtra("key_similar_music_iamgeUrl", musicImageUrl);

        context.startActivity(similarIntent);
    }

}
