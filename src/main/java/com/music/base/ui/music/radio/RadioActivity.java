/*
 * Shows a paged list of radio playlists. fetchRadios enters the loading state and queries the
 * music logic for the radio list. Its callback keeps the returned fetcher and fetches a page into
 * RadioDataCallback, which calls showRadios. RadioMoreListener fetches later pages with the same
 * fetcher, and onReload starts the whole sequence again. Unlike LiveRadioActivity, there is no
 * voucher or order flow, and the adapter is built without a handler.
 */
package com.music.base.ui.music.radio;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.MusicLogic;
import com.huawei.musiclogic.service.music.MusicRequestHandler;
import com.huawei.musiclogic.service.music.PlayListSource;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musicsdk.request.bean.ListResultInfo;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.music.radio.adapter.RadioAdapter;
import com.music.base.ui.music.radio.bean.RadioItem;
import com.music.base.widget.PageableListView;

import java.util.ArrayList;
import java.util.List;

public class RadioActivity
        extends MusicBaseActivity
{
    /**
     * Null until the query callback sets it; RadioDataCallback and RadioMoreListener read it
     * directly.
     */
    DataFetcher<ListResultInfo> fetcher;

    RadioAdapter adapter;

    PageableListView listView;

    private MusicRequestHandler musicService;

    private List<RadioItem> radioList;

    /**
     * The music service is looked up once from LogicCenter; radioList is created here and is only
     * cleared afterwards.
     */
    public RadioActivity()
    {
        musicService = (MusicLogic) LogicCenter.getInstance().getLogic(LogicModuleType.MusicLogic);
        radioList = new ArrayList<RadioItem>();
    }

    @Override
    protected int getTitleResId()
    {
        return R.string.live_radio_page_title;
    }

    @Override
	protected boolean showsTitleBar() {
		return true;
	}
    
    @Override
    protected String getPageName() {
        return getTitleText();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.list_layout;
    }

    @Override
    protected String getLogTag() {
        return "RadioActivity";
    }
    
    @Override
    protected void initViews(View contentView) {
        listView = (PageableListView) contentView.findViewById(R.id.music_listview);
        adapter = new RadioAdapter(this);
        listView.setAdapter(adapter);
        listView.setListener(new RadioMoreListener(this));
    }

    @Override
    protected void initData() {
        fetchRadios();
    }
    
    /**
     * Play state and play info changes redraw the rows.
     */
    @Override
    protected void onPlayStateChanged() {
        adapter.notifyDataSetChanged();
    }
    
    private void fetchRadios() {
        // Enters the loading state before the request. RadioDataCallback ends it through
        // hideLoading.
        showLoading();
        // The query asks for the radio playlist source. Its callback stores the returned fetcher,
        // replacing any earlier one on reload, and fetches a page into RadioDataCallback.
        musicService.queryMusicList(new DownloadDispatcher("RadioActivity", new SimpleHostedLogicCallback(
                RadioActivity.this)
        {

            @Override
            public void onResult(ScheduleResult result, Object... args)
            {
                DownloadRequest2 r = (DownloadRequest2) result;
                fetcher = (DataFetcher) r.fetcher;
                fetcher.fetch(new RadioDataCallback(RadioActivity.this, scheduleCallbackQueue));
            }
        }), PlayListSource.radio);
    }

    /**
     * Wraps each ListResultInfo unchanged in a RadioItem of content type FullTrack. radioList is
     * cleared first, so the rows shown are exactly the list delivered last. The fetcher's hasMore
     * then tells the list view whether more pages exist.
     */
    void showRadios(List<ListResultInfo> list)
    {
        radioList.clear();
        for (ListResultInfo info : list)
        {
            RadioItem r = new RadioItem();
            r.setInfo(info);
            r.setContentType(ResourceType.FullTrack);
            radioList.add(r);
        }
        
        Logger2.debug("RadioActivity", "onFetch, radioLst size is " + radioList.size());
        adapter.setData(radioList);
        listView.setHasMore(fetcher.hasMore());
    }

    @Override
    protected void onPlayInfoChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onReload() {
        fetchRadios();
    }
}
