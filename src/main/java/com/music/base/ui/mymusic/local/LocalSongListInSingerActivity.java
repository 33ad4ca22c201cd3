/*
 * Shows the songs of one local artist, chosen by the intent extra singer_index_key as an index
 * into the loader's singer list. loadData() resolves the artist, refreshes the title and passes
 * the artist to the adapter. The title shows the artist name and song count; for example, an
 * artist with 8 songs gives the name followed by (8).
 */
package com.music.base.ui.mymusic.local;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.mymusic.LocalMusicQueryResult;
import com.huawei.musiclogic.model.mymusic.LocalSingerData;
import com.huawei.musiclogic.tools.localmusic.LocalMusicLoader;
import com.music.base.R;
import com.music.base.util.DebugTrace;

import java.util.List;

/**
 * 本地歌手的所有歌曲界面
 *
 */
public class LocalSongListInSingerActivity extends LocalSongListActivity {
    private LocalSingerData singer;

    private int singerIndex = 0;

    @Override
    protected void initViews(View rootView) {
        // A missing extra gives index 0. The index is read before super.initViews builds the list.
        singerIndex = getIntent().getIntExtra("singer_index_key", 0);
        super.initViews(rootView);
    }

    @Override
    protected int getRightIconResId() {
        // DebugTrace.traceFirst() runs every time this getter is called, and 0 is still returned.
        DebugTrace.traceFirst();
        return 0;
    }

    @Override
    protected boolean showsTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getTitleWithCount();
    }

    protected String getSingerName() {
        return null != singer && !StringUtils.isEmpty(singer.getSingerName()) ? singer.getSingerName()
            : getString(R.string.unknown);
    }

    @Override
    protected boolean allowsBack() {
        return true;
    }

    @Override
    protected void loadData() {
        Logger2.debug("LocalSongListInSingerActivity", "showData()");
        LocalMusicQueryResult query = LocalMusicLoader.getInstance().getQueryResult();
        if (query == null) {
            return;
        }
        List<LocalSingerData> results = query.getLocalSingers();
        // A missing list or an out-of-range index leaves singer null and the adapter without data.
        if (null != results && singerIndex >= 0 && singerIndex < results.size()) {
            singer = results.get(singerIndex);
            refreshTitle();
            adapter.setSingerData(singer);
        }
    }

    /**
     * The count comes from singer.getMusicCount(), or 0 when no artist was resolved, giving for
     * example the unknown string followed by (0).
     */
    private String getTitleWithCount() {
        StringBuffer title = new StringBuffer().append(getSingerName());
        title.append('(')
            .append(singer == null ? 0 : singer.getMusicCount());
        title.append(')');

        return title.toString();
    }
}
