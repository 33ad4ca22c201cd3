/*
 * Shows every genre in a grid. initViews reads whether the screen was opened from the recommend
 * screen and attaches an empty GenresAdapter. initData then asks the music logic for a genre
 * query. Its result carries a DataFetcher, which is kept in genresFetcher and run with a
 * GenresListCallback; that callback fills the adapter or shows the empty or error view. The
 * fromRecommend flag drives both isTopLevel and the stats page name.
 */
package com.music.base.ui.music.genres;

import android.view.View;
import android.widget.GridView;

import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.MusicLogic;
import com.huawei.musiclogic.service.music.MusicRequestHandler;
import com.huawei.musicsdk.request.bean.GenreInfo;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.music.genres.adapter.GenresAdapter;

/**
 * List all the genres available for the user
 */
public class GenresActivity extends MusicBaseActivity {

    private MusicRequestHandler musicLogic =
            (MusicLogic) LogicCenter.getInstance().getLogic(LogicModuleType.MusicLogic);

    private GridView genresGrid;

    /**
     * Package visible so GenresListCallback can fill the adapter and ask the fetcher whether it is
     * still on its first page.
     */
    GenresAdapter genresAdapter;
    DataFetcher<GenreInfo> genresFetcher;
    private boolean fromRecommend = false;

    @Override
    protected String getLogTag() {
        return "GenresActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_genres;
    }

    @Override
    protected int getTitleResId() {
        return R.string.browse_genre_title;
    }

    @Override
    protected String getPageName() {
        return getTitleText();
    }

    @Override
    protected void initViews(View contentView) {
        // Without the extra, fromRecommend stays false and the screen counts as top level.
        if (getIntent() != null) {
            fromRecommend = getIntent().getBooleanExtra("key_from_recommend", false);
        }
        refreshTitle();
        genresAdapter = new GenresAdapter(this);
        genresGrid = (GridView) contentView.findViewById(R.id.genres_listview);
        genresGrid.setAdapter(genresAdapter);
    }

    @Override
    protected void initData() {
        loadGenres();
    }

    private void loadGenres() {
        showLoading();
        // The query answers through the callback, so genresFetcher stays null until that result
        // arrives.
        musicLogic.queryGenres(new DownloadDispatcher(null,
                new SimpleHostedLogicCallback(this) {

                    @Override
                    public void onResult(ScheduleResult result, Object... params) {
                        DownloadRequest2 highLevelRequest = (DownloadRequest2) result;
                        genresFetcher = (DataFetcher<GenreInfo>) highLevelRequest.fetcher;
                        genresFetcher.fetch(new GenresListCallback(GenresActivity.this,
                                scheduleCallbackQueue));
                    }
                }));
    }

    @Override
    public boolean isTopLevel() {
        return !fromRecommend;
    }

    @Override
    public void onRetry() {
        showLoading();
        loadGenres();
    }

    @Override
    protected String getStatsPageName() {
        // Example: opened with key_from_recommend true, isTopLevel is false and the page is logged
        // as "home:quick:genres"; otherwise it is logged as "genres".
        return isTopLevel() ? "genres" : "home:quick:genres";
    }

}
