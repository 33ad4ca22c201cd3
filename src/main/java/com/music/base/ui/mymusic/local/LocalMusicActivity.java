/*
 * Shows the local music library in a four-page pager (songs, albums, artists, folders), with a tab
 * strip whose highlight follows the selected page. initData registers the activity with
 * LocalMusicLoader and shows a spinner. 250 ms later ShowDataTask hides it and runs
 * loadLocalMusic, which shows any cached result at once and starts a fresh query either way.
 * Results arrive in onQuerySucceeded, which pushes them into LocalMusicAdapter and puts the song
 * count in the title, or shows the empty view when there are no songs. currentTab is shared with
 * LocalMusicPageListener, and onDestroy clears the loader callbacks added in initData.
 */
package com.music.base.ui.mymusic.local;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.model.mymusic.LocalMusicData;
import com.huawei.musiclogic.model.mymusic.LocalMusicQueryResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.localmusic.LocalMusicLoader;
import com.huawei.musiclogic.tools.localmusic.LocalMusicCallback;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.music.base.R;
import com.music.base.ui.BaseViewClickListener;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.mymusic.local.adapter.LocalMusicAdapter;
import com.music.base.ui.mymusic.local.view.PinnedHeaderListView;
import com.music.base.util.ToastUtil;

import java.util.List;

/**
 * 本地歌单浏览界面
 *
 */
public class LocalMusicActivity extends MusicBaseActivity implements AbsListView.OnScrollListener, LocalMusicCallback {
    /**
     * 日志TAG名称
     */
    private final static String TAG = "LocalMusicActivity";

    /**
     * Fetched once when the activity is constructed. onPlayInfoChanged(), refreshAdapter() and playList() all go
     * through this instance.
     */
    private PlayerControl playerLogic = (PlayerControl)LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);

    /**
     * Created in setupViewPager during initViews. onPlayInfoChanged and applyQueryResult use it
     * without a null check, so they rely on initViews having already run.
     */
    private LocalMusicAdapter adapter;

    /**
     * Sync button. Its clicks are handled in onClick under R.id.btn_scan, which starts a manual
     * rescan.
     */
    private Button syncButton;

    /**
     * Tab labels. Each select*Tab method sets all four, so exactly one label is bold and
     * colorPrimary and the other three are plain and colorTextSecond.
     */
    private TextView songsTab, albumsTab, artistsTab, foldersTab;

    /**
     * Underline views paired with the tabs. The selected one is VISIBLE; the others are INVISIBLE
     * rather than GONE, so they keep their layout space.
     */
    private View songsIndicator, albumsIndicator, artistsIndicator, foldersIndicator;

    private ViewPager viewPager;

    /**
     * Song count shown in the title by getTitleText(). It is set from the query result in applyQueryResult()
     * and reset to 0 by showEmptyView().
     */
    private int localMusicCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_music;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAdapter();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Index of the page whose tab is highlighted: 0 songs, 1 albums, 2 artists, 3 folders. Both
     * onClick and LocalMusicPageListener write it, and both skip their work when the target index
     * already equals it.
     */
    int currentTab = 0;

    @Override
    protected boolean isPlayerListenerEnabled() {
        return true;
    }

    @Override
    protected void onPlayInfoChanged() {
        // 更新Adapter里的状态信息
        adapter.updatePlayInfo(playerLogic.getCurrentInfo());
    }

    @Override
    protected void initViews(View rootView) {
        Logger2.debug(TAG, "initViewAndEventListeners begin");
        syncButton = (Button)findViewById(R.id.btn_scan);
        syncButton.setVisibility(View.VISIBLE);
        syncButton.setOnClickListener(new BaseViewClickListener(this, "sync", null));
        songsTab = (TextView)findViewById(R.id.songs_tab);
        albumsTab = (TextView)findViewById(R.id.albums_tab);
        artistsTab = (TextView)findViewById(R.id.artists_tab);
        foldersTab = (TextView)findViewById(R.id.folders_tab);
        songsIndicator = findViewById(R.id.songs_indicator);
        albumsIndicator = findViewById(R.id.albums_indicator);
        artistsIndicator = findViewById(R.id.artists_indicator);
        foldersIndicator = findViewById(R.id.folders_indicator);

        // The visible label is passed as the listener's action name. The actual page switch is
        // chosen in onClick by view id.
        songsTab.setOnClickListener(new BaseViewClickListener(this, getResources().getString(R.string.local_song_subtitle), null));
        albumsTab.setOnClickListener(new BaseViewClickListener(this, getResources().getString(R.string.local_album_subtitle), null));
        artistsTab.setOnClickListener(new BaseViewClickListener(this, getResources().getString(R.string.local_singer_subtitle), null));
        foldersTab.setOnClickListener(new BaseViewClickListener(this, getResources().getString(R.string.local_folder_subtitle), null));

        viewPager = (ViewPager)findViewById(R.id.local_music_viewpager);

        // A limit of 3 pages on each side of the current one keeps all four pages alive, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);

        // Styles the tabs before the adapter exists. setupViewPager styles them again after
        // resetting currentTab.
        selectSongsTab();
        setupViewPager();
    }

    /**
     * adapter is null until setupViewPager has run, so this is guarded, unlike onPlayInfoChanged.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            // 更新Adapter里的状态信息
            adapter.updatePlayInfo(playerLogic.getCurrentInfo());
        }
    }

    private void setupViewPager() {
        adapter = new LocalMusicAdapter(this);
        // The event info carries this page's name from getPageName(), which is the main title
        // without the song count.
        adapter.setPlayInfoProvider(EventInfo.create(null, getPageName(), null));

        viewPager.setAdapter(adapter);
        // The listener restyles the tabs on page changes and writes currentTab back into this
        // activity.
        viewPager.setOnPageChangeListener(new LocalMusicPageListener(this));

        // Keeps currentTab equal to the pager's starting page 0, so a first move to any other page
        // is seen as a change and restyles the tabs.
        currentTab = 0;
        selectSongsTab();
    }

    /**
     * Makes the songs tab bold, colorPrimary and underlined, and resets the other three. The
     * album, artist and folder variants below do the same for their own tab.
     */
    final void selectSongsTab() {
        songsTab.setText(Html.fromHtml("<b>" + getString(R.string.local_song_subtitle) + "</b>"));
        albumsTab.setText(R.string.local_album_subtitle);
        artistsTab.setText(R.string.local_singer_subtitle);
        foldersTab.setText(R.string.local_folder_subtitle);

        songsTab.setTextColor(getResources().getColor(R.color.colorPrimary));
        albumsTab.setTextColor(getResources().getColor(R.color.colorTextSecond));
        artistsTab.setTextColor(getResources().getColor(R.color.colorTextSecond));
        foldersTab.setTextColor(getResources().getColor(R.color.colorTextSecond));

        songsIndicator.setVisibility(View.VISIBLE);
        albumsIndicator.setVisibility(View.INVISIBLE);
        artistsIndicator.setVisibility(View.INVISIBLE);
        foldersIndicator.setVisibility(View.INVISIBLE);
    }

    final void selectAlbumsTab() {
        songsTab.setText(R.string.local_song_subtitle);
        albumsTab.setText(Html.fromHtml("<b>" + getString(R.string.local_album_subtitle) + "</b>"));
        artistsTab.setText(R.string.local_singer_subtitle);
        foldersTab.setText(R.string.local_folder_subtitle);

        albumsTab.setTextColor(getResources().getColor(R.color.colorPrimary));
        songsTab.setTextColor(getResources().getColor(R.color.colorTextSecond));
        artistsTab.setTextColor(getResources().getColor(R.color.colorTextSecond));
        foldersTab.setTextColor(getResources().getColor(R.color.colorTextSecond));

        albumsIndicator.setVisibility(View.VISIBLE);
        songsIndicator.setVisibility(View.INVISIBLE);
        artistsIndicator.setVisibility(View.INVISIBLE);
        foldersIndicator.setVisibility(View.INVISIBLE);
    }

    final void selectArtistsTab() {
        songsTab.setText(R.string.local_song_subtitle);
        albumsTab.setText(R.string.local_album_subtitle);
        artistsTab.setText(Html.fromHtml("<b>" + getString(R.string.local_singer_subtitle) + "</b>"));
        foldersTab.setText(R.string.local_folder_subtitle);

        artistsTab.setTextColor(getResources().getColor(R.color.colorPrimary));
        songsTab.setTextColor(getResources().getColor(R.color.colorTextSecond));
        albumsTab.setTextColor(getResources().getColor(R.color.colorTextSecond));
        foldersTab.setTextColor(getResources().getColor(R.color.colorTextSecond));

        artistsIndicator.setVisibility(View.VISIBLE);
        songsIndicator.setVisibility(View.INVISIBLE);
        albumsIndicator.setVisibility(View.INVISIBLE);
        foldersIndicator.setVisibility(View.INVISIBLE);
    }

    final void selectFoldersTab() {
        songsTab.setText(R.string.local_song_subtitle);
        albumsTab.setText(R.string.local_album_subtitle);
        artistsTab.setText(R.string.local_singer_subtitle);
        foldersTab.setText(Html.fromHtml("<b>" + getString(R.string.local_folder_subtitle) + "</b>"));

        foldersTab.setTextColor(getResources().getColor(R.color.colorPrimary));
        songsTab.setTextColor(getResources().getColor(R.color.colorTextSecond));
        albumsTab.setTextColor(getResources().getColor(R.color.colorTextSecond));
        artistsTab.setTextColor(getResources().getColor(R.color.colorTextSecond));

        foldersIndicator.setVisibility(View.VISIBLE);
        songsIndicator.setVisibility(View.INVISIBLE);
        albumsIndicator.setVisibility(View.INVISIBLE);
        artistsIndicator.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Tab cases only move the pager; the highlight is redrawn by
        // LocalMusicPageListener.onPageSelected. currentTab is assigned after setCurrentItem, so
        // the listener's check still sees the old index and restyles the tabs. A click on the tab
        // already shown does nothing.
        switch (view.getId()) {
        case R.id.songs_tab:
            if (0 != currentTab) {
                viewPager.setCurrentItem(0);
                currentTab = 0;
            }

            break;
        case R.id.albums_tab:
            if (1 != currentTab) {
                viewPager.setCurrentItem(1);
                currentTab = 1;
            }

            break;
        case R.id.artists_tab:
            if (2 != currentTab) {
                viewPager.setCurrentItem(2);
                currentTab = 2;
            }

            break;
        case R.id.folders_tab:
            if (3 != currentTab) {
                viewPager.setCurrentItem(3);
                currentTab = 3;
            }

            break;
        case R.id.btn_scan:
            // Makes the next non-empty onQuerySucceeded show the scan-success toast. The query
            // below gets no callback argument; this activity was registered with addCallback in
            // initData.
            scanRequested = true;
            // 用户点击同步按钮，弹出正在搜索提示
            ToastUtil.showToast(ConfigManager.getInstance().getString("mymusic_scanning_music"));
            // 查询新的本地音乐
            LocalMusicLoader.getInstance().startQuery(null);
            break;

        default:
            break;
        }
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return R.string.local_songs_maintitle;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void initData() {
        TipManager.getInstance().setTipShown(TipType.mymusic_locallibrary_tip, null, false);
        /* 注册本地音乐扫描回调 */
        LocalMusicLoader.getInstance().addCallback(this);
        // The spinner covers the 250 ms delay. ShowDataTask hides it before calling
        // loadLocalMusic.
        showLoading();
        // new Handler() binds to the looper of the thread running initData, so ShowDataTask runs
        // on that same thread.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new ShowDataTask(this), 250);
    }
    /**
     * A stored result that has songs is shown at once without the success toast, and a new query
     * is started in both branches with this activity as its callback. A null result, a null song
     * list and an empty song list all take the first branch.
     */
    protected void loadLocalMusic() {
        LocalMusicQueryResult database = LocalMusicLoader.getInstance().getQueryResult();
        if (null == database || null == database.getAllLocalMusicData() || database.getAllLocalMusicData().isEmpty())
        {
            Logger2.debug(TAG, "showData | getMixLocalMusicList");
            LocalMusicLoader.getInstance().startQuery(this);
        } else {
            Logger2.debug(TAG, "showData | refreshList");
            applyQueryResult(database, false);
            LocalMusicLoader.getInstance().startQuery(this);
        }
    }

    // 用户手动触发扫描时为true，扫描完成后提示扫描成功
    private boolean scanRequested;

    /**
     * Clearing the count makes getTitleText() drop the "(n)" suffix before refreshTitle() is called.
     */
    @Override
    public void showEmptyView() {
        super.showEmptyView();
        localMusicCount = 0;
        refreshTitle();
    }

    /**
     * Caller must pass a result whose song list is non-null; both callers check this first.
     * Example: 37 songs set localMusicCount to 37, and refreshTitle then shows the main title
     * followed by (37).
     */
    private void applyQueryResult(LocalMusicQueryResult database, boolean showScanSuccess) {
        if (showScanSuccess) {
            ToastUtil.showToast(ConfigManager.getInstance().getString("mymusic_scan_success"));
        }
        localMusicCount = database.getAllLocalMusicData().size();
        adapter.updateData(database);
        refreshTitle();
    }

    @Override
    protected String getTitleText() {
        StringBuilder sb = new StringBuilder();
        sb.append(getString(getTitleResId()));

        // Example: a count of 0 gives just the main title, while 5 gives the main title followed
        // by "(5)".
        if (localMusicCount > 0) {
            sb.append('(').append(localMusicCount).append(')');
        }

        return sb.toString();
    }

    @Override
    protected String getPageName() {
        // The same string as the title without the count. setupViewPager passes it into the
        // adapter's EventInfo.
        return getString(getTitleResId());
    }

    @Override
    protected void onDestroy() {
        Logger2.debug(TAG, "onDestroy");
        /* 移除本地音乐扫描回调 */
        LocalMusicLoader.getInstance().clearCallbacks();
        super.onDestroy();
    }

    @Override
    public void onQueryFailed() {
        Logger2.debug(TAG, "LocalSongListActivity | scanMusicWaitingCallback");
        // A failed query puts the spinner back up rather than showing an error or the empty view.
        showLoading();
    }

    /**
     * Reads the loader's stored result instead of the database argument. A missing or empty result
     * goes to showEmptyView(). scanRequested is cleared only on the non-empty path, so after a manual scan
     * that finds nothing, the next non-empty result still shows the success toast.
     */
    @Override
    public void onQuerySucceeded(LocalMusicQueryResult database) {
        Logger2.debug(TAG, "LocalSongListActivity | scanMusicSuccessCallBack");
        hideLoading();
        LocalMusicQueryResult result = LocalMusicLoader.getInstance().getQueryResult();

        // 扫描到了，直接显示结果
        if (null != result && null != result.getAllLocalMusicData() && !result.getAllLocalMusicData().isEmpty()) {
            // 扫描完成
            applyQueryResult(result, scanRequested);
            scanRequested = false;
            // Runs after applyQueryResult has already pushed the new data into the adapter and
            // refreshed the title.
            adapter.notifyDataSetChanged();
        } else {
            showEmptyView();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // do nothing
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 滑动头部跟随的listView
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView)view).updatePinnedHeader(firstVisibleItem);
        }
    }

    /**
     * 用给定歌曲列表更新播放列表
     *
     * @param position 选中position
     * @param localMusicList 播放的歌曲列表。
     */
    public void playList(int position, List<LocalMusicData> localMusicList) {
        // A null or empty list is a no-op, leaving the player's current playlist unchanged.
        // Otherwise the playlist is titled with local_songs_maintitle, and position is passed
        // as-is to createLocalPlayList.
        if (localMusicList == null || localMusicList.isEmpty()) {
            return;
        }

        // 设置本地音乐播放列表
        MusicPlayList playList =
        MusicPlayList.createLocalPlayList(getResources().getString(R.string.local_songs_maintitle), localMusicList, position);

        // 更新播放列表
        playerLogic.setPlayList(playList);
    }

    @Override
    protected String getMessageTitle() {
        // Title and subtitle here are read from ConfigManager by string key, not from Android
        // resources.
        return ConfigManager.getInstance().getString("local_songs_maintitle");
    }

    @Override
    protected String getMessageSubtitle() {
        return ConfigManager.getInstance().getString("local_song_subtitle");
    }

    @Override
    protected boolean isRetryVisible() {
        return true;
    }
}
