/*
 * Shows a pageable, pull-to-refresh list of singers with a popup filter made of a default entry
 * plus the letters A to Z. The default filter loads a configured category whose items are content
 * ids. SingerMoreFetchCallback turns each page into ids, and loadSingersByIds fetches their singer
 * details. A letter filter queries singers by key through artistFetcher and SingerFetchCallback.
 * The refreshing flag, selectedFilter, the views and both fetchers are package-level state that
 * the listeners and callbacks in this package read and write.
 */
package com.music.base.ui.music.list;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.MusicLogic;
import com.huawei.musiclogic.service.music.MusicRequestHandler;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musicsdk.request.bean.ArtistInfo;
import com.huawei.musicsdk.request.bean.ContentSeqInfo;
import com.huawei.softclient.common.widget.PullDownRefreshLayout;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.music.list.adapter.SingerListAdapter;
import com.music.base.ui.music.list.adapter.TextTagAdapter;
import com.music.base.util.ToastUtil;
import com.music.base.widget.PageableListView;
import com.music.base.widget.ScrollAlwaysTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SingerListActivity extends MusicBaseActivity {
    @Override
    protected String getLogTag() {
        return "SingerListActivity";
    }

    /**
     * Popup entries: defaultFilter at index 0 followed by the single letters A to Z, 27 items in
     * all.
     */
    List<String> filterItems;
    ImageView arrowIcon;
    /**
     * The current filter. It stays null when no default is configured, which sends loads and
     * load-more to the category path.
     */
    String selectedFilter;
    private View contentView;
    ScrollAlwaysTextView filterText;
    /**
     * Read from config in initData, with ARTISTS as the fallback when the value is empty.
     */
    String defaultFilter;
    PopupWindow popupWindow;
    /**
     * Created with the popup in initPopupItems and used to highlight the selected entry.
     */
    TextTagAdapter filterAdapter;

    PullDownRefreshLayout refreshLayout;
    PageableListView listView;
    SingerListAdapter singerAdapter;
    /**
     * Set by refreshSingers and cleared by whichever fetch callback finishes next, which then ends
     * the pull refresh instead of the load-more footer.
     */
    boolean refreshing = false;

    private MusicRequestHandler musicService = (MusicLogic) LogicCenter.getInstance()
            .getLogic(LogicModuleType.MusicLogic);
    /**
     * Set in loadCategory's service callback. It pages content ids for the default filter and also
     * supplies has-more after the batch lookup.
     */
    DataFetcher<ContentSeqInfo> contentFetcher;
    /**
     * Set in loadSingersByKey's service callback for letter filters; read by load-more and
     * SingerFetchCallback.
     */
    DataFetcher<ArtistInfo> artistFetcher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_singer_list;
    }

    @Override
    protected int getIconResId() {
        return R.drawable.ic_home_quickaccess_stars_select;
    }

    @Override
    protected String getStatsPageName() {
        return "artists";
    }

    @Override
    protected void initViews(View rootView) {
        this.listView = ((PageableListView) rootView.findViewById(R.id.paged_list_view));
        singerAdapter = new SingerListAdapter(this);
        this.listView.setAdapter(this.singerAdapter);
        this.listView.setListener(new SingerMoreListener(this));
        this.refreshLayout = ((PullDownRefreshLayout) rootView.findViewById(R.id.search_pull_listview_layout));
        this.refreshLayout.setPullActionListener(new SingerPullListener(this));
    }

    /**
     * The default filter pages the category fetcher and anything else pages the key fetcher. A
     * null selectedFilter takes the category path. A fetcher not yet created only logs a warning.
     */
    final void onLoadMore() {
        if (TextUtils.isEmpty(this.selectedFilter) || defaultFilter.equals(this.selectedFilter)) {
            if (this.contentFetcher == null) {
                Logger2.warn("SingerListActivity", "moreLayout onclick, dataFetcher is null");
            } else {
                contentFetcher.fetch(new SingerMoreFetchCallback(this, this.scheduleCallbackQueue));
            }
        } else if (this.artistFetcher == null) {
            Logger2.warn("SingerListActivity", "moreLayout onclick, dataFetcher is null");
        } else {
            artistFetcher.fetch(new SingerFetchCallback(this, this.scheduleCallbackQueue));
        }
    }

    protected void setupFilterLayout()
    {
        // The popup must exist first, because building it creates filterAdapter, which is used
        // below.
        ensurePopup();

        // The header is inflated anew on each call and replaces everything in the top sub layout,
        // at match-parent width (-1) and wrap-content height (-2).
        RelativeLayout ll = (RelativeLayout) View.inflate(this, R.layout.manage_title_sub, null);
        RelativeLayout selector = (RelativeLayout) ll.findViewById(R.id.firstletter_selector);
        selector.setOnClickListener(new SingerPopupToggleListener(this));

        filterText = (ScrollAlwaysTextView) ll.findViewById(R.id.firstletter_text);
        filterText.setText(this.selectedFilter);
        filterAdapter.setSelected(this.selectedFilter);
        this.arrowIcon = ((ImageView) ll.findViewById(R.id.top_popupWindow_retrievalImage));
        this.arrowIcon.setImageResource(R.drawable.query_arrow_dwon);

        ViewGroup t = (ViewGroup)findViewById(R.id.top_layout_sub);
        t.removeAllViews();
        t.addView(ll, new RelativeLayout.LayoutParams(-1, -2));
    }


    final void loadSingersByKey(String key) {
        // The category path is taken when the key is empty, or when a filter is already selected and
        // the key equals the default. Every other key goes to querySingers.
        if (TextUtils.isEmpty(key) || ((!TextUtils.isEmpty(this.selectedFilter)) && (this.defaultFilter.equals(key)))) {
            loadCategory();
        } else {
            this.musicService.querySingers(new DownloadDispatcher("SingerListActivity",
                    new SimpleHostedLogicCallback() {
                        @Override
                        public void onResult(ScheduleResult result, Object... objects) {
                            DownloadRequest2 request = (DownloadRequest2) result;
                            // The new fetcher replaces artistFetcher, so later load-more calls
                            // page the same key.
                            SingerListActivity.this.artistFetcher = ((DataFetcher<ArtistInfo>) request.fetcher);
                            SingerListActivity.this.artistFetcher.fetch(new SingerFetchCallback(SingerListActivity.this,
                                    scheduleCallbackQueue));
                        }
                    }), key, 1);
        }
    }

    @Override
    protected void initData() {
        this.defaultFilter = ConfigManager.getInstance().getString("singer_list_select_key");
        showLoading();
        // refreshing is false here, so the first category result ends with finishLoadMore.
        loadCategory();


        // This must run before setupFilterLayout, because the popup's first item and the header
        // text come from these fields. With no config value, defaultFilter becomes ARTISTS but
        // selectedFilter stays null.
        if (StringUtils.isEmpty(this.defaultFilter)) {
            this.defaultFilter = "ARTISTS";
        } else {
            selectedFilter = defaultFilter;
        }

        setupFilterLayout();
    }

    private void initPopupItems() {
        Logger2.debug("SingerListActivity", "initPopWindowItem");
        contentView = getLayoutInflater().inflate(R.layout.firstletter_selector_popwindow, null);
        RelativeLayout retrievalListViewBg = (RelativeLayout) this.contentView.findViewById(R.id.retrievalListViewBg);
        ListView retrievalListView = (ListView) this.contentView.findViewById(R.id.retrievalList);

        filterAdapter = new TextTagAdapter(this);
        filterItems = new ArrayList<String>();
        filterItems.add(this.defaultFilter);
        // Adds the 26 capital letters as one-character strings, using char codes 65 ('A') through
        // 90 ('Z').
        for (int c = 'A'; c <= 'Z'; ++c) {
            filterItems.add("" + (char) c);
        }
        filterAdapter.setItems(filterItems);
        filterAdapter.setSelected(selectedFilter);

        // Touching the popup's background area dismisses it and resets the arrow.
        retrievalListViewBg.setOnTouchListener(new SingerPopupTouchListener(this));
        retrievalListView.setAdapter(filterAdapter);
        retrievalListView.setOnItemClickListener(new SingerFilterItemClickListener(this));
    }

    private void ensurePopup() {
        // Built once; later calls reuse the same popup, adapter and item list.
        if (this.popupWindow == null) {
            initPopupItems();
            // Wrap-content size on both axes and not focusable at creation; focusability and
            // outside touches are switched on just after.
            this.popupWindow = new PopupWindow(this.contentView, -2, -2, false);
            this.popupWindow.setOutsideTouchable(true);
            this.popupWindow.setFocusable(true);
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            this.popupWindow.update();
        }
    }

    /**
     * Reloads with the current filter; loadSingersByKey sends a null or default filter to
     * loadCategory.
     */
    final void refreshSingers() {
        this.refreshing = true;
        loadSingersByKey(this.selectedFilter);
    }

    @Override
    public void onRetry() {
        // Retry goes through the refresh path, so the result ends the refresh state.
        showLoading();
        refreshSingers();
    }

    @Override
    protected String getPageName()
    {
        return "home:quick:" + getTitleText();
    }

    final void loadCategory() {
        // With no configured category id the error view is shown and no fetcher is created, so
        // later load-more calls on this path only log.
        String taxiId = ConfigManager.getInstance().getString("pop_singer_taxisid");
        if (TextUtils.isEmpty(taxiId)) {
            showErrorView();
        } else {
            this.musicService.queryTaxisMusic(new DownloadDispatcher("SingerListActivity",
                    new SimpleHostedLogicCallback() {
                        @Override
                        public void onResult(ScheduleResult result, Object... arsObject) {
                            DownloadRequest2 request = (DownloadRequest2) result;
                            // The page goes to SingerMoreFetchCallback, which extracts content ids
                            // and calls loadSingersByIds.
                            SingerListActivity.this.contentFetcher = ((DataFetcher<ContentSeqInfo>) request.fetcher);
                            SingerListActivity.this.contentFetcher.fetch(new SingerMoreFetchCallback(SingerListActivity.this, SingerListActivity.this.scheduleCallbackQueue));
                        }
                    }), taxiId);
        }
    }

    /**
     * Fetches singer details for a vector of content ids. The result toast is shown before
     * validity is checked. A valid result carrying a list in argsObject[0] replaces the adapter
     * data and takes has-more from contentFetcher, because the ids came from a category page.
     * Otherwise the error view or handleError runs.
     */
    void loadSingersByIds(Vector vector) {
        this.musicService.batchQuerySingerInfo(new DownloadDispatcher("SingerListActivity",
                new SimpleHostedLogicCallback() {
                    @Override
                    public void onResult(ScheduleResult result, Object... argsObject) {
                        DownloadRequest2 request = (DownloadRequest2) result;
                        ToastUtil.showResultToastShort(request);

                        // Undoes the showLoading that SingerMoreFetchCallback calls just before
                        // starting this lookup.
                        hideLoading();
                        if (result.valid) {
                            List artistLst = new ArrayList();
                            if ((argsObject != null) && (argsObject.length > 0)) {
                                artistLst.addAll((List) argsObject[0]);
                                SingerListActivity.this.singerAdapter.setData(artistLst);

                                SingerListActivity.this.listView.setHasMore(SingerListActivity.this.contentFetcher.hasMore());
                            } else {
                                SingerListActivity.this.showErrorView();
                            }

                        } else {
                            handleError(request);
                        }
                    }
                }), vector);
    }
}
