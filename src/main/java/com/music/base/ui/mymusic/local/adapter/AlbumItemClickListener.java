/*
 * Click handler that asks the list adapter to open the album at the row position captured when the
 * row was bound.
 */
package com.music.base.ui.mymusic.local.adapter;

import android.view.View;

class AlbumItemClickListener implements View.OnClickListener {
	final BaseLocalListAdapter adapter;
	final int position;
	AlbumItemClickListener(BaseLocalListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
    @Override
    public void onClick(View view) {
    	adapter.openAlbum(position);
    }
}
