/*
 * Lets the user search for songs to exchange for the commodity passed in the intent as JSON. One
 * PageableListView shows two lists in turn: a keyword list (searchAdapter) loaded from the music
 * service at start, and search results (commodityAdapter) once a search runs. startSearch switches
 * the list to the results adapter, hides the keyboard and asks the service for a DataFetcher,
 * which is kept in musicDataFetcher for paging. clearSearchInfo switches back to the keyword list.
 * ExchangeSongItemClickListener and ExchangeSongMoreListener read and call the package-private
 * members here directly.
 */
package com.music.base.ui.account.userpoint;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.MusicLogic;
import com.huawei.musiclogic.service.music.MusicRequestHandler;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musicsdk.request.bean.CommodityInfo;
import com.huawei.musicsdk.request.bean.ContentsInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.music.search.adapter.HotKeyWordAdapter;
import com.music.base.util.ToastUtil;
import com.music.base.widget.PageableListView;
import com.music.base.ui.account.userpoint.adapter.SongExchangeAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExchangeSongActivity extends MusicBaseActivity {

    /**
     * Held as MusicRequestHandler but cast from the MusicLogic module; only queryKeys and
     * searchByKeyword are called on it.
     */
    private MusicRequestHandler musicLogic = (MusicLogic) LogicCenter
            .getInstance().getLogic(LogicModuleType.MusicLogic);

    EditText searchEditText;
    ImageButton clearButton;
    /**
     * Set from the edit box by startSearch and openSearch, and by keyword taps; emptied by
     * clearSearchInfo; used as both queue name and query in fetchSearchResults.
     */
    String keyword;
    /**
     * Set true when a search starts; set false only when the service answers with an invalid
     * response or no fetcher.
     */
    boolean searching = false;
    HotKeyWordAdapter searchAdapter;
    SongExchangeAdapter commodityAdapter;
    PageableListView resultListView;
    private RelativeLayout hintLayout;
    /**
     * Parsed from the intent extra, stays null when there is no intent, and is handed to
     * commodityAdapter either way.
     */
    private CommodityInfo commodityInfo;

    @Override
    protected String getLogTag() {
        return "ExchangeSongActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.exchange_song;
    }

    @Override
    protected void initViews(View root) {
        if (getIntent() != null) {
            String commodityJson = getIntent().getStringExtra("key_exchange_commodityinfo");
            commodityInfo = JsonUtil.strToCommodityInfo(commodityJson);
        }
        resultListView = (PageableListView) root.findViewById(R.id.exchange_list_view);
        // The results adapter is built here but not attached; the keyword adapter is attached
        // first, and startSearch swaps this one in.
        commodityAdapter = new SongExchangeAdapter(this,scheduleCallbackQueue);
        commodityAdapter.setCommodity(commodityInfo);
        resultListView.setListener(new ExchangeSongMoreListener(this));

        hintLayout = (RelativeLayout) root.findViewById(R.id.hint_layout);
        // The hint stays visible while keywords are shown and is hidden once a search runs.
        hintLayout.setVisibility(View.VISIBLE);

        searchAdapter = new HotKeyWordAdapter(this);
        resultListView.setAdapter(searchAdapter);
        resultListView.setOnItemClickListener(new ExchangeSongItemClickListener(this));
        resultListView.setOnTouchListener(new HideKeyboardOnTouchListener(this));
        // Loading starts here instead of in initData, which is left empty.
        loadSongs();

        // showSearchBar creates searchEditText, so it must run before bindSearchListeners attaches
        // listeners to it.
        showSearchBar();
        bindSearchListeners();
    }

    @Override
    protected void initData() {
        //Intentionally left blank
    }

    @Override
    protected int getIconResId() {
        return R.drawable.song_exchange_bg;
    }

    @Override
    protected int getMessageIconResId() {
        return R.drawable.icon_empty_song;
    }

    protected String getToastMessage() {

        return ConfigManager.getInstance().getString("points_exchange_song_toast_message");
    }

    @Override
    protected int getRightIconResId() {
        return -1;
    }

    protected boolean isSearchable() {
        return true;
    }

    private void showSearchBar() {
        // A new bar is inflated on each call and placed in accessory_layout after its old children
        // are removed, so the layout holds a single bar.
        RelativeLayout searchView = (RelativeLayout) View.inflate(this, R.layout.search_bar, null);
        searchEditText = (EditText) searchView.findViewById(R.id.search_bar_edit);
        searchEditText.setHint(R.string.search_hint);
        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.requestFocus();
        clearButton = (ImageButton) searchView.findViewById(R.id.clean_button);
        clearButton.setOnClickListener(new SubmitOnClickListener(this));

        ViewGroup accessoryLayout = (ViewGroup) findViewById(R.id.accessory_layout);

        accessoryLayout.setVisibility(View.VISIBLE);
        accessoryLayout.removeAllViews();
        accessoryLayout.addView(searchView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));

    }

    private void loadSongs() {
        musicLogic.queryKeys(new DownloadDispatcher(ExchangeSongActivity.class.getSimpleName(),
                new SimpleHostedLogicCallback(this) {
                    @Override
                    public void onResult(ScheduleResult result, Object... extras) {
                        // Focus is re-enabled on the edit box whatever the outcome.
                        searchEditText.setFocusable(true);
                        searchEditText.setFocusableInTouchMode(true);
                        DownloadRequest2 response = (DownloadRequest2) result;
                        if (response.valid) {
                            List<ContentsInfo> contentsInfos = new ArrayList<ContentsInfo>();
                            // The keywords come in extras[0], not in the response; a valid result
                            // with no extras leaves the list and the loading state unchanged.
                            if (extras != null && extras.length > 0) {
                                onSearchResult(contentsInfos, true, extras);
                            }
                        } else {
                            handleError(response);
                        }

                    }
                }));
    }

    /**
     * Copies the ContentsInfo list from extras[0] into playlistLst, maps each entry to its
     * keyword, and shows those strings in the keyword adapter, so three entries give three keyword
     * rows. fromLoadKeyword goes to setShowIndex, and paging is switched off for this list.
     */
    private void onSearchResult(List<ContentsInfo> playlistLst, boolean fromLoadKeyword, Object... extras) {
        hideLoading();
        playlistLst.addAll((List<ContentsInfo>) extras[0]);
        Logger2.debug(getLogTag(), "onFetch, playlistLst size is " + playlistLst.size());

        List<String> results = new ArrayList<String>();
        for (ContentsInfo songInfo : playlistLst) {
            results.add(songInfo.getKeyWord());
        }
        searchAdapter.setShowIndex(fromLoadKeyword);
        searchAdapter.setData(results);
        searchAdapter.notifyDataSetChanged();
        resultListView.setHasMore(false);
    }

    /**
     * Returns the screen to the keyword state: empties keyword and the box, empties the results
     * adapter, and puts back the keyword adapter and the hint.
     */
    final void clearSearchInfo() {
        Logger2.debug(getLogTag(), "clearSearchInfo");
        keyword = "";
        if (!TextUtils.isEmpty(searchEditText.getText())) {
            searchEditText.setText("");
        }

        hideLoading();
        commodityAdapter.setContents(new ArrayList<MusicContent>());
        commodityAdapter.notifyDataSetChanged();
        resultListView.setAdapter(searchAdapter);
        hintLayout.setVisibility(View.VISIBLE);
    }

    private void bindSearchListeners() {
        searchEditText.setOnKeyListener(new SearchKeyListener(this));
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
    }

    void showKeyboard(Context context, EditText editText) {
        editText.requestFocus();
        InputMethodManager manager = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
        manager.showSoftInput(editText, 0);
    }

    final void hideKeyboard(Context context, EditText editText) {
        InputMethodManager manager = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Reads the text from the box, not from a passed keyword. An empty box only shows a toast and
     * leaves the current list as it is. Otherwise the results adapter replaces the keyword list
     * before loading starts, so the first page lands in it.
     */
    final void startSearch() {
        keyword = searchEditText.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showToast(ConfigManager.getInstance().getString("search_empty_keyword"));
            return;
        }
        hintLayout.setVisibility(View.GONE);
        resultListView.setAdapter(commodityAdapter);

        hideKeyboard(this, searchEditText);
        searching = true;
        showLoading();
        fetchSearchResults();
    }

    private void fetchSearchResults() {
        musicLogic.searchByKeyword(new DownloadDispatcher(
                ExchangeSongActivity.class.getSimpleName(), new SimpleHostedLogicCallback(this) {
            @Override
            public void onResult(ScheduleResult result, Object... extras) {
                DownloadRequest2 response = (DownloadRequest2) result;
                // A valid response with a fetcher becomes musicDataFetcher, and its first page
                // goes to ExchangeFetchCallback; anything else ends loading, clears searching and
                // passes the response to handleError.
                if (response.valid && response.fetcher != null) {
                    musicDataFetcher = (DataFetcher<MusicContent>) response.fetcher;
                    musicDataFetcher.fetch(new ExchangeFetchCallback(ExchangeSongActivity.this, scheduleCallbackQueue));
                } else {
                    hideLoading();
                    searching = false;
                    handleError(response);
                }
            }
        }).setQueueName(keyword), keyword);
    }

    /**
     * Replaced on each successful search; ExchangeSongMoreListener pages through it after checking
     * it for null.
     */
    DataFetcher<MusicContent> musicDataFetcher;

    @Override
    protected void openSearch() {
        // startSearch reads the box again, and that second read is the one the search uses.
        keyword = searchEditText.getText().toString();
        startSearch();
    }

    protected void onSearchCleared() {
        //Intentionally left blank
    }

    final void resetSearchResults() {
        // Empties the results list and shows the empty view without touching the adapter the list
        // holds.
        commodityAdapter.setContents(new ArrayList<MusicContent>());
        commodityAdapter.notifyDataSetChanged();
        showEmptyView();
    }

    @Override
    protected String getMessageTitle() {
        // The empty-state title and subtitle come from ConfigManager keys, not from string
        // resources.
        return ConfigManager.getInstance().getString("exchange_song_empty_maintitle");
    }

    @Override
    protected String getMessageSubtitle() {
        return ConfigManager.getInstance().getString("exchange_song_empty_subtitle");
    }

}
