/*
 * Binds the rows of the local-music list in its by-artist mode. Each row gets the singer name, a
 * singular or plural song label and the number of songs from a LocalSingerData. The music, album
 * and folder hooks are left empty. The constructor sets the inherited context and list type and
 * starts the two lists empty.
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

import java.util.ArrayList;

/**
 * 本地音乐列表适配器，按歌手分类
 */
public class ArtistListAdapter extends BaseLocalListAdapter {

    public ArtistListAdapter(Context context) {
        this.context = context;
        this.listType = LocalListType.artistlist;
        items = new ArrayList<>();
        groupKeys = new ArrayList<>();
    }

    /**
     * Left empty, so any music row passed to this adapter gets no data bound.
     */
    @Override
    protected void bindMusic(LocalMusicData data, LocalListViewHolder holder, View convertView, int position) {
    }

    @Override
    protected void bindSinger(LocalSingerData data, LocalListViewHolder holder, View convertView) {
        // An empty singer name shows the artist_unknown string instead.
        if (!StringUtils.isEmpty(data.getSingerName())) {
            holder.singerNameText.setText(data.getSingerName());
        } else {
            holder.singerNameText.setText(R.string.artist_unknown);
        }

        // getMusics() must not be null, since its size is read directly.
        int musicCount = data.getMusics().size();

        // Only a count of exactly one picks the singular label; zero and larger counts use the
        // multi-song label, e.g. 3 songs show "3" beside it.
        if (1 == musicCount) {
            holder.songCountLabel.setText(R.string.local_head_one_song);
        } else {
            holder.songCountLabel.setText(R.string.local_head_multi_songs);
        }
        holder.songCountText.setText(String.valueOf(musicCount));
        // The first-letter section header is hidden on every artist row this method binds.
        holder.sectionHeader.setVisibility(View.GONE);
    }

    @Override
    protected void bindAlbum(LocalAlbumData data, LocalListViewHolder holder, View convertView) {
    }

    @Override
    protected void bindFolder(LocalFolderData data, LocalListViewHolder holder, View convertView) {
    }
}
