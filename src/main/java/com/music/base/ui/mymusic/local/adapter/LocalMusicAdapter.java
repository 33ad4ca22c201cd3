/*
 * Pager adapter with four fixed pages for songs, albums, singers and folders, each built from the
 * same list layout with its own list adapter. Pages and their adapters are created lazily in
 * instantiateItem. updateData and updatePlayInfo push new results only into adapters that already
 * exist, so data arriving before a page is built does not reach it. The songs page adds a play-all
 * header that calls back into playTracks, which hands the song list to the hosting
 * LocalMusicActivity.
 */
package com.music.base.ui.mymusic.local.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.model.mymusic.LocalMusicData;
import com.huawei.musiclogic.model.mymusic.LocalMusicQueryResult;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.music.base.R;
import com.music.base.ui.mymusic.local.LocalMusicActivity;
import com.music.base.ui.mymusic.local.view.PinnedHeaderListView;

import java.util.List;

public class LocalMusicAdapter extends PagerAdapter {
	private Context context;
	private View tracksView;
	private View albumsView;
	private View artistsView;
	private View foldersView;
	/**
	 * Public and overwritten by each create method, so it holds the list view of the most recently
	 * instantiated page, not necessarily the visible one.
	 */
	public PinnedHeaderListView listView;
	
	private SongListAdapter musicAdapter;
	private AlbumListAdapter albumAdapter;
	private ArtistListAdapter singerAdapter;
	private FolderListAdapter folderAdapter;
	
	/**
	 * Analytics event info for the play-all click; it is read once when the songs page is created,
	 * so it must be set before then to be used.
	 */
	private EventInfo playInfoProvider;
	
	public LocalMusicAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// Fixed page count matching the four cases in instantiateItem.
		return 4;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	/**
	 * Empty, so pages the pager releases stay attached along with their adapters.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {

	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = null;
		switch (position) {
		case 0:
			Logger2.debug("LocalMusicAdapter", "getTracksView begin");
			// Instantiating a page again builds a fresh view and adapter, replacing the previous
			// ones and their data.
			view = createTracksView();
			// The page is attached only when the pager already holds exactly position children, so
			// page 2 is added after pages 0 and 1; otherwise the new view is returned without
			// being added.
			if (((ViewPager) container).getChildCount() == position) {
				((ViewPager) container).addView(view);
			}
			Logger2.debug("LocalMusicAdapter", "getTracksView end");
			break;

		case 1:
			Logger2.debug("LocalMusicAdapter", "getAlbumsView begin");
			view = createAlbumsView();
			if (((ViewPager) container).getChildCount() == position) {
				((ViewPager) container).addView(view);
			}
			Logger2.debug("LocalMusicAdapter", "getAlbumsView end");
			break;

		case 2:
			Logger2.debug("LocalMusicAdapter", "getArtistsView begin");
			view = createArtistsView();
			if (((ViewPager) container).getChildCount() == position) {
				((ViewPager) container).addView(view);
			}
			Logger2.debug("LocalMusicAdapter", "getArtistsView end");
			break;

		case 3:
			Logger2.debug("LocalMusicAdapter", "getFoldersView begin");
			view = createFoldersView();
			if (((ViewPager) container).getChildCount() == position) {
				((ViewPager) container).addView(view);
			}
			Logger2.debug("LocalMusicAdapter", "getFoldersView end");
			break;

		default:
			break;
		}
		return view;
	}
	
	private View createTracksView() {
		tracksView = LayoutInflater.from(context).inflate(R.layout.music_local_list_pager_item, null);

		listView = (PinnedHeaderListView)tracksView.findViewById(R.id.local_music_list_list_view);
		musicAdapter = new SongListAdapter(context, this);
		listView.setAdapter(musicAdapter);
		
		RelativeLayout titleLayout = (RelativeLayout) tracksView.findViewById(R.id.local_music_list_title_layout);
		titleLayout.setVisibility(View.VISIBLE);
		// The label is set now from the current playInfoProvider, and the listener always starts
		// playback at index 0.
		titleLayout.setOnClickListener(new PlayAllClickListener(this,
				GaTracker.setLabel(playInfoProvider, context.getResources().getString(R.string.ga_play_all_click_label))));
		
		return tracksView;
	}

	/**
	 * Does nothing unless the context is a LocalMusicActivity, and it needs the songs page to
	 * exist, because musicAdapter is read before that check.
	 */
	public void playTracks(int position){
		List<LocalMusicData> musicList = musicAdapter.getLocalMusicList();
		if (context instanceof LocalMusicActivity) {
			((LocalMusicActivity) context).playList(position, musicList);
		}
	}
	
	private View createAlbumsView() {
		albumsView = LayoutInflater.from(context).inflate(R.layout.music_local_list_pager_item, null);
		listView = (PinnedHeaderListView)albumsView.findViewById(R.id.local_music_list_list_view);
		albumAdapter = new AlbumListAdapter(context);
		listView.setAdapter(albumAdapter);

		RelativeLayout titleLayout = (RelativeLayout) albumsView.findViewById(R.id.local_music_list_title_layout);
		titleLayout.setVisibility(View.GONE);

		return albumsView;
	}

	private View createArtistsView() {
		artistsView = LayoutInflater.from(context).inflate(R.layout.music_local_list_pager_item, null);
		listView = (PinnedHeaderListView)artistsView.findViewById(R.id.local_music_list_list_view);
		singerAdapter = new ArtistListAdapter(context);
		listView.setAdapter(singerAdapter);
		
		RelativeLayout titleLayout = (RelativeLayout) artistsView.findViewById(R.id.local_music_list_title_layout);
		titleLayout.setVisibility(View.GONE);

		return artistsView;
	}

	private View createFoldersView() {
		foldersView = LayoutInflater.from(context).inflate(R.layout.music_local_list_pager_item, null);
		listView = (PinnedHeaderListView)foldersView.findViewById(R.id.local_music_list_list_view);
		folderAdapter = new FolderListAdapter(context);
		listView.setAdapter(folderAdapter);
		
		RelativeLayout titleLayout = (RelativeLayout) foldersView.findViewById(R.id.local_music_list_title_layout);
		titleLayout.setVisibility(View.GONE);

		return foldersView;
	}
	
	/**
	 * queryResult is read only for adapters that exist; each page receives its own grouping of the
	 * same result.
	 */
	public void updateData(LocalMusicQueryResult queryResult) {
		if (musicAdapter != null) {
			musicAdapter.setMusicData(queryResult.groupMusicByFirstChar());
		}
		if (albumAdapter != null) {
			albumAdapter.setAlbumGroups(queryResult.groupAlbumByFirstChar());
		}
		if (singerAdapter != null) {
			singerAdapter.setSingerGroups(queryResult.groupSingerByFirstChar());
		}
		if (folderAdapter != null) {
			folderAdapter.setFolderGroups(queryResult.groupFolderByFirstChar());
		}
	}

	public void updatePlayInfo(MusicPlayInfo musicPlayInfo) {
		// The adapter is told to redraw after taking the new play info, so visible rows refresh.
		if (musicAdapter != null) {
			musicAdapter.setPlayInfo(musicPlayInfo);
			musicAdapter.notifyDataSetChanged();
		}
	}
	
	public void setPlayInfoProvider(EventInfo playInfoProvider) {
		this.playInfoProvider = playInfoProvider;
	}
	
}
