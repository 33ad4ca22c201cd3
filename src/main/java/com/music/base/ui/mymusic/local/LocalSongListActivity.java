/*
 * Base screen for one local song list: a pinned-header list backed by SongListAdapter, whose
 * now-playing info is refreshed on resume and on player changes. The adapter's songs are handed to
 * the player as a local playlist, with the play-all bar starting from index 0 through
 * SongListClickListener and playFromStart(). initData() calls loadData(), which shows nothing
 * here; the album, artist and folder subclasses override it to pick one entry from the loader's
 * query result, and override the title and back behaviour.
 */
package com.music.base.ui.mymusic.local;

import android.view.View;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.model.mymusic.LocalMusicData;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.mymusic.local.adapter.SongListAdapter;
import com.music.base.ui.mymusic.local.view.PinnedHeaderListView;

import java.util.List;

/**
 * 本地歌单是显示界面
 *
 */
public class LocalSongListActivity extends MusicBaseActivity {
    private static final String TAG = "LocalSongListActivity";

    protected SongListAdapter adapter;

    /**
     * Public and assigned in initListView(), so a subclass's initListView override can build the
     * same views with its own adapter.
     */
    public PinnedHeaderListView listView;

    public TextView emptyView;

    private PlayerControl playerLogic = (PlayerControl)LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_song_list;
    }

    @Override
    protected void setActivityBackground() {
        super.setActivityBackground();
    }

    @Override
    protected boolean isPlayerListenerEnabled() {
        return true;
    }

    @Override
    protected void onPlayInfoChanged() {
        // The play info is set before notifyDataSetChanged so that the redrawn rows use the new
        // info.
        adapter.setPlayInfo(playerLogic.getCurrentInfo());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initViews(View rootView) {
        Logger2.debug(TAG, "initViewAndEventListeners");

        View batchManageBar = findViewById(R.id.song_list_batch_manage);

        // The play-all bar reports its label and this page's name through the listener; its click
        // plays the whole list from the first song.
        batchManageBar.setOnClickListener(
            new SongListClickListener(this, getResources().getString(R.string.songs_btn_play_all_title), getPageName()));

        initListView();
    }

    public void initListView() {
        listView = (PinnedHeaderListView)findViewById(R.id.song_list_view);
        emptyView = (TextView)findViewById(R.id.list_empty_view);
        // The empty view starts hidden, and nothing in this class shows it again.
        emptyView.setVisibility(View.GONE);
        // The header is inflated against listView with attachToRoot false, so it gets the list's
        // layout params without being added as a child.
        listView.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.item_listview_header, listView, false));
        adapter = new SongListAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected boolean showsTitleBar() {
        return false;
    }

    @Override
    protected boolean allowsBack() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger2.debug(TAG, "activity on onResume:" + this);
        // Catches player changes that happened while this screen was not in front.
        adapter.setPlayInfo(playerLogic.getCurrentInfo());
        adapter.notifyDataSetChanged();
    }

    void playFromStart() {
        playFromIndex(0);
    }

    /**
     * The base shows no songs. Subclasses fill the adapter from the loader's query result; initData() is
     * the caller.
     */
    protected void loadData() {
        // do nothing
    }

    /**
     * 用当前列表的歌曲更新播放列表
     *
     * @param posion 选中posion
     */
    public void playFromIndex(int posion) {
        // adapter is null until initListView() has run from initViews.
        if (adapter == null) {
            return;
        }
        List<LocalMusicData> localMusicList = adapter.getLocalMusicList();
        // 是否为空
        if (!localMusicList.isEmpty()) {
            MusicPlayList playList =
            MusicPlayList.createLocalPlayList(getResources().getString(R.string.local_songs_maintitle), localMusicList, posion);
            // 设置本地音乐播放列表
            // 更新播放列表
            playerLogic.setPlayList(playList);
        }
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void initData() {
        loadData();
    }
}
