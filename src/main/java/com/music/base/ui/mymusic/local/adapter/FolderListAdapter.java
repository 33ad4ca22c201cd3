/*
 * Adapter for the folder page of the local lists. The shared base shows only the folder part of
 * each row, and this subclass fills it with the folder name, a formatted song count and the folder
 * path. Rows come from the base setters, usually setFolderGroups.
 */
package com.music.base.ui.mymusic.local.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.huawei.musiclogic.model.mymusic.LocalAlbumData;
import com.huawei.musiclogic.model.mymusic.LocalFolderData;
import com.huawei.musiclogic.model.mymusic.LocalMusicData;
import com.huawei.musiclogic.model.mymusic.LocalSingerData;
import com.music.base.R;
import com.music.base.ui.mymusic.local.LocalListType;
import com.music.base.ui.mymusic.local.model.LocalListItem;

import java.util.ArrayList;

public class FolderListAdapter extends BaseLocalListAdapter {

	public FolderListAdapter(Context context) {
		this.context = context;
		listType = LocalListType.folderlist;
		items = new ArrayList<LocalListItem>();
		this.groupKeys = new ArrayList<String>();
	}
	
	/**
	 * Left empty because listType is folderlist, so bindItem calls only bindFolder for this
	 * adapter.
	 */
	@Override
	protected void bindSinger(LocalSingerData singer, LocalListViewHolder viewHolder, View row) {
	}
	
	@Override
	protected void bindAlbum(LocalAlbumData album, LocalListViewHolder viewHolder, View row) {
	}

	@Override
	protected void bindMusic(LocalMusicData music, LocalListViewHolder viewHolder, View row, int position) {
	}
	
	@Override
	protected void bindFolder(LocalFolderData folder, LocalListViewHolder viewHolder, View row) {
		// An empty folder name falls back to the shared unknown-item string.
		if (!TextUtils.isEmpty(folder.getFolderName())) {
			viewHolder.folderNameText.setText(folder.getFolderName());
		}else {
			viewHolder.folderNameText.setText(R.string.listitem_unknown);
		}
		// The count is passed to the format as a string, e.g. a count of 12 becomes "12".
		String musicCountFormat = context.getString(R.string.store_top_chart_song_format);
		viewHolder.folderCountText.setText(String.format(musicCountFormat, String.valueOf(folder.getMusicCount())));
		viewHolder.folderPathText.setText(folder.getFolderPath());
		// Runs after bindItem, so header rows also lose their in-row section header.
		viewHolder.sectionHeader.setVisibility(View.GONE);
	}
}
