/*
 * Adapter for the album page of the local lists. The shared base inflates and recycles rows and
 * shows only the album part of each row, and this subclass fills that part with the album and
 * singer names. Rows come from the base setters, usually setAlbumGroups.
 */
package com.music.base.ui.mymusic.local.adapter;

import android.content.Context;
import android.view.View;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.mymusic.LocalAlbumData;
import com.huawei.musiclogic.model.mymusic.LocalFolderData;
import com.huawei.musiclogic.model.mymusic.LocalMusicData;
import com.huawei.musiclogic.model.mymusic.LocalSingerData;
import com.music.base.R;
import com.music.base.ui.mymusic.local.LocalListType;
import com.music.base.ui.mymusic.local.model.LocalListItem;

import java.util.ArrayList;

public class AlbumListAdapter extends BaseLocalListAdapter {

	public AlbumListAdapter(Context context) {
		this.context = context;
		listType = LocalListType.albumlist;
		items = new ArrayList<LocalListItem>();
		this.groupKeys = new ArrayList<String>();
	}
	
	/**
	 * Left empty because listType is albumlist, so bindItem only ever calls bindAlbum here; the
	 * same holds for bindMusic and bindFolder.
	 */
	@Override
	protected void bindSinger(LocalSingerData singer, LocalListViewHolder viewHolder, View row) {
	}

	@Override
	protected void bindAlbum(LocalAlbumData album, LocalListViewHolder viewHolder, View row) {
		// The album name goes into sizeText and the singer into extraText, and each falls back to
		// the shared unknown-item string when empty.
		if (!StringUtils.isEmpty(album.getAlbumName())) {
			viewHolder.sizeText.setText(album.getAlbumName());
		}else {
			viewHolder.sizeText.setText(R.string.listitem_unknown);
		}
		if (!StringUtils.isEmpty(album.getSingerName())) {
			viewHolder.extraText.setText(album.getSingerName());
		}else {
			viewHolder.extraText.setText(R.string.listitem_unknown);
		}
		// Runs after bindItem, so it hides the section header even on rows that bindItem showed as
		// group headers.
		viewHolder.sectionHeader.setVisibility(View.GONE);
	}

	@Override
	protected void bindMusic(LocalMusicData music, LocalListViewHolder viewHolder, View row, int position) {
	}

	@Override
	protected void bindFolder(LocalFolderData album, LocalListViewHolder viewHolder, View row) {
	}
}
