/*
 * Shows the songs of one local folder, chosen by an index read from the intent extra named
 * singer_index_key into the loader's folder list. initListView is redone so the adapter is built
 * with a second argument of false, and loadData() resolves the folder and passes it to that
 * adapter. Unlike the album and artist screens, the title holds only the folder name with no
 * count.
 */
package com.music.base.ui.mymusic.local;

import android.view.View;
import android.widget.TextView;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.mymusic.LocalFolderData;
import com.huawei.musiclogic.model.mymusic.LocalMusicQueryResult;
import com.huawei.musiclogic.tools.localmusic.LocalMusicLoader;
import com.music.base.R;
import com.music.base.ui.mymusic.local.adapter.SongListAdapter;
import com.music.base.ui.mymusic.local.view.PinnedHeaderListView;

import java.util.List;

/**
 * 本地文件夹下面的所有歌曲界面
 *
 */
public class LocalSongListInFolderActivity extends LocalSongListActivity {
    private LocalFolderData folder;

    private int folderIndex = 0;

    @Override
    protected void initViews(View rootView) {
        // A missing extra gives index 0, the first folder in the loader's list. It must be set
        // before super.initViews, which builds the list.
        folderIndex = getIntent().getIntExtra("singer_index_key", 0);
        super.initViews(rootView);
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected boolean showsTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getDisplayTitle();
    }

    @Override
    public void initListView() {
        listView = (PinnedHeaderListView)findViewById(R.id.song_list_view);
        emptyView = (TextView)findViewById(R.id.list_empty_view);
        emptyView.setVisibility(View.GONE);
        listView.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.item_listview_header, listView, false));
        // This is the only difference from the base initListView: the adapter constructor receives
        // false as its second argument.
        adapter = new SongListAdapter(this, false);
        listView.setAdapter(adapter);
    }

    protected String getFolderName() {
        // Returns the unknown string when no folder was resolved or its name is empty.
        return null != folder && !StringUtils.isEmpty(folder.getFolderName()) ? folder.getFolderName()
            : getString(R.string.unknown);
    }

    @Override
    protected boolean allowsBack() {
        return true;
    }

    @Override
    protected void loadData() {
        LocalMusicQueryResult query = LocalMusicLoader.getInstance().getQueryResult();
        if (query == null) {
            return;
        }
        List<LocalFolderData> results = query.getLocalFolders();
        // A missing list or an out-of-range index leaves folder null, so the title stays as the
        // unknown string and the adapter gets no folder.
        if (null != results && folderIndex >= 0 && folderIndex < results.size()) {
            folder = results.get(folderIndex);
            refreshTitle();
            adapter.setFolderData(folder);
        }
    }

    /**
     * The StringBuffer holds only the folder name, so the result is the same as getFolderName().
     */
    private String getDisplayTitle() {
        StringBuffer title = new StringBuffer().append(getFolderName());
        return title.toString();
    }

}
