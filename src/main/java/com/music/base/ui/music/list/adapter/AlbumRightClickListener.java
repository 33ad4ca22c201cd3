/*
 * Opens the album detail for the second album of the pair it captured, using the adapter's
 * context; getView attaches it to the left badge view.
 */
package com.music.base.ui.music.list.adapter;

import android.view.View;

import com.music.base.util.AppActivityUtil;

class AlbumRightClickListener implements View.OnClickListener {
    final AlbumGridAdapter adapter;
    final AlbumPair pair;

    AlbumRightClickListener(AlbumGridAdapter adapter, AlbumPair pair) {
        this.adapter = adapter;
        this.pair = pair;
    }

    @Override
    public void onClick(View view) {
        AppActivityUtil.openAlbumDetail(adapter.context, pair.getSecond());
    }
}
