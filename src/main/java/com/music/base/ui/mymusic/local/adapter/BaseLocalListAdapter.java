/*
 * Shared list adapter for the local music pages: one row layout holds four alternative parts
 * (song, album, singer, folder), and listType picks the one that is shown. The data setters
 * rebuild items, and in the grouped cases groupKeys, from a group list or from the songs of one
 * album, folder or singer, then notify the list to redraw. getView inflates or reuses a row,
 * rebinds click listeners to the current position and calls bindItem, which dispatches to the
 * abstract bind method for the active type. The pinned-header methods read items and groupKeys
 * together, so both must come from the same setter call. Clicks open an album, singer or folder
 * screen when the context is a MusicBaseActivity, passing the row position as an extra.
 */
package com.music.base.ui.mymusic.local.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.model.mymusic.AlbumGroupList;
import com.huawei.musiclogic.model.mymusic.FolderGroupList;
import com.huawei.musiclogic.model.mymusic.LocalAlbumData;
import com.huawei.musiclogic.model.mymusic.LocalFolderData;
import com.huawei.musiclogic.model.mymusic.LocalMusicData;
import com.huawei.musiclogic.model.mymusic.LocalSingerData;
import com.huawei.musiclogic.model.mymusic.MusicGroupList;
import com.huawei.musiclogic.model.mymusic.SingerGroupList;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.mymusic.local.LocalListType;
import com.music.base.ui.mymusic.local.LocalSongListInAlbumActivity;
import com.music.base.ui.mymusic.local.LocalSongListInFolderActivity;
import com.music.base.ui.mymusic.local.LocalSongListInSingerActivity;
import com.music.base.ui.mymusic.local.model.LocalListItem;
import com.music.base.ui.mymusic.local.view.PinnedSectionAdapter;

import java.util.List;
import java.util.Map;

public abstract class BaseLocalListAdapter extends BaseAdapter implements PinnedSectionAdapter {
	protected Context context;
	/**
	 * Flat list of rows in display order, each carrying its group key and header and divider
	 * flags; subclass constructors create it and the setters clear and refill it in place.
	 */
	protected List<LocalListItem> items;
	/**
	 * Group keys in display order; the grouped setters fill it, the flat setters leave it empty,
	 * and the pinned-header code maps an item to its group by looking up the item's key here.
	 */
	protected List<String> groupKeys;
	
	/**
	 * Chooses which row part bindItem shows; each subclass constructor sets it.
	 */
	protected LocalListType listType;

	@Override
	public int getCount() {
		// A null list reads as zero rows, though getItem and getView use items without a null
		// check.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LocalListViewHolder viewHolder = null;
		// Rows are inflated once and then recycled; the holder stored as the view's tag saves the
		// findViewById lookups on reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.music_local_list_item, null);
			viewHolder = new LocalListViewHolder();
			viewHolder.sectionHeader = (TextView) convertView.findViewById(R.id.local_music_list_header);
			
			viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.local_music_list_item_layout);
			viewHolder.playingIndicator = (ImageView) convertView.findViewById(R.id.local_music_list_item_playing_indicator);
			
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.local_music_list_item_title);
			viewHolder.artistText = (TextView) convertView.findViewById(R.id.local_music_list_item_artist);
			viewHolder.localIcon = (ImageView) convertView.findViewById(R.id.local_music_list_item_is_local_icon);
			
			viewHolder.moreLayout = (RelativeLayout) convertView.findViewById(R.id.local_music_list_item_more_layout);
			viewHolder.moreIcon = (ImageView) convertView.findViewById(R.id.local_music_list_item_more_icon);
			
			viewHolder.actionLayout = (RelativeLayout) convertView.findViewById(R.id.local_music_list_album_item_layout);
			viewHolder.sizeText = (TextView) convertView.findViewById(R.id.local_music_list_item_size);
			viewHolder.extraText = (TextView) convertView.findViewById(R.id.local_music_list_item_extra_text);
			
			viewHolder.songLayout = (RelativeLayout) convertView.findViewById(R.id.local_music_list_single_item_layout);
			viewHolder.singerNameText = (TextView) convertView.findViewById(R.id.local_music_list_single_item_singer_name);
			viewHolder.songCountText = (TextView) convertView.findViewById(R.id.local_music_list_single_item_song_count);
			viewHolder.songCountLabel = (TextView) convertView.findViewById(R.id.local_music_list_single_item_song_label);
			
			viewHolder.folderLayout = (RelativeLayout) convertView.findViewById(R.id.local_music_list_folder_item_layout);
			viewHolder.folderNameText = (TextView) convertView.findViewById(R.id.local_music_list_single_item_folder_name);
			viewHolder.folderPathText = (TextView) convertView.findViewById(R.id.local_music_list_folder_item_folder_path);
			viewHolder.folderCountText = (TextView) convertView.findViewById(R.id.local_music_list_folder_item_song_count);
			viewHolder.divider = convertView.findViewById(R.id.local_music_list_item_divider);
			viewHolder.bottomDivider = convertView.findViewById(R.id.local_music_list_item_bottom_divider);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (LocalListViewHolder) convertView.getTag();
		}
		
		// Listeners are recreated on every bind, not only at inflation, because a recycled row
		// shows a different position each time and each listener captures the position it acts on.
		viewHolder.itemLayout.setOnClickListener(new MusicItemClickListener(this, position));
		viewHolder.actionLayout.setOnClickListener(new AlbumItemClickListener(this, position));
		viewHolder.songLayout.setOnClickListener(new SingerItemClickListener(this, position));
		viewHolder.folderLayout.setOnClickListener(new FolderItemClickListener(this, position));
		
		bindItem(items.get(position), viewHolder, convertView, position);
		
		return convertView;
	}

	/**
	 * Base version only logs; MusicItemClickListener calls it.
	 */
	protected void playMusic(int position) {
		Logger2.debug("LocalMusicPinnedHeaderAdapter", "music play");
	}
	
	/**
	 * Does nothing unless the context is a MusicBaseActivity; the list position, not an album id,
	 * is sent, so it identifies an album only relative to this adapter's current ordering.
	 */
	protected void openAlbum(int position) {

		if (context instanceof MusicBaseActivity) {
			MusicBaseActivity activity =(MusicBaseActivity) context;

			
			Intent intent = new Intent(activity, LocalSongListInAlbumActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("album_index_key", position);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			
		}
	}
	
	/**
	 * Same pattern as openAlbum, starting the singer screen with the position under
	 * singer_index_key.
	 */
	protected void openSinger(int position) {
		
		if (context instanceof MusicBaseActivity) {
			MusicBaseActivity activity =(MusicBaseActivity) context;

			Intent intent = new Intent(activity, LocalSongListInSingerActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("singer_index_key", position);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
	
	/**
	 * Same pattern, starting the folder screen; the position is stored under the singer_index_key
	 * name.
	 */
	protected void openFolder(int position) {
		if (context instanceof MusicBaseActivity) {
			MusicBaseActivity activity =(MusicBaseActivity) context;

			Intent intent = new Intent(activity, LocalSongListInFolderActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("singer_index_key", position);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
	
	protected void bindItem(LocalListItem data, LocalListViewHolder viewHolder, View row, int position) {
		// The in-row section header shows the group key only on rows flagged as headers; a
		// subclass bind method can still hide it afterwards.
		if (data.isHeader()) {
			viewHolder.sectionHeader.setVisibility(View.VISIBLE);
			viewHolder.sectionHeader.setText(data.getGroupKey());
		} else {
			viewHolder.sectionHeader.setVisibility(View.GONE);
		}

		// The regular divider and bottomDivider are complementary, so exactly one of them is
		// visible on each row.
		viewHolder.divider.setVisibility(data.isBottomDivider() ? View.GONE : View.VISIBLE);
		
		viewHolder.bottomDivider.setVisibility(data.isBottomDivider() ? View.VISIBLE : View.GONE);
		
		// Exactly one of the four row parts becomes visible and only that type's bind method runs;
		// a null listType would throw on this switch.
		switch (listType) {
		case songlist:
				viewHolder.itemLayout.setVisibility(View.VISIBLE);
				viewHolder.actionLayout.setVisibility(View.GONE);
				viewHolder.songLayout.setVisibility(View.GONE);
				viewHolder.folderLayout.setVisibility(View.GONE);
				bindMusic(data.getMusic(), viewHolder, row, position);
				break;
		case albumlist:

			viewHolder.itemLayout.setVisibility(View.GONE);
			viewHolder.actionLayout.setVisibility(View.VISIBLE);
			viewHolder.songLayout.setVisibility(View.GONE);
			viewHolder.folderLayout.setVisibility(View.GONE);
			bindAlbum(data.getAlbum(), viewHolder, row);
			break;
		case artistlist:
			viewHolder.itemLayout.setVisibility(View.GONE);
			viewHolder.actionLayout.setVisibility(View.GONE);
			viewHolder.folderLayout.setVisibility(View.GONE);
			viewHolder.songLayout.setVisibility(View.VISIBLE);
			bindSinger(data.getSinger(), viewHolder, row);
			break;
			
		case folderlist:
			viewHolder.itemLayout.setVisibility(View.GONE);
			viewHolder.actionLayout.setVisibility(View.GONE);
			viewHolder.songLayout.setVisibility(View.GONE);
			viewHolder.folderLayout.setVisibility(View.VISIBLE);
			bindFolder(data.getFolder(), viewHolder, row);
			break;
		}
	}

	/**
	 * Subclasses fill the visible row part; each gets the holder after bindItem has set the layout
	 * visibilities.
	 */
	abstract protected void bindMusic(LocalMusicData music, LocalListViewHolder viewHolder, View row, int position);
	
	abstract protected void bindAlbum(LocalAlbumData album, LocalListViewHolder viewHolder, View row);
	
	abstract protected void bindSinger(LocalSingerData singer, LocalListViewHolder viewHolder, View row);
	
	abstract protected void bindFolder(LocalFolderData folder, LocalListViewHolder viewHolder, View row);
	
	/**
	 * Rebuilds items grouped in the order of getGroupKey, flagging the first item of each group as
	 * its header. Each key must map to a non-null list in getGroupDatas, or size() throws. With
	 * null or no keys both lists are cleared but notifyDataSetChanged is not called.
	 */
	public void setMusicData(MusicGroupList musicGroupList) {
		this.items.clear();
		this.groupKeys.clear();
		if (musicGroupList != null && musicGroupList.getGroupKey() != null && !musicGroupList.getGroupKey().isEmpty()) {
			this.groupKeys.addAll(musicGroupList.getGroupKey());
			Map<String, List<LocalMusicData>> groupDatas = musicGroupList.getGroupDatas();
			for (String groupKey : this.groupKeys) {
				List<LocalMusicData> groupList = groupDatas.get(groupKey);
				int size = groupList.size();
				for (int i = 0; i < size; i++) {
					LocalMusicData data = groupList.get(i);
					LocalListItem item = new LocalListItem();
					item.setMusic(data);
					item.setGroupKey(groupKey);
					// Example: a group of 3 songs yields header flags true, false, false and
					// last-in-group flags false, false, true.
					item.setHeader(i == 0);
					item.setLastInGroup(i == size -1);
					this.items.add(item);
				}
			}
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * Builds a flat, ungrouped song list from one album, with no group keys, no headers and no
	 * bottom divider; null entries are skipped, and the album's music list must be non-null.
	 */
	public void setAlbumData(LocalAlbumData albumData) {
		this.items.clear();
		this.groupKeys.clear();
		
		if (albumData != null) {
			List<LocalMusicData> groupList = albumData.getMusics();
			int size = groupList.size();
			for (int i = 0; i < size; i++) {
				LocalMusicData data = groupList.get(i);
				if (data != null) {
					LocalListItem item = new LocalListItem();
					item.setMusic(data);
					item.setHeader(false);
					// Uses the raw source index, so only the item from the final slot is flagged
					// last; if that slot is null, no item is flagged.
					item.setLastInGroup(i == size -1);
					item.setBottomDivider(false);
					this.items.add(item);
				}
			}
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * Same flat build as setAlbumData, from the songs of one folder.
	 */
	public void setFolderData(LocalFolderData folderData) {
		this.items.clear();
		this.groupKeys.clear();
		
		if (folderData != null) {
			List<LocalMusicData> groupList = folderData.getMusics();
			int size = groupList.size();
			for (int i = 0; i < size; i++) {
				LocalMusicData data = groupList.get(i);
				if (data != null) {
					LocalListItem item = new LocalListItem();
					item.setMusic(data);
					item.setHeader(false);
					item.setLastInGroup(i == size -1);
					item.setBottomDivider(false);
					this.items.add(item);
				}
			}
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * Same flat build as setAlbumData, from the songs of one singer.
	 */
	public void setSingerData(LocalSingerData singerData) {
		this.items.clear();
		this.groupKeys.clear();
		
		if (singerData != null) {
			List<LocalMusicData> groupList = singerData.getMusics();
			int size = groupList.size();
			for (int i = 0; i < size; i++) {
				LocalMusicData data = groupList.get(i);
				if (data != null) {
					LocalListItem item = new LocalListItem();
					item.setMusic(data);
					item.setHeader(false);
					item.setLastInGroup(i == size -1);
					item.setBottomDivider(false);
					this.items.add(item);
				}
			}
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * Groups singers by key like setMusicData but flags no headers, so the in-row section header
	 * stays hidden and findGroupHeaderPosition finds no flagged row in these lists.
	 */
	public void setSingerGroups(SingerGroupList singerGroupList) {
		this.items.clear();
		this.groupKeys.clear();
		
		if (singerGroupList != null && singerGroupList.getGroupKey() != null && !singerGroupList.getGroupKey().isEmpty()) {
			this.groupKeys.addAll(singerGroupList.getGroupKey());
			Map<String, List<LocalSingerData>> groupDatas = singerGroupList.getGroupDatas();
			for (int keyIndex = 0; keyIndex < this.groupKeys.size(); keyIndex++) {
				String groupKey = this.groupKeys.get(keyIndex);
				List<LocalSingerData> groupList = groupDatas.get(groupKey);
				int size = groupList.size();
				for (int i = 0; i < size; i++) {
					LocalSingerData data = groupList.get(i);
					LocalListItem item = new LocalListItem();
					item.setSinger(data);
					item.setGroupKey(groupKey);
					item.setHeader(false);
					// Only the last row of the whole list is flagged: with keys [A, B] and 3
					// singers under B, just B's third item (keyIndex 1, i 2) gets true.
					item.setLastInGroup((keyIndex == (this.groupKeys.size() -1)) && (i == size -1));
					this.items.add(item);
				}
			}
			this.notifyDataSetChanged();
		}
		
		
	}
	
	/**
	 * Same build as setSingerGroups, for folders.
	 */
	public void setFolderGroups(FolderGroupList folderGroupList) {
		this.items.clear();
		this.groupKeys.clear();
		
		if (folderGroupList != null && folderGroupList.getGroupKey() != null && !folderGroupList.getGroupKey().isEmpty()) {
			this.groupKeys.addAll(folderGroupList.getGroupKey());
			Map<String, List<LocalFolderData>> groupDatas = folderGroupList.getGroupDatas();
			for (int keyIndex = 0; keyIndex < this.groupKeys.size(); keyIndex++) {
				String groupKey = this.groupKeys.get(keyIndex);
				List<LocalFolderData> groupList = groupDatas.get(groupKey);
				int size = groupList.size();
				for (int i = 0; i < size; i++) {
					LocalFolderData data = groupList.get(i);
					LocalListItem item = new LocalListItem();
					item.setFolder(data);
					item.setGroupKey(groupKey);
					item.setHeader(false);
					item.setLastInGroup((keyIndex == (this.groupKeys.size() -1)) && (i == size -1));
					this.items.add(item);
				}
			}
			this.notifyDataSetChanged();
		}
		
		
	}
	
	
	/**
	 * Same build as setSingerGroups, for albums.
	 */
	public void setAlbumGroups(AlbumGroupList albumGroupList) {
		this.items.clear();
		this.groupKeys.clear();
		
		if (albumGroupList != null && albumGroupList.getGroupKey() != null && !albumGroupList.getGroupKey().isEmpty()) {
			this.groupKeys.addAll(albumGroupList.getGroupKey());
			Map<String, List<LocalAlbumData>> groupDatas = albumGroupList.getGroupDatas();
			for (int keyIndex = 0; keyIndex < this.groupKeys.size(); keyIndex++) {
				String groupKey = this.groupKeys.get(keyIndex);
				List<LocalAlbumData> groupList = groupDatas.get(groupKey);
				int size = groupList.size();
				for (int i = 0; i < size; i++) {
					LocalAlbumData data = groupList.get(i);
					LocalListItem item = new LocalListItem();
					item.setAlbum(data);
					item.setGroupKey(groupKey);
					item.setHeader(false);
					item.setLastInGroup((keyIndex == (this.groupKeys.size() -1)) && (i == size -1));
					this.items.add(item);
				}
			}
			this.notifyDataSetChanged();
		}
		
		
	}
	
	// Returns 0 when no header is shown, 2 when the next group's header pushes it up, 1 otherwise.
	@Override
	public int getPinnedHeaderState(int position) {
		if (position < 0){
			return 0;
		}else {
			// Trace with groupKeys [A, B] and items A0 (header), A1, B0 (header). Position 1 is in
			// group 0, the next group's header is at 2, and 1 == 2 - 1 gives 2. Position 2 is in
			// the last group, the next index clamps back to group 1, its header is at 2, and the
			// result is 1.
			int realPosition = getGroupIndexForItem(position);
			// The pre-increment moves to the following group; when the item's key is not in
			// groupKeys, indexOf gives -1 and this looks up group 0 instead.
			int nextPosition = findGroupHeaderPosition(++realPosition);
			
			if (nextPosition != -1 && position == nextPosition-1) {
				return 2;
			}else {
				return 1;
			}
		}
	}
	
	/**
	 * Returns the item index of a group's flagged header row, clamping group indexes past the end
	 * to the last group; it returns -1 only when groupKeys is empty.
	 */
	private int findGroupHeaderPosition(int groupPosition) {
		if (groupPosition >= this.groupKeys.size()) {
			groupPosition = this.groupKeys.size() - 1;
		}
		
		int minPos = -1;
		if (groupPosition >=0) {
			String group = this.groupKeys.get(groupPosition);
			// Starts at 0, so a group with no flagged header row, as the singer, folder and album
			// setters produce, reports position 0.
			minPos = 0;
			for (int i = 0; i < this.items.size(); i++) {
				if (group.equals(this.items.get(i).getGroupKey()) && this.items.get(i).isHeader()) {
					minPos = i;
					break;
				}
			}
		}
		
		return minPos;
	}

	private int getGroupIndexForItem(int itemPosition) {
		// Positions past the end clamp to the last item; an empty item list makes the index -1,
		// and the method returns -1.
		if (itemPosition >= this.items.size()) {
			itemPosition = this.items.size() - 1;
		}
		
		if (itemPosition < 0){
			return -1;
		} else {
			// Gives -1 when the item's key is not in groupKeys, as with the flat lists, which
			// leave groupKeys empty.
			return this.groupKeys.indexOf(this.items.get(itemPosition).getGroupKey());
		}
	}
	
	@Override
	public void configurePinnedHeader(View headerView, int position, int alpha) {
		// Position must be a valid item index. The header shows that row's group key, or is
		// hidden, according to the item's isHeaderVisible flag; alpha is not used.
		String groupKey = this.items.get(position).getGroupKey();
		
		TextView textView = (TextView) headerView.findViewById(R.id.local_music_list_header);
		if (this.items.get(position).isHeaderVisible()) {
			textView.setVisibility(View.VISIBLE);
			textView.setText(groupKey);
		} else {
			textView.setVisibility(View.GONE);
		}
	}
}
