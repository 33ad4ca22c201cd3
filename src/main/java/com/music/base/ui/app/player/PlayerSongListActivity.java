/*
 * Lists the player logic's play queue and shows the play mode as the title bar's right icon.
 * initViews builds the adapter, and initData fills it from getPlayInfos and marks the current
 * item. Because isPlayerListenerEnabled returns true, onPlayInfoChanged refreshes that mark as
 * playback moves. openSearch calls onAppExit on the player logic and then redraws the right icon
 * from getRightIconResId. The title and page name both come from the current play index.
 */
package com.music.base.ui.app.player;

import android.view.View;

import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.softclient.common.audioplayer.palylist.PlayMode;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.app.player.adapter.SongListAdapter;
import com.music.base.widget.PageableListView;

import java.util.List;

public class PlayerSongListActivity extends MusicBaseActivity {
    /**
     * Fetched when the activity is constructed; every other method reads the queue, index and mode
     * through it.
     */
    PlayerControl playerLogic = (PlayerControl)LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);

    SongListAdapter songAdapter;

    public PlayerSongListActivity() {
    }

    @Override
    protected String getLogTag() {
        return "PlayerSongListActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_play_mode_list;
    }

    @Override
    protected void initViews(View parent) {
        PageableListView listView = (PageableListView)parent.findViewById(R.id.lv_selected_categories);

        songAdapter = new SongListAdapter(this);
        listView.setAdapter(songAdapter);
        listView.setOnItemClickListener(new PlaylistItemClickListener(this));
        // The whole queue is supplied in initData at once, so no paging is requested.
        listView.setHasMore(false);
    }

    /**
     * When repeating, it returns -1 instead of a drawable id. Otherwise SONG_REPEAT and
     * PLAY_LIST_SHUFFLE each get their own icon, and any other mode falls through to the list
     * icon.
     */
    @Override
    protected int getRightIconResId() {
        int modeIcon = 0;
        if (playerLogic.isRepeating()) {
            modeIcon = -1;
        } else {
            PlayMode playMode = playerLogic.getPlayMode();
            if (playMode == PlayMode.SONG_REPEAT) {
                modeIcon = R.drawable.ic_title_repeat_one;
            } else if (playMode == PlayMode.PLAY_LIST_SHUFFLE) {
                modeIcon = R.drawable.ic_title_repeat_shuffle;
            } else {
                modeIcon = R.drawable.ic_title_repeat_list;
            }
        }
        return modeIcon;
    }

    @Override
    protected void openSearch() {
        // The icon is recomputed from the player logic's state right after onAppExit returns.
        playerLogic.onAppExit();
        setRightIcon(getRightIconResId());
    }

    @Override
    protected String getTitleText() {
        // The play index is formatted into the string resource as it is.
        int index = playerLogic.getPlayIndex();
        return getResources()
                        .getString(R.string.mi_song_of_playlist, new Object[] {
                                        Integer.valueOf(index)
                        });
    }

    @Override
    protected String getPageName() {
        // Derived from the title, so the page name changes with the play index.
        return GaTracker.normalizeEventId(getTitleText());
    }

    @Override
    protected boolean allowsBack() {
        return false;
    }

    @Override
    protected boolean isPlayerListenerEnabled() {
        return true;
    }

    @Override
    protected void onPlayInfoChanged() {
        // Only the current-item mark is refreshed; the rows are still the list set in initData.
        songAdapter.setCurrentInfo(playerLogic.getCurrentInfo());
        songAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // The adapter gets the player's list as returned, and the current item is set before the
        // redraw.
        List<MusicPlayInfo> list = playerLogic.getPlayInfos();
        songAdapter.setData(list);
        songAdapter.setCurrentInfo(playerLogic.getCurrentInfo());
        songAdapter.notifyDataSetChanged();
    }
}
