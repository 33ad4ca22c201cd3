/*
 * Binds the rows of the local-music list in its all-songs mode. bindMusic fills each row with its
 * title, its artist and album text, an icon and enabled states chosen by the song's local type. It
 * also sets a playing marker and two click listeners. Row clicks go through ItemClickListener to
 * musicAdapter or the hosting activity, and more-button clicks go through MoreClickListener back
 * to showMoreMenu. The playing marker is checked only against the MusicPlayInfo last passed to
 * setPlayInfo. getLocalMusicList collects the songs back out of the adapter's items.
 */
package com.music.base.ui.mymusic.local.adapter;

import android.content.Context;
import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.mymusic.LocalAlbumData;
import com.huawei.musiclogic.model.mymusic.LocalFolderData;
import com.huawei.musiclogic.model.mymusic.LocalMusicData;
import com.huawei.musiclogic.model.mymusic.LocalSingerData;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musiclogic.service.subscription.SubscriptionApi;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.ui.music.detail.more.MusicMoreManager;
import com.music.base.ui.mymusic.local.LocalListType;
import com.music.base.ui.mymusic.local.model.LocalListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地音乐列表适配器（全部音乐）
 */
public class SongListAdapter extends BaseLocalListAdapter {

    /**
     * Target of ItemClickListener's play request; it stays null unless the constructor taking a
     * LocalMusicAdapter is used.
     */
    LocalMusicAdapter musicAdapter; //通知播放音乐
    private MusicPlayInfo playInfo;
    private EventInfo playerTools;
    /**
     * When true, the more button of every song row is hidden; only the boolean constructor can set
     * it, after the base constructor has set the default false.
     */
    private boolean hideMoreButton;

    public SongListAdapter(Context context) {
        this.context = context;
        this.listType = LocalListType.songlist;
        items = new ArrayList<>();
        groupKeys = new ArrayList<>();
        hideMoreButton = false;
    }


    public SongListAdapter(Context context, boolean hideMoreButton) {
        this(context);
        this.hideMoreButton = hideMoreButton;
    }

    public SongListAdapter(Context context, LocalMusicAdapter adapter) {
        this(context);
        this.musicAdapter = adapter;
    }

    public void setPlayInfo(MusicPlayInfo playInfo) {
        this.playInfo = playInfo;
    }

    /**
     * A row counts as playing only when play info is set, its music code is not empty and that
     * code equals the row's local music id.
     */
    private boolean isPlaying(LocalMusicData musicData) {
        if (playInfo == null) {
            return false;
        }
        String playingId = playInfo.getMusicCode();
        if (StringUtils.isEmpty(playingId)) {
            return false;
        }
        return playingId.equals(musicData.getLocalMusicId());
    }

    @Override
    protected void bindMusic(LocalMusicData data, LocalListViewHolder holder, View convertView, int position) {
        holder.artistText.setText(AppTool.formatTitleWithSuffix(data.getArtistName(), data.getAlbumName()));

        String musicName = data.getTitle();
        // An empty title is shown as the track_unknown string.
        if (StringUtils.isEmpty(musicName)) {
            musicName = context.getString(R.string.track_unknown);
        }
        holder.titleText.setText(musicName);

        // getLocalType must not be null, since switching on a null enum throws. Local files show
        // the local icon with a disabled more button, and downloads hide the icon and enable
        // everything. Offline songs are fully enabled only while the subscription logic reports
        // isUpgradable; otherwise the more button and both texts are disabled.
        switch (data.getLocalType()) {
            case local:
                holder.localIcon.setVisibility(View.VISIBLE);
                holder.moreIcon.setEnabled(false);
                holder.moreLayout.setEnabled(false);
                holder.titleText.setEnabled(true);
                holder.artistText.setEnabled(true);
                break;
            case offline:
                if (((SubscriptionApi) LogicCenter.getInstance().getLogic(LogicModuleType.SubscripionLogic)).isUpgradable()) {
                    holder.localIcon.setVisibility(View.GONE);
                    holder.moreIcon.setEnabled(true);
                    holder.moreLayout.setEnabled(true);
                    holder.titleText.setEnabled(true);
                    holder.artistText.setEnabled(true);
                }else{
                    holder.localIcon.setVisibility(View.GONE);
                    holder.moreIcon.setEnabled(false);
                    holder.moreLayout.setEnabled(false);
                    holder.titleText.setEnabled(false);
                    holder.artistText.setEnabled(false);
                }
                break;
            case download:
                holder.localIcon.setVisibility(View.GONE);
                holder.moreIcon.setEnabled(true);
                holder.moreLayout.setEnabled(true);
                holder.titleText.setEnabled(true);
                holder.artistText.setEnabled(true);
                break;
        }

        //更多操作按钮是否隐藏
        holder.moreLayout.setVisibility(hideMoreButton ? View.GONE : View.VISIBLE);

        boolean playing = isPlaying(data);
        holder.playingIndicator.setVisibility(playing ? View.VISIBLE : View.GONE);

        //设置歌曲更多按钮点击
        holder.moreLayout.setOnClickListener(new MoreClickListener(this, data));

        //设置进入播放界面点击
        holder.itemLayout.setOnClickListener(new ItemClickListener(this, position));
    }


    @Override
    protected void bindSinger(LocalSingerData data, LocalListViewHolder holder, View convertView) {
    }

    /**
     * Left empty; playback from a row goes through ItemClickListener instead.
     */
    @Override
    protected void playMusic(int position) {
    }

    @Override
    protected void bindAlbum(LocalAlbumData data, LocalListViewHolder holder, View convertView) {
    }

    @Override
    protected void bindFolder(LocalFolderData data, LocalListViewHolder holder, View convertView) {
    }

    /**
     * Reached from MoreClickListener; forwards the song, its local type, this adapter's context
     * and playerTools to MusicMoreManager.
     */
    final void showMoreMenu(MusicContent musicContent, LocalMusicData.LocalType localType){
            Logger2.debug("LocalSongListAdapter", "doClickMoreLayout: " + musicContent.getMusicName());
            MusicMoreManager.getInstance().showLocalMusicMore(context, musicContent, localType, playerTools);
    }

    /**
     * 此方法获取的是所有歌曲
     */
    public List<LocalMusicData> getLocalMusicList() {
        // Walks every position from 0 to getCount and casts each item to LocalListItem, which
        // requires all items to be of that type. Null items and items without music are skipped,
        // e.g. 5 items where 2 have no music give 3 songs. With no items, a new empty list is
        // returned.
        List<LocalMusicData> musicList = new ArrayList<>();
        if (getCount() == 0) {
            return musicList;
        }
        for (int i = 0; i < getCount(); i++) {
            LocalListItem localListItem = (LocalListItem) getItem(i);
            if (localListItem != null) {
                LocalMusicData localMusicData = localListItem.getMusic();
                if (localMusicData != null) {
                    musicList.add(localMusicData);
                }
            }
        }
        return musicList;
    }
}
