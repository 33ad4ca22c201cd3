/*
 * Shows songs similar to one song passed in through intent extras: a header shows that song's
 * cover and a formatted title, and the list below shows the results. initViews reads the extras,
 * builds the header and list, and turns off pull-to-refresh operation; initData and onReload both
 * request similar songs for musicId. The result's fetcher is started with
 * MusicListSimilarFetchCallback, and onSimilarListLoaded replaces the adapter items and passes on
 * whether more pages exist.
 */
package com.music.base.ui.music.list;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.MusicLogic;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.softclient.common.widget.PullDownRefreshLayout;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.ui.music.list.adapter.SimilarMusicAdapter;
import com.music.base.util.LoginStarter;
import com.music.base.widget.PageableListView;

import java.util.ArrayList;
import java.util.List;

public class MusicListSimilarActivity extends MusicBaseActivity {

    protected PageableListView listView;

    protected PullDownRefreshLayout refreshLayout;

    private MusicLogic musicService;

    private PlayerControl playerService;

    /**
     * Read from the extras in initViews; if the intent has no extras it stays null and is passed
     * to loadSimilarSongs as is.
     */
    private String musicId;

    private String imageUrl;

    /**
     * Also used as the dispatcher's queue name and inside the header title.
     */
    private String musicName;

    private ImageView coverImage;

    private TextView titleText;

    private SimilarMusicAdapter adapter;

    boolean loading = false;


    DataFetcher<MusicContent> musicFetcher;

    {
        musicService = (MusicLogic) LogicCenter.getInstance().getLogic(LogicModuleType.MusicLogic);
        playerService = (PlayerControl) LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);
    }

    @Override
    protected String getLogTag() {
        return "MusicListSimilarActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_similar_music;
    }

    @Override
    protected int getTitleResId() {
        return R.string.similar_music_title;
    }


    @Override
    protected boolean allowsBack() {
        return true;
    }

    @Override
    protected String getStatsPageName() {
        return getTitleText();
    }


    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected void onPlayStateChanged() {
        // Needs the adapter created in initViews.
        adapter.setPlayInfo(playerService.getCurrentInfo());
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void initViews(View contentView) {
        Intent intent = getIntent();
        // Without extras, all three strings stay null and the default cover drawable is shown.
        if (intent != null && intent.getExtras() != null) {
            musicId = intent.getExtras().getString("key_similar_music_id");
            imageUrl = intent.getExtras().getString("key_similar_music_iamgeUrl");
            musicName = intent.getExtras().getString("key_similar_music_name");
        }

        RelativeLayout headerContainer = (RelativeLayout) contentView
                .findViewById(R.id.listViewHeader);
        // The header is inflated without a parent and then added to headerContainer. The list and
        // refresh layout are looked up inside this header view, not in contentView.
        View headerCnt = getLayoutInflater().inflate(R.layout.similar_music_header,
                null);
        headerContainer.addView(headerCnt);

        coverImage = (ImageView) headerCnt.findViewById(R.id.music_cover_image);
        titleText = (TextView) headerCnt.findViewById(R.id.music_title);
        if (imageUrl == null) {
            ImageLoader.loadResourceImage(this, R.drawable.similar_music_cover_default, coverImage);
        } else {
            ImageLoader
                    .loadImage(this, imageUrl, coverImage, R.drawable.similar_music_cover_default);
        }
        String title = getResources().getString(R.string.similar_music_header_format);
        // The formatted text is parsed as HTML, so markup from the resource string or from
        // musicName is rendered as styled text.
        titleText.setText(Html.fromHtml(String.format(title, musicName)));

        listView = (PageableListView) headerCnt.findViewById(R.id.paged_list_view);
        refreshLayout = (PullDownRefreshLayout) headerCnt.findViewById(R.id.pullToRefresh);
        refreshLayout.setPullActionListener(new MusicListSimilarPullListener(this));
        // The pull listener stays set, but the layout is told it cannot operate.
        refreshLayout.setCanOperate(false);
        adapter = new SimilarMusicAdapter(this, this);
        adapter.setListener(EventInfo.create(null, getStatsPageName(), null));
        listView.setAdapter(adapter);

    }

    @Override
    public void onReload() {
        // Unlike initData, this does not call showLoading first.
        requestSimilarMusics();
    }

    @Override
    protected void initData() {
        showLoading();
        requestSimilarMusics();
    }

    /**
     * Uses a plain ScheduleCallback rather than a HostedCallback. setQueueName(musicName) is
     * applied to the dispatcher before it is passed to loadSimilarSongs along with musicId.
     */
    private void requestSimilarMusics() {
        this.musicService.loadSimilarSongs(new DownloadDispatcher(
                        "MusicListSimilarActivity", new ScheduleCallback() {

                    @Override
                    public void onResult(ScheduleResult result,
                                         Object... passBy) {
                        DownloadRequest2 r = (DownloadRequest2) result;
                        musicFetcher = (DataFetcher) r.fetcher;
                        musicFetcher.fetch(new MusicListSimilarFetchCallback(
                                MusicListSimilarActivity.this,
                                scheduleCallbackQueue));
                    }

                    @Override
                    public void onCancel(PauseReason pauseBy) {
                        Logger2.debug("MusicListSimilarActivity",
                                "querySimilarMusics, onCancel:" + pauseBy);
                        // A cancelled request closes the page.
                        finish();
                    }

                    @Override
                    public void onPause(PauseReason pauseBy, String command,
                                        Object... passBy) {
                        if (PauseReason.Unlogin == pauseBy) {
                            // showToast starts the login flow with the command; other pause
                            // reasons are ignored.
                            showToast(command);
                        }
                    }

                }).setQueueName(musicName), musicId);

    }

    private void showToast(String command) {
        LoginStarter.startLoginWithCommand(this, command);
    }


    /**
     * Each call replaces the whole adapter list with this page's songs instead of appending, and
     * null or empty data clears it. Unlike the loader in MusicListActivity, it passes hasMore on
     * to the list.
     */
    protected void onSimilarListLoaded(List<MusicContent> data, boolean hasMore) {

        List<DetailItemState> result = new ArrayList<DetailItemState>();

        if (data != null && !data.isEmpty()) {
            for (MusicContent music : data) {
                DetailItemState item = new DetailItemState();
                item.setContent(music);
                result.add(item);
            }
        }
        adapter.setData(result);
        adapter.notifyDataSetChanged();
        listView.setHasMore(hasMore);
    }
}
