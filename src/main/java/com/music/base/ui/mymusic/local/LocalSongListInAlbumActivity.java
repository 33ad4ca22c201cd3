/*
 * Shows the songs of one local album, chosen by the intent extra album_index_key as an index into
 * the loader's album list. loadData() resolves that index once and hands the album to the adapter.
 * The title bar shows the album name with its song count, for example "Blue(12)" for an album
 * named Blue holding 12 songs.
 */
package com.music.base.ui.mymusic.local;

import android.view.View;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.mymusic.LocalAlbumData;
import com.huawei.musiclogic.model.mymusic.LocalMusicQueryResult;
import com.huawei.musiclogic.tools.localmusic.LocalMusicLoader;

import java.util.List;
import com.music.base.R;

/**
 * 本地专辑下的所有歌曲页面
 *
 */
public class LocalSongListInAlbumActivity extends LocalSongListActivity {
    private LocalAlbumData album;

    private int albumIndex = 0;

    /**
     * Read before super.initViews(rootView) builds the list. A missing extra means index 0.
     */
    @Override
    protected void initViews(View rootView) {
        albumIndex = getIntent().getIntExtra("album_index_key", 0);
        super.initViews(rootView);
    }

    @Override
    protected boolean showsTitleBar() {
        return true;
    }

    @Override
    protected boolean allowsBack() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getTitleWithCount();
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    private String getAlbumName() {
        // Falls back to the unknown string when no album was resolved or its name is empty.
        return null != album && !StringUtils.isEmpty(album.getAlbumName()) ? album.getAlbumName()
            : getString(R.string.unknown);
    }

    @Override
    protected void loadData() {
        LocalMusicQueryResult query = LocalMusicLoader.getInstance().getQueryResult();
        if (query == null) {
            return;
        }
        List<LocalAlbumData> results = query.getLocalAlbums();
        // A missing list or an out-of-range index, such as -1 or the list size, leaves album null.
        // The title then stays as the unknown string followed by (0), and the adapter gets no
        // data.
        if (null != results && albumIndex >= 0 && albumIndex < results.size()) {
            album = results.get(albumIndex);
            // album is set before refreshTitle, so the title reads the resolved name and count.
            refreshTitle();
            adapter.setAlbumData(album);
        }
    }

    /**
     * The count comes from album.getMusicCount(), not from the adapter's rows, and is written as 0
     * when no album was resolved.
     */
    private String getTitleWithCount() {
        StringBuffer title = new StringBuffer().append(getAlbumName());
        title.append('(')
            .append(album == null ? 0 : album.getMusicCount());
        title.append(')');

        return title.toString();
    }
}
