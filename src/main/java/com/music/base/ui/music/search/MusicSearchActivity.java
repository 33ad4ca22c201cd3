/*
 * Runs the music search screen: a search box placed in the action bar, one list that shows hot
 * keywords, typed-ahead suggestions or saved history, and a six-page pager of results (overall,
 * songs, albums, playlists, singers, videos). performSearch reads the box, stores the keyword in
 * history, clears every result adapter and starts the request for currentTab. The overall request
 * fills its adapter through showSearchResults, while each other tab receives a DataFetcher and
 * hands it a fetch callback. The input handlers, the message handler and the network callbacks
 * share currentKeyword, currentTab and searchPending. The loading, empty, error and content
 * methods act only on the page of currentTab.
 */
package com.music.base.ui.music.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.MusicLogic;
import com.huawei.musiclogic.service.music.MusicRequestHandler;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.huawei.musiclogic.service.subscription.SubscriptionApi;
import com.huawei.musiclogic.service.subscription.SubscriptionLogic;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musiclogic.tools.util.ScreenInfo;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.musicsdk.request.bean.ArtistInfo;
import com.huawei.musicsdk.request.bean.ContentsInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.SimplePlayList;
import com.music.base.R;
import com.music.base.ui.BaseViewClickListener;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.app.player.PlayerMVActivity;
import com.music.base.ui.music.detail.SingerDetailActivity;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.ui.music.search.model.SearchResultItem;
import com.music.base.ui.music.search.model.SearchType;
import com.music.base.ui.music.search.adapter.HotKeyWordAdapter;
import com.music.base.ui.music.search.adapter.MusicSearchAdapter;
import com.music.base.ui.music.search.adapter.SearchContentAdapter;
import com.music.base.util.AppActivityUtil;
import com.music.base.util.DialogUtil;
import com.music.base.util.ToastUtil;
import com.music.base.widget.EmptyStateWidget;
import com.music.base.widget.PageableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MusicSearchActivity extends MusicBaseActivity {
    /**
     * Set at the top of initViews and used by the getXView methods to inflate result pages, so no
     * page can be built before initViews has run.
     */
    private LayoutInflater inflater;
    
    /**
     * Assigned in initSearchBox from the inflated action bar layout, not from the main layout;
     * every callback that re-enables focus on it depends on initSearchBox having run first.
     */
    EditText searchInput;
    ImageButton clearButton;
    RelativeLayout resultLayout;
    /**
     * Keyword of the last search or suggestion query; handleMessage compares incoming keywords
     * against it, every request uses it as both queue name and query, and clearSearch resets it to
     * an empty string rather than null.
     */
    String currentKeyword;
    
    /**
     * Alternative keyword taken from slot 5 of the overall search result and shown by
     * showSuggestionHint; resetSearchState sets it back to null at the start of each new search.
     */
    String suggestedKeyword;
    TextView suggestionText;
    
    /**
     * In-memory copy of the saved history, rebuilt from the stored underscore-joined string on
     * every showSearchHistory call and emptied by clearSearchHistory.
     */
    private List<String> searchHistory;
    /**
     * Footer row of historyList; it is visible only while saved history is listed, and
     * showSuggestions and the suggestion error paths hide it again.
     */
    View historyFooter;
    /**
     * One adapter serves hot keywords, typed-ahead suggestions and saved history; setShowIndex is
     * true only when hot keywords are loaded by loadHotKeywords.
     */
    HotKeyWordAdapter historyAdapter;
    
    private RelativeLayout overallContainer;
    /**
     * Overall result list, pager index 0; unlike the other tabs it gets no load-more listener, and
     * showSearchResults always sets hasMore to false for it.
     */
    PageableListView overallList;
    MusicSearchAdapter overallResultAdapter;
    
    private RelativeLayout tab1Container;
    /**
     * Song result list, pager index 1, with paged loading wired through setListener in
     * getTab1View.
     */
    PageableListView tab1List;
    MusicSearchAdapter tab1ResultAdapter;
    
    private RelativeLayout tab2Container;
    /**
     * Album result list, pager index 2.
     */
    PageableListView tab2List;
    MusicSearchAdapter tab2ResultAdapter;
    
    private RelativeLayout tab3Container;
    /**
     * Playlist result list, pager index 3.
     */
    PageableListView tab3List;
    MusicSearchAdapter tab3ResultAdapter;
    
    private RelativeLayout tab4Container;
    /**
     * Singer result list, pager index 4.
     */
    PageableListView tab4List;
    MusicSearchAdapter tab4ResultAdapter;
    
    private RelativeLayout tab5Container;
    /**
     * Video result list, pager index 5.
     */
    PageableListView tab5List;
    MusicSearchAdapter tab5ResultAdapter;
    
    /**
     * Each tab has an EmptyStateWidget and the view it created; the view is stacked over that
     * tab's list inside its container, and the show and hide methods pick the pair that matches
     * currentTab.
     */
    private EmptyStateWidget tab0StateWidget;
    private View tab0EmptyView;
    private EmptyStateWidget tab1StateWidget;
    private View tab1EmptyView;
    private EmptyStateWidget tab2StateWidget;
    private View tab2EmptyView;
    private EmptyStateWidget tab3StateWidget;
    private View tab3EmptyView;
    private EmptyStateWidget tab4StateWidget;
    private View tab4EmptyView;
    private EmptyStateWidget tab5StateWidget;
    private View tab5EmptyView;
    
    /**
     * Pages are inflated on first request by the getXView methods and stay null until then.
     */
    private View tab0Page;
    private View tab1Page;
    private View tab2Page;
    private View tab3Page;
    private View tab4Page;
    private View tab5Page;
    
    /**
     * Tab buttons; the showXTab methods draw the selected one in the theme colour with bold text
     * and reset the rest to the plain tab title colour and text.
     */
    private Button tab0Button;
    private Button tab1Button;
    private Button tab2Button;
    private Button tab3Button;
    private Button tab4Button;
    private Button tab5Button;

    /**
     * A single MATCH_PARENT params object, shared by all six empty views when they are added to
     * their containers.
     */
    private RelativeLayout.LayoutParams fullLayoutParams;
    
    /**
     * Resolved from LogicCenter at field initialisation, so it is ready before initViews issues
     * the hot keyword query.
     */
    private MusicRequestHandler musicService = (MusicLogic) LogicCenter.getInstance().getLogic(
            LogicModuleType.MusicLogic);
    /**
     * Used to set the play list when a song is chosen and to read the current play info in
     * onPlayStateChanged.
     */
    private PlayerControl playerService = (PlayerControl) LogicCenter.getInstance().getLogic(
            LogicModuleType.PlayerLogic);
    
    AccountService accountService;
    /**
     * Consulted by onSongSelected to choose between the purchase dialog and direct playback.
     */
    private SubscriptionApi subscriptionService;
    
    /**
     * Panel holding historyList; performSearch, showSearchResults and the empty, error and loading
     * views hide it, while showSearchHistory and clearSearch show it.
     */
    RelativeLayout historyLayout;

    /**
     * Pager of the six result pages; onClick moves it by index, and its index order matches the
     * currentTab numbering.
     */
    ViewPager contentPager;
    /**
     * Holds the tab sections; scrollToSelectedTab scrolls it so the section of currentTab comes
     * into view.
     */
    private HorizontalScrollView tabScrollView;
    
    /**
     * Looked up by the same id as resultLayout, from the activity rather than from the passed root
     * view.
     */
    private RelativeLayout resultHolder;
    
    /**
     * Underline views; only the one for the selected tab is VISIBLE, the rest GONE.
     */
    private View tab0Indicator;
    private View tab1Indicator;
    private View tab2Indicator;
    private View tab3Indicator;
    private View tab4Indicator;
    private View tab5Indicator;
    
    /**
     * Frames around each tab button, used only as scroll targets by scrollToSelectedTab.
     */
    private View tab0Section;
    private View tab1Section;
    private View tab2Section;
    private View tab3Section;
    private View tab4Section;
    private View tab5Section;
    
    /**
     * Hidden whenever the history panel is shown by showSearchHistory or clearSearch.
     */
    private TextView emptyTitleView;
    private View emptySubtitleView;
    
    /**
     * Paging sources for tabs 1 to 5; each searchTabN callback replaces its field with the fetcher
     * carried by the latest result.
     */
    DataFetcher<MusicContent> songFetcher;
    DataFetcher<AlbumInfo> albumFetcher;
    DataFetcher<ArtistInfo> artistFetcher;
    DataFetcher<SimplePlayList> playlistFetcher;
    DataFetcher<MusicContent> mvFetcher;

    /**
     * Reset to null by resetSearchState at the start of each search.
     */
    String cachedKeyword1;
    String cachedKeyword2;
    String cachedKeyword3;
    String cachedKeyword4;
    String cachedKeyword5;

    /**
     * Index of the selected page: 0 overall, 1 songs, 2 albums, 3 playlists, 4 singers, 5 videos.
     * Every per-tab switch in this class keys on it and does nothing for values outside 0 to 5.
     */
    int currentTab = 0;
    /**
     * Set when the overall search starts and cleared when results are shown or a suggestion query
     * settles; while true, handleMessage does not start a suggestion query.
     */
    boolean searchPending = false;
    /**
     * When true, a returning suggestion query shows saved history instead of its own suggestions.
     */
    boolean pendingHistoryRefresh;
    
    /**
     * List that shows hot keywords, suggestions or history, all through historyAdapter.
     */
    private ListView historyList;
    
    /**
     * Looks up the account and subscription services once per instance; musicService and
     * playerService come from field initialisers, which run before this body.
     */
    public MusicSearchActivity() {
        accountService = (AccountService) LogicCenter.getInstance()
                .getLogic(LogicModuleType.AccountLogic);
        subscriptionService = (SubscriptionLogic) LogicCenter.getInstance()
                .getLogic(LogicModuleType.SubscripionLogic);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.music_search_main;
    }
    
    @Override
    protected int getTitleResId() {
        return R.string.title_search;
    }

    @Override
    protected String getPageName() {
        return "search";
    }

    @Override
    protected int getIconResId() {
        return R.drawable.music_unknow_bg;
    }

    @Override
    protected int getMessageIconResId() {
        return R.drawable.icon_wireless;
    }

    @Override
    protected String getMessageTitle() {
        // The empty view's title and subtitle come from ConfigManager strings and are read again
        // on each showEmptyView call.
        return ConfigManager.getInstance().getString("search_empty_maintitle");
    }

    @Override
    protected String getMessageSubtitle() {
        return ConfigManager.getInstance().getString("search_empty_subtitle");
    }

    @Override
    protected boolean isPlayerListenerEnabled() {
        return true;
    }
    
    @Override
    protected String getStatsPageName() {
        return "search";
    }    
    
    @Override
    protected String getLogTag() {
        return "MusicSearchActivity";
    }


    /**
     * Wires every view once: history list and footer, six state widgets, tab buttons and
     * indicators, the pager, the search box and the six result adapters. The hot keyword query is
     * started before initSearchBox runs, so its callback needs searchInput to be set by the time
     * it returns.
     */
    @Override
    protected void initViews(View view) {
        inflater = LayoutInflater.from(this);
        
        historyList = (ListView) view.findViewById(R.id.lv_history);
        // Inflated with no parent, so the footer takes its layout params from the ListView it is
        // added to.
        historyFooter = getLayoutInflater().inflate(R.layout.search_history_footer, null);
        
        // The footer is added before historyList.setAdapter below, which older ListView versions
        // require for footers.
        historyList.addFooterView(historyFooter);
        // Stays hidden until showSearchHistory finds stored history.
        historyFooter.setVisibility(View.GONE);

        suggestionText = (TextView) view.findViewById(R.id.tv_suggestion);

        historyLayout = (RelativeLayout) view.findViewById(R.id.rl_search_history_list);
        // On entry the history panel is shown and the result panel is hidden; performSearch
        // reverses this.
        historyLayout.setVisibility(View.VISIBLE);

        emptyTitleView = (TextView) view.findViewById(R.id.tv_empty_state_title);
        emptySubtitleView = view.findViewById(R.id.s_emptyview_hs);
        
        resultLayout = (RelativeLayout) view.findViewById(R.id.rl_search_result_panel);
        resultLayout.setVisibility(View.GONE);
        // Touches on the result panel go to SearchViewTouchListener, bound to this activity.
        resultLayout.setOnTouchListener(new SearchViewTouchListener(this));
        
        // Each widget gets its own listener object for its retry action, all bound to this
        // activity, plus an event record built from the page name and title.
        tab0StateWidget = new EmptyStateWidget();
        tab0EmptyView = tab0StateWidget.createView(this, new SearchPanelNotifier(this), EventInfo.create(null, getPageName(), getTitleText()));

        tab1StateWidget = new EmptyStateWidget();
        tab1EmptyView = tab1StateWidget.createView(this, new SongPagedLoadListener(this), EventInfo.create(null, getPageName(), getTitleText()));

        tab2StateWidget = new EmptyStateWidget();
        tab2EmptyView = tab2StateWidget.createView(this, new ResultPagedLoadListener(this), EventInfo.create(null, getPageName(), getTitleText()));

        tab3StateWidget = new EmptyStateWidget();
        tab3EmptyView = tab3StateWidget.createView(this, new  SearchPanelListener(this), EventInfo.create(null, getPageName(), getTitleText()));

        tab4StateWidget = new EmptyStateWidget();
        tab4EmptyView = tab4StateWidget.createView(this, new SearchPanelCallback(this), EventInfo.create(null, getPageName(), getTitleText()));
        
        tab5StateWidget = new EmptyStateWidget();
        tab5EmptyView = tab5StateWidget.createView(this, new SearchPanelObserver(this), EventInfo.create(null, getPageName(), getTitleText()));
        
        // Shared by all six containers, so every empty view fills its page.
        fullLayoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        tabScrollView = (HorizontalScrollView) findViewById(R.id.sv_tab);
        
        // Same id as resultLayout, so any later visibility change here also decides what that
        // panel shows.
        resultHolder = (RelativeLayout)findViewById(R.id.rl_search_result_panel);
        tab0Section = tabScrollView.findViewById(R.id.fl_tab_filter_0);
        tab0Button = (Button) tabScrollView.findViewById(R.id.btn_tab_filter_0);

        tab3Section = tabScrollView.findViewById(R.id.fl_tab_filter_3);
        tab1Section = tabScrollView.findViewById(R.id.fl_tab_filter_1);
        tab1Button = (Button) tabScrollView.findViewById(R.id.btn_tab_filter_1);
        tab2Section = tabScrollView.findViewById(R.id.fl_tab_filter_2);
        tab2Button = (Button) tabScrollView.findViewById(R.id.btn_tab_filter_2);
        tab4Section = tabScrollView.findViewById(R.id.fl_tab_filter_4);
        tab4Button = (Button) tabScrollView.findViewById(R.id.btn_tab_filter_4);
        
        tab3Button = (Button) tabScrollView.findViewById(R.id.btn_tab_filter_3);
        tab5Section = tabScrollView.findViewById(R.id.fl_tab_filter_5);
        tab5Button = (Button) tabScrollView.findViewById(R.id.btn_tab_filter_5);
        
        // The label passed with each click listener is the same string that the showXTab methods
        // show on that button.
        tab0Button.setOnClickListener(new BaseViewClickListener(this,getResources().getString(R.string.tab_title_top),null));
        tab1Button.setOnClickListener(new BaseViewClickListener(this,getResources().getString(R.string.tab_title_song),null));
        tab2Button.setOnClickListener(new BaseViewClickListener(this,getResources().getString(R.string.tab_title_album),null));
        tab4Button.setOnClickListener(new BaseViewClickListener(this,getResources().getString(R.string.tab_title_singer),null));
        tab3Button.setOnClickListener(new BaseViewClickListener(this,getResources().getString(R.string.tab_title_playlist),null));
        tab5Button.setOnClickListener(new BaseViewClickListener(this,getResources().getString(R.string.tab_video),null));
        
        // Tab 0 starts out looking selected, which matches the initial currentTab of 0.
        tab0Button.setTextColor(getResources().getColor(R.color.music_theme_color));

        tab0Indicator = findViewById(R.id.v_indicator_0);
        tab1Indicator = findViewById(R.id.v_indicator_1);
        tab2Indicator = findViewById(R.id.v_indicator_2);
        tab3Indicator = findViewById(R.id.v_indicator_3);
        tab4Indicator = findViewById(R.id.v_indicator_4);
        tab5Indicator = findViewById(R.id.v_indicator_5);

        // Only indicator 0 is visible at start, in step with the tab 0 button colour above.
        tab0Indicator.setVisibility(View.VISIBLE);
        tab1Indicator.setVisibility(View.GONE);
        tab2Indicator.setVisibility(View.GONE);
        tab3Indicator.setVisibility(View.GONE);
        tab4Indicator.setVisibility(View.GONE);
        tab5Indicator.setVisibility(View.GONE);

        contentPager = (ViewPager) findViewById(R.id.vp_music_content_paper);
        // With six pages, a limit of 5 keeps the current page plus up to five neighbours; from
        // page 0, pages 1 to 5 are all within 5, so every page stays alive once built and the lazy
        // pages are not torn down while swiping.
        contentPager.setOffscreenPageLimit(5);
         
        // The pager adapter takes this activity, and the page views come from the getXView
        // methods.
        contentPager.setAdapter(new SearchContentAdapter(this));

        historyAdapter = new HotKeyWordAdapter(this);
        historyList.setAdapter(historyAdapter);
        
        // Clicks on a hot keyword, suggestion or history row go to SuggestionItemClickListener;
        // touches go to SearchListTouchListener.
        historyList.setOnItemClickListener(new SuggestionItemClickListener(this));
        historyList.setOnTouchListener(new SearchListTouchListener(this));
        // INVISIBLE keeps the panel's space in the layout, unlike the GONE used for resultLayout
        // above; being set later, this call decides the panel's final state.
        resultHolder.setVisibility(View.INVISIBLE);
        
        // Starts empty; showSearchHistory replaces it with a list built from storage.
        searchHistory = new ArrayList<String>();

        // The hot keyword request is issued first, then the search box is built and the input
        // listeners are bound to the box it creates.
        loadHotKeywords();
        initSearchBox();
        bindInputListeners();

        // Page changes report to PageSelectListener, bound to this activity.
        contentPager.setOnPageChangeListener(new PageSelectListener(this));

        // All six result adapters get the same setup: this activity twice, an event record with
        // the page name, and the shared handler.
        overallResultAdapter = new MusicSearchAdapter(this, this);
        overallResultAdapter.setMusicTool(EventInfo.create(null,
                getPageName(), null));
        overallResultAdapter.setHandler(handler);

        tab1ResultAdapter = new MusicSearchAdapter(this, this);
        tab1ResultAdapter.setMusicTool(EventInfo.create(null,
                getPageName(), null));
        tab1ResultAdapter.setHandler(handler);

        tab2ResultAdapter = new MusicSearchAdapter(this, this);
        tab2ResultAdapter.setMusicTool(EventInfo.create(null,
                getPageName(), null));
        tab2ResultAdapter.setHandler(handler);

        tab4ResultAdapter = new MusicSearchAdapter(this, this);
        tab4ResultAdapter.setMusicTool(EventInfo.create(null,
                getPageName(), null));
        tab4ResultAdapter.setHandler(handler);

        tab3ResultAdapter = new MusicSearchAdapter(this, this);
        tab3ResultAdapter.setMusicTool(EventInfo.create(null,
                getPageName(), null));
        tab3ResultAdapter.setHandler(handler);
        
        tab5ResultAdapter = new MusicSearchAdapter(this, this);
        tab5ResultAdapter.setMusicTool(EventInfo.create(null,
                getPageName(), null));
        tab5ResultAdapter.setHandler(handler);

    }

    @Override
    protected void initData() {
    }

    /**
     * Commit the current keyword to search history.
     */
    private void saveSearchHistory() {
        // History is stored as one string with each keyword followed by "_". Example: stored
        // "rock_jazz_" and keyword "jazz" split into [rock, jazz] (split drops the trailing empty
        // piece), jazz is removed and reinserted first, and "jazz_rock_" is written back.
        String history = SettingsManager.getInstance().getString(
                "key_search_history");
        List<String> historyList;
        // A stored string with no underscore is treated as having no history; every string written
        // by this method ends with "_", so any earlier save passes this check.
        if (!TextUtils.isEmpty(history) && history.contains("_")) {
            historyList = new ArrayList<String>(Arrays.asList(history
                    .split("_")));
            // Removing the keyword first means a repeated search moves it to the front instead of
            // adding a second copy.
            if (historyList.contains(currentKeyword)) {
                historyList.remove(currentKeyword);
            }
        } else {
            historyList = new ArrayList<String>();
        }

        // The newest keyword always goes first, so history reads most recent first.
        historyList.add(0, currentKeyword);

        // Every entry, the last included, is followed by "_", which is what keeps the contains
        // check above true on the next read.
        StringBuffer sBuffer = new StringBuffer();
        for (String string : historyList) {
            sBuffer.append(string + "_");
        }

        SettingsManager.getInstance().putString(
                "key_search_history",
                sBuffer.toString(), true, false);
    }

    /**
     * Appends the ContentsInfo list carried in attachments[0] to keywords (callers pass a new
     * empty list) and shows the keyword string of each entry. attachments[0] must be a List of
     * ContentsInfo. The empty flag sets whether the adapter shows indexes: true for hot keywords,
     * false for suggestions.
     */
    private void showSuggestions(final List<ContentsInfo> keywords, boolean empty, final Object... attachments) {
        // Hides the state widget of the current tab before the list is refilled.
        showContent();
        keywords.addAll((List<ContentsInfo>) attachments[0]);
        Logger2.debug("MusicSearchActivity", "onFetch, playlistLst size is " + keywords.size());
        List<String> suggestions = new ArrayList<String>();
        for (ContentsInfo contentsInfo : keywords) {
            suggestions.add(contentsInfo.getKeyWord());
        }
        historyAdapter.setShowIndex(empty);
        historyAdapter.setData(suggestions);
        historyAdapter.notifyDataSetChanged();

        // The footer belongs to saved history only, so it is hidden whenever keywords or
        // suggestions are shown.
        historyFooter.setVisibility(View.GONE);
    }

    /**
     * Hides the result panel, then asks musicService for hot keywords and shows them in the
     * history list with indexes.
     */
    private void loadHotKeywords() {
        resultLayout.setVisibility(View.GONE);
        musicService.queryKeys(new DownloadDispatcher("MusicSearchActivity", new SimpleHostedLogicCallback(this) {
            @Override
            public void onResult(ScheduleResult result, Object... attachments) {
                final DownloadRequest2 dr = (DownloadRequest2) result;
                // Focus on the search box is re-enabled on every result, valid or not.
                searchInput.setFocusable(true);
                searchInput.setFocusableInTouchMode(true);
                if (dr.valid) {
                    List<ContentsInfo> keywords = new ArrayList<ContentsInfo>();
                    // With no attachments the list keeps whatever it showed before.
                    if (attachments != null && attachments.length > 0) {
                        showSuggestions(keywords, true, attachments);
                    }
                } else {
                    // An invalid result is passed to the base class handler; the list is left
                    // unchanged.
                    handleError(dr);
                }
            }
        }));
    }

    /**
     * Asks musicService for suggestions for currentKeyword. On a valid result with attachments it
     * shows them without indexes; on an empty or invalid result it clears the list and hides the
     * footer, and an invalid result also goes to handleError.
     */
    private void searchSuggestions() {
        musicService.associateQuery(
                new DownloadDispatcher("MusicSearchActivity", new SimpleHostedLogicCallback(
                        this) {
                    @Override
                    public void onResult(ScheduleResult result,
                            Object... attachments) {
                        // While pendingHistoryRefresh is set, the suggestion result is dropped and
                        // saved history is shown instead.
                        if (pendingHistoryRefresh) {
                            showSearchHistory();
                        } else {
                            final DownloadRequest2 dr = (DownloadRequest2) result;
                            searchInput.setFocusable(true);
                            searchInput.setFocusableInTouchMode(true);
                            if (dr.valid) {
                                List<ContentsInfo> keywords = new ArrayList<ContentsInfo>();
                                if (attachments != null && attachments.length > 0) {
                                    showSuggestions(keywords, false,
                                            attachments);
                                } else {
                                    historyAdapter.setData(null);
                                    historyAdapter.notifyDataSetChanged();
                                    historyFooter.setVisibility(View.GONE);
                                    // This path returns before searchPending is reset, so that
                                    // flag keeps its earlier value.
                                    return;
                                }
                            } else {
                                historyAdapter.setData(null);
                                historyAdapter.notifyDataSetChanged();
                                historyFooter.setVisibility(View.GONE);
                                handleError(dr);
                            }

                            // Reached after suggestions were shown or after an error, so a later
                            // keyword message can start another query.
                            searchPending = false;
                        }
                    }
                }).setQueueName(currentKeyword), currentKeyword);
    }

    /**
     * Marks the overall tab selected: only indicator 0 is visible and its button gets the theme
     * colour and a label wrapped in <b> through Html.fromHtml; every other button is reset to
     * plain colour and text so no earlier bold label is left behind.
     */
    final void showOverallTab() {
        tab0Indicator.setVisibility(View.VISIBLE);
        tab1Indicator.setVisibility(View.GONE);
        tab2Indicator.setVisibility(View.GONE);
        tab3Indicator.setVisibility(View.GONE);
        tab4Indicator.setVisibility(View.GONE);
        tab5Indicator.setVisibility(View.GONE);
        tab0Button.setTextColor(getResources().getColor(R.color.music_theme_color));
        
        tab1Button.setTextColor(getResources().getColor(R.color.music_tab_title));
        tab2Button.setTextColor(getResources().getColor(R.color.music_tab_title));
        tab4Button.setTextColor(getResources().getColor(R.color.music_tab_title));
        tab3Button.setTextColor(getResources().getColor(R.color.music_tab_title));
        tab5Button.setTextColor(getResources().getColor(R.color.music_tab_title));

        // Bold comes from HTML markup, so the resource string is wrapped in <b> tags instead of
        // changing the typeface.
        tab0Button.setText(Html.fromHtml("<b>" + getString(R.string.tab_title_top) + "</b>"));

        tab1Button.setText(R.string.tab_title_song);
        tab2Button.setText(R.string.tab_title_album);
        tab4Button.setText(R.string.tab_title_singer);
        tab3Button.setText(R.string.tab_title_playlist);
        tab5Button.setText(R.string.tab_video);
    }

    /**
     * Same pattern as showOverallTab, for the song tab at index 1.
     */
    final void showTab1() {
        tab0Indicator.setVisibility(View.GONE);
        tab1Indicator.setVisibility(View.VISIBLE);
        tab2Indicator.setVisibility(View.GONE);
        tab3Indicator.setVisibility(View.GONE);
        tab4Indicator.setVisibility(View.GONE);
        tab5Indicator.setVisibility(View.GONE);


        tab0Button.setTextColor(getResources().getColor(R.color.music_tab_title));
        tab1Button.setTextColor(getResources().getColor(R.color.music_theme_color));
        tab2Button.setTextColor(getResources().getColor(R.color.music_tab_title));
        tab4Button.setTextColor(getResources().getColor(R.color.music_tab_title));
        tab3Button.setTextColor(getResources().getColor(R.color.music_tab_title));
        tab5Button.setTextColor(getResources().getColor(R.color.music_tab_title));

        tab1Button.setText(Html.fromHtml("<b>" + getString(R.string.tab_title_song) + "</b>"));

        tab0Button.setText(R.string.tab_title_top);
        tab2Button.setText(R.string.tab_title_album);
        tab4Button.setText(R.string.tab_title_singer);
        tab3Button.setText(R.string.tab_title_playlist);
        tab5Button.setText(R.string.tab_video);
    }

    /**
     * Same pattern as showOverallTab, for the singer tab at index 4.
     */
    final void showTab4() {
        tab0Indicator.setVisibility(View.GONE);
        tab1Indicator.setVisibility(View.GONE);
        tab2Indicator.setVisibility(View.GONE);
        tab3Indicator.setVisibility(View.GONE);
        tab4Indicator.setVisibility(View.VISIBLE);
        tab5Indicator.setVisibility(View.GONE);

        tab0Button.setTextColor(getResources().getColor(R.color.music_tab_title));
        tab1Button.setTextColor(getResources().getColor(R.color.music_tab_title));
        tab2Button.setTextColor(getResources().getColor(R.color.music_tab_title));
        tab4Button.setTextColor(getResources().getColor(R.color.music_theme_color));
        tab3Button.setTextColor(getResources().getColor(R.color.music_tab_title));
        tab5Button.setTextColor(getResources().getColor(R.color.music_tab_title));

        tab4Button.setText(Html.fromHtml("<b>" + getString(R.string.tab_title_singer) + "</b>"));

        tab0Button.setText(R.string.tab_title_top);
        tab1Button.setText(R.string.tab_title_song);
        tab2Button.setText(R.string.tab_title_album);
        tab3Button.setText(R.string.tab_title_playlist);
        tab5Button.setText(R.string.tab_video);
    }

    /**
     * Same pattern as showOverallTab, for the album tab at index 2.
     */
    final void showTab2() {
        tab0Indicator.setVisibility(View.GONE);
        tab1Indicator.setVisibility(View.GONE);
        tab2Indicator.setVisibility(View.VISIBLE);
        tab3Indicator.setVisibility(View.GONE);
        tab4Indicator.setVisibility(View.GONE);
        tab5Indicator.setVisibility(View.GONE);

        tab0Button.setTextColor(getResources().getColor(R.color.music_tab_title));
        tab1Button.setTextColor(getResources().getColor(R.color.music_tab_title));
        tab2Button.setTextColor(getResources().getColor(R.color.music_theme_color));
        tab4Button.setTextColor(getResources().getColor(R.color.music_tab_title));
        tab3Button.setTextColor(getResources().getColor(R.color.music_tab_title));
        tab5Button.setTextColor(getResources().getColor(R.color.music_tab_title));

        tab2Button.setText(Html.fromHtml("<b>" + getString(R.string.tab_title_album) + "</b>"));

        tab0Button.setText(R.string.tab_title_top);
        tab1Button.setText(R.string.tab_title_song);
        tab4Button.setText(R.string.tab_title_singer);
        tab3Button.setText(R.string.tab_title_playlist);
        tab5Button.setText(R.string.tab_video);
    }

    /**
     * Same pattern as showOverallTab, for the playlist tab at index 3.
     */
    final void showTab3() {
        tab0Indicator.setVisibility(View.GONE);
        tab1Indicator.setVisibility(View.GONE);
        tab2Indicator.setVisibility(View.GONE);
        tab3Indicator.setVisibility(View.VISIBLE);
        tab4Indicator.setVisibility(View.GONE);
        tab5Indicator.setVisibility(View.GONE);

        tab0Button.setTextColor(getResources().getColor(R.color.music_tab_title));
        tab1Button.setTextColor(getResources().getColor(R.color.music_tab_title));
        tab3Button.setTextColor(getResources().getColor(R.color.music_theme_color));
        tab4Button.setTextColor(getResources().getColor(R.color.music_tab_title));
        tab2Button.setTextColor(getResources().getColor(R.color.music_tab_title));
        tab5Button.setTextColor(getResources().getColor(R.color.music_tab_title));

        tab3Button.setText(Html.fromHtml("<b>" + getString(R.string.tab_title_playlist) + "</b>"));

        tab0Button.setText(R.string.tab_title_top);
        tab1Button.setText(R.string.tab_title_song);
        tab4Button.setText(R.string.tab_title_singer);
        tab2Button.setText(R.string.tab_title_album);
        tab5Button.setText(R.string.tab_video);
    }

    /**
     * Same pattern as showOverallTab, for the video tab at index 5.
     */
    final void showTab5() {
        tab0Indicator.setVisibility(View.GONE);
        tab1Indicator.setVisibility(View.GONE);
        tab2Indicator.setVisibility(View.GONE);
        tab3Indicator.setVisibility(View.GONE);
        tab4Indicator.setVisibility(View.GONE);
        tab5Indicator.setVisibility(View.VISIBLE);

        tab0Button.setTextColor(getResources().getColor(R.color.music_tab_title));
        tab1Button.setTextColor(getResources().getColor(R.color.music_tab_title));
        tab2Button.setTextColor(getResources().getColor(R.color.music_tab_title));
        tab4Button.setTextColor(getResources().getColor(R.color.music_tab_title));
        tab3Button.setTextColor(getResources().getColor(R.color.music_tab_title));
        tab5Button.setTextColor(getResources().getColor(R.color.music_theme_color));

        tab5Button.setText(Html.fromHtml("<b>" + getString(R.string.tab_video) + "</b>"));

        tab0Button.setText(R.string.tab_title_top);
        tab1Button.setText(R.string.tab_title_song);
        tab4Button.setText(R.string.tab_title_singer);
        tab2Button.setText(R.string.tab_title_album);
        tab3Button.setText(R.string.tab_title_playlist);
    }
    

    @Override
    protected void handleMessage(Message msg) {
        // The base class handles the message first; the two codes below add search behaviour on
        // top.
        super.handleMessage(msg);
        switch (msg.what) {
        case 256:
            // msg.obj carries the keyword the message was sent for, as its string form.
            String actual = msg.obj.toString();
            // Only a message whose keyword still equals currentKeyword goes on. Example: obj "ab"
            // while currentKeyword is "abc" does nothing, so answers for stale input are never
            // requested.
            if (currentKeyword.equals(actual)) {
                // No suggestion query is made for an empty keyword or while the overall search is
                // pending.
                if (!StringUtils.isEmpty(currentKeyword)
                        && !searchPending) {
                    searchSuggestions();
                }
            }
            break;

        case 1610612737:
            // Starts the song tab query with the value currentKeyword holds when the message is
            // handled.
            searchTab1();
            break;
        }
    }

    /**
     * Scrolls the tab strip so the section of currentTab lies inside a rectangle as wide as the
     * screen and as tall as the strip's bottom edge.
     */
    final void scrollToSelectedTab() {
        Rect rect = new Rect(0, 0, ScreenInfo.getInstance().getScreenWidth(), tabScrollView.getBottom());
        switch (currentTab) {
        case 0:
            // Passing false lets the scroll animate instead of jumping.
            tabScrollView.requestChildRectangleOnScreen(tab0Section, rect, false);
            break;
        case 1:
            tabScrollView.requestChildRectangleOnScreen(tab1Section, rect, false);
            break;
        case 2:
            tabScrollView.requestChildRectangleOnScreen(tab2Section, rect, false);
            break;
        case 3:
            tabScrollView.requestChildRectangleOnScreen(tab3Section, rect, false);
            break;
        case 4:
            tabScrollView.requestChildRectangleOnScreen(tab4Section, rect, false);
            break;
        case 5:
            tabScrollView.requestChildRectangleOnScreen(tab5Section, rect, false);
            break;

        }
    }

    /**
     * A tab button moves the pager only when a different tab is chosen, so tapping the selected
     * tab does nothing; currentTab is updated right after setCurrentItem.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_tab_filter_0:
            if (currentTab != 0) {
                contentPager.setCurrentItem(0);
                currentTab = 0;
            }
            break;
        case R.id.btn_tab_filter_1:
            if (1 != currentTab) {
                contentPager.setCurrentItem(1);
                currentTab = 1;
            }
            break;
        case R.id.btn_tab_filter_2:
            if (2 != currentTab) {
                contentPager.setCurrentItem(2);
                currentTab = 2;
            }
            break;
        case R.id.btn_tab_filter_3:
            if (3 != currentTab) {
                contentPager.setCurrentItem(3);
                currentTab = 3;
            }
            break;
        case R.id.btn_tab_filter_4:
            if (4 != currentTab) {
                contentPager.setCurrentItem(4);
                currentTab = 4;
            }
            break;
        case R.id.btn_tab_filter_5:
            if (5 != currentTab) {
                contentPager.setCurrentItem(5);
                currentTab = 5;
            }
            break;

        }
    }

    /**
     * Sends one analytics event; callers pass a 1-based result position as the last argument.
     */
    protected void reportClick(String action, String category, String artist) {
        GaTracker.submitEventWithLabel(action, category, artist);
    }

    /**
     * Set initial playlist.
     */
    public void playSongList(MusicContent song, MusicSearchAdapter songAdapter) {
        // The play list is every song currently held by the adapter the tap came from, not just
        // the tapped one.
        List<MusicContent> songList = songAdapter.getMusicContents();

        // selectedIndex is -1 when the song is not in that list.
        int selectedIndex = songList.indexOf(song);

        // An empty adapter leaves the player's list unchanged.
        if (!songList.isEmpty()) {
            MusicPlayList pl = MusicPlayList.createPlayList("", songList,
                    selectedIndex);
            playerService.setPlayList(pl);
        }
    }

    /**
     * Show the search history.
     */
    final void showSearchHistory() {
        // A new list is built on each call, so the adapter never receives entries appended to an
        // older list.
        searchHistory = new ArrayList<String>();
        
        // The result panel is hidden only if it is on screen; the history panel is then shown
        // without condition.
        if (resultLayout.isShown()) {
            resultLayout.setVisibility(View.GONE);
        }
        historyLayout.setVisibility(View.VISIBLE);
        
        emptySubtitleView.setVisibility(View.GONE);
        emptyTitleView.setVisibility(View.GONE);
        
        String history = SettingsManager.getInstance().getString(
                "key_search_history");
        // Same storage rule as saveSearchHistory: "jazz_rock_" becomes [jazz, rock], and a string
        // with no underscore shows nothing.
        if (!TextUtils.isEmpty(history) && history.contains("_")) {
            List<String> historyLst = Arrays.asList(history.split("_"));
            searchHistory.addAll(historyLst);
            
            // The clear-history footer appears only when stored history was found.
            historyFooter.setVisibility(View.VISIBLE);
        }
        historyAdapter.setData(searchHistory);
        // History rows are shown without indexes, unlike hot keywords.
        historyAdapter.setShowIndex(false);

        historyAdapter.notifyDataSetChanged();
        
        // The listener is set again on every call and carries the clear-history message text.
        historyFooter.setOnClickListener(new SearchDialogClickListener(this, getResources().getString(R.string.MSG_CLEAR_SEARCH_HISTORY), null));
    }

    /**
     * Bind input listener.
     */
    private void bindInputListeners() {
        // Key presses, editor actions and text changes on the search box each go to their own
        // listener, all bound to this activity.
        searchInput.setOnKeyListener(new SearchKeyListener(this));

        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * Show keyboard
     * 
     * @param context
     * @param view
     */
    void showKeyboard(Context context, EditText view) {
        // showSoftInput works on the focused view, so focus is requested first.
        view.requestFocus();
        InputMethodManager inputMgr = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.showSoftInput(view, 0);
    }

    /**
     * Hide keyboard
     * 
     * @param context
     * @param view
     */
    void hideKeyboard(Context context, EditText view) {
        InputMethodManager inputMgr = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding uses the view's window token, so the view must be attached for the call to have a
        // window to act on.
        inputMgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Clear the search result.
     */
    final void clearSearch() {
        // Resets the screen to an empty search box with the history panel visible and the keyboard
        // up.
        Logger2.debug("MusicSearchActivity", "clearSearchInfo");
        
        // The state message for the current tab is hidden before the keyword is cleared and the
        // panels are switched.
        restoreContent();

        currentKeyword = "";

        // Setting text fires the SearchTextWatcher bound in bindInputListeners, so the call is
        // skipped when the box is already empty.
        if (!TextUtils.isEmpty(searchInput.getText())) {
            searchInput.setText("");
        }
        
        historyLayout.setVisibility(View.VISIBLE);          
        emptySubtitleView.setVisibility(View.GONE);
        emptyTitleView.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
        historyList.setVisibility(View.VISIBLE);
        
        // The adapter keeps its current data; this only redraws it.
        historyAdapter.notifyDataSetChanged();

        showKeyboard(this, searchInput);
    }

    /**
     * Clear the search history.
     */
    final void clearSearchHistory() {
        // Empties the in-memory list, redraws the list, hides the footer and deletes the stored
        // key.
        Logger2.debug("MusicSearchActivity", "clearSearchHistory");
        searchHistory.clear();
        historyAdapter.setData(searchHistory);
        historyAdapter.notifyDataSetChanged();

        historyFooter.setVisibility(View.GONE);
        // With the key gone, the next showSearchHistory finds no history and keeps the footer
        // hidden.
        SettingsManager.getInstance().remove(
                "key_search_history");
    }

    private void initSearchBox() {
        // The search box is a separate layout that replaces the action bar contents rather than
        // part of the main layout.
        RelativeLayout searchBox = (RelativeLayout) View.inflate(this, R.layout.music_search_action_bar, null);

        searchInput = (EditText) searchBox.findViewById(R.id.et_search);
        searchInput.setHint(R.string.search_keywords_hint);
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        // Focus is requested on creation so the box is ready for typing when the screen opens.
        searchInput.requestFocus();

        clearButton = (ImageButton) searchBox.findViewById(R.id.ib_clear);
        // The clear button uses SearchButtonClickListener, and taps on the input use
        // ClearTextClickListener, both bound to this activity.
        clearButton.setOnClickListener(new SearchButtonClickListener(this));

        searchInput.setOnClickListener(new ClearTextClickListener(this));

        ViewGroup actionBarContainer = (ViewGroup) findViewById(R.id.actionbar_container);
        actionBarContainer.setVisibility(View.VISIBLE);

        // Every existing child of the action bar container is removed, so the box is the only
        // thing shown there.
        actionBarContainer.removeAllViews();
        actionBarContainer.addView(searchBox, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Opens the singer detail screen with the artist's id, name and web picture URL taken from the
     * result item, and reports the tap with a 1-based position.
     */
    void openSingerDetail(SearchResultItem resultInfo, int position) {
        ArtistInfo artistDetail = resultInfo.artist;
        String singerId = artistDetail.getArtistID();
        String singerName = artistDetail.getArtistName();
        String singerImage = AppTool.getPictureWebIconUrl(artistDetail
                .getPictureInfo());

        Intent intent = new Intent(this, SingerDetailActivity.class);
        intent.putExtra("key_singer_id", singerId);
        intent.putExtra("key_singer_name", singerName);
        intent.putExtra("key_singer_photourl", singerImage);
        // position is 0-based, so position 0 is reported as "1".
        reportClick("searchresult_click", "artist:" + singerName,
                String.valueOf(position + 1));
        startActivity(intent);
    }

    /**
     * Builds the overall page on first call and returns the same view afterwards.
     */
    public View getOverallView() {
        if (tab0Page == null) {
            tab0Page = inflater.inflate(R.layout.search_tab_content, null);
            overallList = (PageableListView) tab0Page.findViewById(R.id.lv_tab_list);
            overallContainer = (RelativeLayout) tab0Page.findViewById(R.id.rl_tab_list_container);
            // The empty view is added on top of the list in the same container, so the state
            // widget can cover the list.
            overallContainer.addView(tab0EmptyView, fullLayoutParams);

            // Hides the state widget only if currentTab is 0 at the moment the page is built.
            showContent();

            overallList.setAdapter(overallResultAdapter);
            overallList.setOnItemClickListener(new SearchResultItemClickListener(this));
            // Touches on the list go to KeyboardHideTouchListener; item clicks go to
            // SearchResultItemClickListener.
            overallList.setOnTouchListener(new KeyboardHideTouchListener(this));
        }
        return tab0Page;
    }

    /**
     * Builds the song page once, like getOverallView, and adds a load-more listener for paging.
     */
    public View getTab1View() {
        if (tab1Page == null) {
            tab1Page = inflater.inflate(R.layout.search_tab_content, null);
            tab1List = (PageableListView) tab1Page.findViewById(R.id.lv_tab_list);
            tab1Container = (RelativeLayout) tab1Page.findViewById(R.id.rl_tab_list_container);
            tab1Container.addView(tab1EmptyView, fullLayoutParams);

            showContent();

            tab1List.setAdapter(tab1ResultAdapter);
            tab1List.setOnItemClickListener(new SongItemClickListener(this));
            tab1List.setOnTouchListener(new KeyboardHideTouchListener(this));
            // MoreSongsClickListener handles the list's load-more requests; the overall page has
            // no such listener.
            tab1List.setListener(new MoreSongsClickListener(this));
        }
        return tab1Page;
    }

    /**
     * Builds the album page once, with its own item click and load-more listeners.
     */
    public View getTab2View() {
        if (tab2Page == null) {
            tab2Page = inflater.inflate(R.layout.search_tab_content, null);
            tab2List = (PageableListView) tab2Page.findViewById(R.id.lv_tab_list);
            tab2Container = (RelativeLayout) tab2Page.findViewById(R.id.rl_tab_list_container);
            tab2Container.addView(tab2EmptyView, fullLayoutParams);

            showContent();

            tab2List.setAdapter(tab2ResultAdapter);
            tab2List.setOnItemClickListener(new AlbumItemClickListener(this));
            tab2List.setOnTouchListener(new KeyboardHideTouchListener(this));
            tab2List.setListener(new MoreAlbumsClickListener(this));
        }
        return tab2Page;
    }

    /**
     * Builds the singer page once, with its own item click and load-more listeners.
     */
    public View getTab4View() {
        if (tab4Page == null) {
            tab4Page = inflater.inflate(R.layout.search_tab_content, null);
            tab4List = (PageableListView) tab4Page.findViewById(R.id.lv_tab_list);
            tab4Container = (RelativeLayout) tab4Page.findViewById(R.id.rl_tab_list_container);
            tab4Container.addView(tab4EmptyView, fullLayoutParams);

            showContent();

            tab4List.setAdapter(tab4ResultAdapter);
            tab4List.setOnItemClickListener(new ArtistItemClickListener(this));
            tab4List.setOnTouchListener(new KeyboardHideTouchListener(this));
            tab4List.setListener(new MoreArtistsClickListener(this));
        }
        return tab4Page;
    }

    /**
     * Builds the playlist page once, with its own item click and load-more listeners.
     */
    public View getTab3View() {
        if (tab3Page == null) {
            tab3Page = inflater.inflate(R.layout.search_tab_content, null);
            tab3List = (PageableListView) tab3Page.findViewById(R.id.lv_tab_list);
            tab3Container = (RelativeLayout) tab3Page.findViewById(R.id.rl_tab_list_container);
            tab3Container.addView(tab3EmptyView, fullLayoutParams);

            showContent();

            tab3List.setAdapter(tab3ResultAdapter);
            tab3List.setOnItemClickListener(new PlaylistItemClickListener(this));
            tab3List.setOnTouchListener(new KeyboardHideTouchListener(this));
            tab3List.setListener(new MorePlaylistsClickListener(this));
        }
        return tab3Page;
    }
    
    /**
     * Builds the video page once, with its own item click and load-more listeners.
     */
    public View getTab5View() {
        if (tab5Page == null) {
            tab5Page = inflater.inflate(R.layout.search_tab_content, null);
            tab5List = (PageableListView) tab5Page.findViewById(R.id.lv_tab_list);
            tab5Container = (RelativeLayout) tab5Page.findViewById(R.id.rl_tab_list_container);
            tab5Container.addView(tab5EmptyView, fullLayoutParams);

            showContent();

            tab5List.setAdapter(tab5ResultAdapter);
            tab5List.setOnItemClickListener(new VideoItemClickListener(this));
            tab5List.setOnTouchListener(new KeyboardHideTouchListener(this));
            tab5List.setListener(new MoreVideosClickListener(this));
        }
        return tab5Page;
    }
    /**
     * Passes the item's music content to the video player as a JSON string under
     * "key_musiccontent".
     */
    void openMvPlayer(SearchResultItem videoItem, int position) {
        MusicContent selectMvInfo = videoItem.music;

        Intent intent = new Intent(this, PlayerMVActivity.class);
        intent.putExtra("key_musiccontent",
                JsonUtil.musicContentToStr(selectMvInfo));
        // The report is skipped when the item has no music content, but the player is still
        // started.
        if (selectMvInfo != null) {
            reportClick("searchresult_click", "song:" + selectMvInfo.getMusicName(), String.valueOf(position+1));
        }
        startActivity(intent);
    }

    /**
     * Runs the combined search for currentKeyword and shows grouped results on the overall page.
     * An empty keyword sends no request. Results that arrive after the user has left tab 0 are
     * ignored.
     */
    final void searchOverall() {
        if (!StringUtils.isEmpty(currentKeyword)) {

            // Set before the request so handleMessage does not start a suggestion query while this
            // search runs; showSearchResults clears it.
            searchPending = true;
            musicService
                    .suggestSearch(new DownloadDispatcher(
                            "MusicSearchActivity", new SimpleHostedLogicCallback(this) {
                                @Override
                                public void onResult(
                                        ScheduleResult result,
                                        Object... attachments) {
                                    // A result that arrives while another tab is selected is
                                    // dropped, so it cannot overwrite that tab's view.
                                    if (currentTab == 0) {
                                        DownloadRequest2 request = (DownloadRequest2) result;
                                        List<MusicContent> musics = null;
                                        List<ArtistInfo> artists = null;
                                        List<AlbumInfo> albums = null;
                                        List<SimplePlayList> playlists = null;
                                        List<MusicContent> mvs = null;
                                        showContent();

                                        if (request.valid) {
                                            // A non-empty attachments array must hold six slots: 0
                                            // songs, 1 artists, 2 albums, 3 playlists, 4 videos, 5
                                            // a suggested keyword, any of which may be null.
                                            if (attachments != null && attachments.length > 0) {
                                                if (attachments[5] != null) {
                                                    suggestedKeyword = (String) attachments[5];
                                                    // Display suggest word.
                                                    showSuggestionHint(suggestedKeyword);
                                                }

                                                // Ends any load-more state on the overall list
                                                // before the new items are set.
                                                overallList.finishLoadMore();

                                                // Each non-null slot is copied into a new list; a
                                                // null slot stays null and its section is left out.
                                                if (attachments[0] != null) {
                                                    musics = new ArrayList<MusicContent>();
                                                    musics.addAll((List<MusicContent>) attachments[0]);
                                                }

                                                if (attachments[1] != null) {
                                                    artists = new ArrayList<ArtistInfo>();
                                                    artists.addAll((List<ArtistInfo>) attachments[1]);
                                                }

                                                if (attachments[2] != null) {
                                                    albums = new ArrayList<AlbumInfo>();
                                                    albums.addAll((List<AlbumInfo>) attachments[2]);
                                                }

                                                if (attachments[3] != null) {
                                                    playlists = new ArrayList<SimplePlayList>();
                                                    playlists.addAll((List<SimplePlayList>) attachments[3]);
                                                }

                                                if (attachments[4] != null) {
                                                    mvs = new ArrayList<MusicContent>();
                                                    mvs.addAll((List<MusicContent>) attachments[4]);
                                                }

                                                // Videos go before playlists here to match the
                                                // parameter order; false means no more pages, and
                                                // true asks for grouped, capped sections.
                                                showSearchResults(musics,
                                                        artists, albums, mvs,
                                                        playlists, false,
                                                        true);

                                            } else {
                                                // A valid result with no attachments counts as no
                                                // results.
                                                showEmptyView();
                                            }
                                        } else {
                                            // savePath carries the error code on a failed result.
                                            String errCode = ((DownloadRequest2) result).savePath;
                                            // For this code the empty view is shown and a
                                            // search-failure event is submitted with the keyword.
                                            if ("26305101".equals(errCode)) {
                                                showEmptyView();
                                                GaTracker
                                                        .submitEvent(
                                                                String.valueOf("musicsearch_fail"),
                                                                "general:"
                                                                        + currentKeyword);
                                            } else {
                                                // Other failures show the error view if resume is
                                                // set and the empty view if not, but only when the
                                                // overall adapter is null or empty; otherwise
                                                // earlier results stay on screen.
                                                if (((DownloadRequest2) result).resume) {
                                                    if (overallResultAdapter == null
                                                            || overallResultAdapter
                                                                    .isEmpty()) {
                                                        showErrorView();
                                                    }
                                                } else {
                                                    if (overallResultAdapter == null
                                                            || overallResultAdapter
                                                                    .isEmpty()) {
                                                        showEmptyView();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }).setQueueName(currentKeyword),
                            currentKeyword);
        }
    }

    /**
     * Requests song results. The callback stores the returned fetcher in songFetcher and starts
     * its first fetch with SongFetchCallback, which receives the pages.
     */
    final void searchTab1() {
        musicService.searchByKeyword(new DownloadDispatcher("MusicSearchActivity",
                new SimpleHostedLogicCallback(this) {
                    @Override
                    public void onResult(ScheduleResult result,
                            Object... attachments) {
                        DownloadRequest2 request = (DownloadRequest2) result;
                        songFetcher = (DataFetcher<MusicContent>) request.fetcher;
                        songFetcher.fetch(new SongFetchCallback(
                                MusicSearchActivity.this,
                                scheduleCallbackQueue));
                    }
                }).setQueueName(currentKeyword), currentKeyword);
    }

    /**
     * Requests album results; the returned fetcher goes to albumFetcher and is read through
     * AlbumFetchCallback.
     */
    final void searchTab2() {
        musicService.searchAlbums(new DownloadDispatcher("MusicSearchActivity",
                new SimpleHostedLogicCallback(this) {
                    @Override
                    public void onResult(ScheduleResult result,
                            Object... attachments) {
                        DownloadRequest2 request = (DownloadRequest2) result;
                        albumFetcher = (DataFetcher<AlbumInfo>) request.fetcher;
                        albumFetcher.fetch(new AlbumFetchCallback(
                                MusicSearchActivity.this,
                                scheduleCallbackQueue));
                    }
                }).setQueueName(currentKeyword), currentKeyword);
    }

    /**
     * Requests singer results; the returned fetcher goes to artistFetcher and is read through
     * ArtistFetchCallback.
     */
    final void searchTab4() {
        musicService.searchArtists(new DownloadDispatcher("MusicSearchActivity",
                new SimpleHostedLogicCallback(this) {
                    @Override
                    public void onResult(ScheduleResult result,
                            Object... attachments) {
                        DownloadRequest2 request = (DownloadRequest2) result;
                        artistFetcher = (DataFetcher<ArtistInfo>) request.fetcher;
                        artistFetcher.fetch(new ArtistFetchCallback(
                                MusicSearchActivity.this,
                                scheduleCallbackQueue));
                    }
                }).setQueueName(currentKeyword), currentKeyword);
    }

    /**
     * Requests playlist results; the returned fetcher goes to playlistFetcher and is read through
     * PlaylistFetchCallback.
     */
    final void searchTab3() {
        musicService.searchMusicRaw(new DownloadDispatcher("MusicSearchActivity",
                new SimpleHostedLogicCallback(this) {
                    @Override
                    public void onResult(ScheduleResult result,
                            Object... attachments) {
                        DownloadRequest2 request = (DownloadRequest2) result;
                        playlistFetcher = (DataFetcher<SimplePlayList>) request.fetcher;
                        playlistFetcher.fetch(new PlaylistFetchCallback(
                                MusicSearchActivity.this,
                                scheduleCallbackQueue));
                    }
                }).setQueueName(currentKeyword), currentKeyword);
    }
    
    /**
     * Requests video results; the returned fetcher goes to mvFetcher and is read through
     * VideoFetchCallback.
     */
    final void searchTab5() {
        musicService.searchMusicTyped(new DownloadDispatcher("MusicSearchActivity",
                new SimpleHostedLogicCallback(this) {
                    @Override
                    public void onResult(ScheduleResult result,
                            Object... attachments) {
                        DownloadRequest2 request = (DownloadRequest2) result;
                        mvFetcher = (DataFetcher<MusicContent>) request.fetcher;
                        mvFetcher.fetch(new VideoFetchCallback(
                                MusicSearchActivity.this,
                                scheduleCallbackQueue));
                    }
                }).setQueueName(currentKeyword), currentKeyword);
    }

    /**
     * Shows the suggested keyword inside a configurable sentence, with "%key%" in the template
     * replaced by the word in bold and in the search term colour. Example: template "X %key% Y"
     * with word "abc" renders "X " followed by a bold, coloured "abc" and then " Y".
     */
    void showSuggestionHint(String word) {
        suggestionText.setVisibility(View.VISIBLE);
        String template = ConfigManager.getInstance().getString(
              "search_suggestion");
        // The colour resource is turned into hex text after "#" so the HTML font tag can use it.
        String replaced = template.replace("%key%", "<b><font color=\"#"
                + AppTool.intToHexString(getResources().getColor(
                        R.color.search_term_text)) + "\">" + word
                + "</font></b>");
        suggestionText.setText(Html.fromHtml(replaced));
    }

    /**
     * Wraps songs into the per-item state objects the song rows use.
     */
    private List<DetailItemState> toMusicItems(List<MusicContent> songs) {
        return AppActivityUtil.toDetailList(songs);
    }

    /**
     * Flattens the groups into one list in a fixed order (singers, albums, playlists, songs,
     * videos) and gives it to the adapter of currentTab. In general search each non-empty group
     * gets a catalog header and is capped. Example: 3 artists and 7 songs give header plus 2
     * artists, then header plus 5 songs, 9 items in total.
     */
    void showSearchResults(List<MusicContent> songs,
            List<ArtistInfo> artists, List<AlbumInfo> albums,
            List<MusicContent> videos,
            List<SimplePlayList> playlists,
            boolean pagedLoading, boolean generalSearch) {
        // Clears the flag set by searchOverall, so keyword messages can trigger suggestion queries
        // again.
        searchPending = false;
        historyLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        
        List<SearchResultItem> viewItem = new ArrayList<SearchResultItem>();
        
        if (artists != null && !artists.isEmpty()) {
            // Headers and caps apply only to general search; tab searches show every item they
            // were given.
            if (generalSearch) {
                SearchResultItem title = new SearchResultItem();
                title.type = SearchType.catalog;
                title.keyword = getString(R.string.tab_title_singer);
                viewItem.add(title);
                
                // At most 2 singers in general search.
                if (artists.size() > 2)
                    artists = artists.subList(0, 2);
            }
            
            
            for (ArtistInfo artist : artists) {
                SearchResultItem artistInfo = new SearchResultItem();
                artistInfo.type = SearchType.singer;
                artistInfo.artist = artist;
                viewItem.add(artistInfo);
            }
        }

        if (albums != null && !albums.isEmpty()) {
            if (generalSearch) {
                SearchResultItem title = new SearchResultItem();
                title.type = SearchType.catalog;
                title.keyword = getString(R.string.tab_title_album);
                viewItem.add(title);
                
                // At most 2 albums in general search.
                if (albums.size() > 2)
                    albums = albums.subList(0, 2);
            }
            
            for (AlbumInfo album : albums) {
                SearchResultItem albumInfo = new SearchResultItem();
                albumInfo.type = SearchType.album;
                albumInfo.album = album;
                viewItem.add(albumInfo);
            }
        }

        if (playlists != null && !playlists.isEmpty()) {
            if (generalSearch) {
                SearchResultItem title = new SearchResultItem();
                title.type = SearchType.catalog;
                title.keyword = getString(R.string.tab_title_playlist);
                viewItem.add(title);
                
                // At most 2 playlists in general search.
                if (playlists.size() > 2)
                    playlists = playlists.subList(0, 2);
            }
            
            
            for (SimplePlayList playlist : playlists) {
                SearchResultItem playlistInfo = new SearchResultItem();
                playlistInfo.type = SearchType.playlist;
                playlistInfo.playList = playlist;
                viewItem.add(playlistInfo);
            }
        }

        if (songs != null && !songs.isEmpty()) {
            if (generalSearch) {
                SearchResultItem title = new SearchResultItem();
                title.type = SearchType.catalog;
                title.keyword = getString(R.string.tab_title_song);
                viewItem.add(title);
                
                // Songs get a larger cap of 5 in general search.
                if (songs.size() > 5)
                    songs = songs.subList(0, 5);
            }
            
            // Songs are shown through DetailItemState wrappers, unlike the other groups, which
            // hold their bean directly.
            List<DetailItemState> items = toMusicItems(songs);
            for (DetailItemState item : items) {
                SearchResultItem songInfo = new SearchResultItem();
                songInfo.type = SearchType.music;
                songInfo.musicWrapper = item;
                viewItem.add(songInfo);
            }
        }
        
        if (videos != null && !videos.isEmpty()) {
            if (generalSearch) {
                SearchResultItem title = new SearchResultItem();
                title.type = SearchType.catalog;
                title.keyword = getString(R.string.tab_video);
                viewItem.add(title);
                
                // At most 2 videos in general search.
                if (videos.size() > 2)
                    videos = videos.subList(0, 2);    
            }
            
            for (MusicContent video : videos) {
                SearchResultItem videoInfo = new SearchResultItem();
                videoInfo.type = SearchType.video;
                videoInfo.music = video;
                viewItem.add(videoInfo);
            }
        }

        // When every group is null or empty, no adapter is touched and the empty view is shown
        // instead.
        if (viewItem.isEmpty()) {
            showEmptyView();
        } else {
            Logger2.debug("MusicSearchActivity", "resutlInfos : size : " + viewItem.size());
            switch (currentTab) {
            case 0:
                overallResultAdapter.setData(viewItem);
                // The overall page never offers more pages, whatever pagedLoading says.
                overallList.setHasMore(false);
                overallResultAdapter.setGeneralSearch(true);
                break;

            case 1:
                tab1ResultAdapter.setData(viewItem);
                // For the other tabs, pagedLoading tells the list whether to offer loading more.
                tab1List.setHasMore(pagedLoading);
                break;

            case 2:
                tab2ResultAdapter.setData(viewItem);
                tab2List.setHasMore(pagedLoading);
                break;

            case 3:
                tab3ResultAdapter.setData(viewItem);
                tab3List.setHasMore(pagedLoading);
                break;

            case 4:
                tab4ResultAdapter.setData(viewItem);
                tab4List.setHasMore(pagedLoading);
                break;

            case 5:
                tab5ResultAdapter.setData(viewItem);
                tab5List.setHasMore(pagedLoading);
                break;
            }
        }
    }

    /**
     * Reports whether the adapter of currentTab holds no items; returns false for any index
     * outside 0 to 5.
     */
    final boolean isCurrentTabEmpty() {
        switch (currentTab) {
        case 0:
            if (overallResultAdapter.isEmpty())
                return true;
            else
                return false;

        case 1:
            if (tab1ResultAdapter.isEmpty())
                return true;
            else
                return false;

        case 2:
            if (tab2ResultAdapter.isEmpty())
                return true;
            else
                return false;

        case 3:
            if (tab3ResultAdapter.isEmpty())
                return true;
            else
                return false;

        case 4:
            if (tab4ResultAdapter.isEmpty())
                return true;
            else
                return false;
            
        case 5:
            if (tab5ResultAdapter.isEmpty())
                return true;
            else
                return false;
        }
        return false;
    }

    @Override
    public void showContent() {
        setResultListVisibility(View.VISIBLE);

        if (tab0StateWidget != null && currentTab == 0) {
            tab0StateWidget.hideAll();
        }

        if (tab1StateWidget != null && currentTab == 1) {
            tab1StateWidget.hideAll();
        }

        if (tab2StateWidget != null && currentTab == 2) {
            tab2StateWidget.hideAll();
        }

        if (tab4StateWidget != null && currentTab == 4) {
            tab4StateWidget.hideAll();
        }

        if (tab3StateWidget != null && currentTab == 3) {
            tab3StateWidget.hideAll();
        }
        
        if (tab5StateWidget != null && currentTab == 5) {
            tab5StateWidget.hideAll();
        }
    }

    @Override
    public void showEmptyView() {
        historyLayout.setVisibility(View.GONE);
        setResultListVisibility(View.GONE);

        if (tab0StateWidget != null && currentTab == 0) {
            tab0StateWidget.showMessageWithIcon(getMessageIconResId(),
                    getMessageTitle(), getMessageSubtitle(),
                    getRetryTextResId(),
                    isRetryVisible());
        }

        if (tab1StateWidget != null && currentTab == 1) {
            tab1StateWidget.showMessageWithIcon(getMessageIconResId(),
                    getMessageTitle(), getMessageSubtitle(),
                    getRetryTextResId(),
                    isRetryVisible());
        }

        if (tab2StateWidget != null && currentTab == 2) {
            tab2StateWidget.showMessageWithIcon(getMessageIconResId(),
                    getMessageTitle(), getMessageSubtitle(),
                    getRetryTextResId(),
                    isRetryVisible());
        }

        if (tab4StateWidget != null && currentTab == 4) {
            tab4StateWidget.showMessageWithIcon(getMessageIconResId(),
                    getMessageTitle(), getMessageSubtitle(),
                    getRetryTextResId(),
                    isRetryVisible());
        }

        if (tab3StateWidget != null && currentTab == 3) {
            tab3StateWidget.showMessageWithIcon(getMessageIconResId(),
                    getMessageTitle(), getMessageSubtitle(),
                    getRetryTextResId(),
                    isRetryVisible());
        }
        
        if (tab5StateWidget != null && currentTab == 5) {
            tab5StateWidget.showMessageWithIcon(getMessageIconResId(),
                    getMessageTitle(), getMessageSubtitle(),
                    getRetryTextResId(),
                    isRetryVisible());
        }
    }

    @Override
    protected void restoreContent() {
        setResultListVisibility(View.VISIBLE);

        if (tab0StateWidget != null && currentTab == 0) {
            tab0StateWidget.hideMessageView();
        }

        if (tab1StateWidget != null && currentTab == 1) {
            tab1StateWidget.hideMessageView();
        }

        if (tab2StateWidget != null && currentTab == 2) {
            tab2StateWidget.hideMessageView();
        }

        if (tab4StateWidget != null && currentTab == 4) {
            tab4StateWidget.hideMessageView();
        }

        if (tab3StateWidget != null && currentTab == 3) {
            tab3StateWidget.hideMessageView();
        }

        if (tab5StateWidget != null && currentTab == 5) {
            tab5StateWidget.hideMessageView();
        }
    }

    @Override
    public void showErrorView() {
        historyLayout.setVisibility(View.GONE);
        setResultListVisibility(View.GONE);

        if (tab0StateWidget != null && currentTab == 0) {
            tab0StateWidget.showErrorView();
        }

        if (tab1StateWidget != null && currentTab == 1) {
            tab1StateWidget.showErrorView();
        }

        if (tab2StateWidget != null && currentTab == 2) {
            tab2StateWidget.showErrorView();
        }

        if (tab4StateWidget != null && currentTab == 4) {
            tab4StateWidget.showErrorView();
        }

        if (tab3StateWidget != null && currentTab == 3) {
            tab3StateWidget.showErrorView();
        }

        if (tab5StateWidget != null && currentTab == 5) {
            tab5StateWidget.showErrorView();
        }
    }

    @Override
    public void showLoading() {
        historyLayout.setVisibility(View.GONE);
        setResultListVisibility(View.GONE);

        if (tab0StateWidget != null && currentTab == 0) {
            tab0StateWidget.showLoadingView();
        }

        if (tab1StateWidget != null && currentTab == 1) {
            tab1StateWidget.showLoadingView();
        }

        if (tab2StateWidget != null && currentTab == 2) {
            tab2StateWidget.showLoadingView();
        }

        if (tab4StateWidget != null && currentTab == 4) {
            tab4StateWidget.showLoadingView();
        }

        if (tab3StateWidget != null && currentTab == 3) {
            tab3StateWidget.showLoadingView();
        }

        if (tab5StateWidget != null && currentTab == 5) {
            tab5StateWidget.showLoadingView();
        }
    }

    @Override
    public void hideLoading() {
        setResultListVisibility(View.VISIBLE);

        if (tab0StateWidget != null && currentTab == 0) {
           tab0StateWidget.hideLoadingView();
        }

        if (tab1StateWidget != null && currentTab == 1) {
            tab1StateWidget.hideLoadingView();
        }

        if (tab2StateWidget != null && currentTab == 2) {
            tab2StateWidget.hideLoadingView();
        }

        if (tab4StateWidget != null && currentTab == 4) {
            tab4StateWidget.hideLoadingView();
        }

        if (tab3StateWidget != null && currentTab == 3) {
            tab3StateWidget.hideLoadingView();
        }

        if (tab5StateWidget != null && currentTab == 5) {
            tab5StateWidget.hideLoadingView();
        }
    }

    /**
     * Changes visibility of the list for currentTab only; a tab whose page has not been built yet
     * has a null list and is skipped.
     */
    private void setResultListVisibility(int visibility) {
        if (overallList != null && currentTab == 0) {
            overallList.setVisibility(visibility);
        }

        if (tab1List != null && currentTab == 1) {
            tab1List.setVisibility(visibility);
        }

        if (tab2List != null && currentTab == 2) {
            tab2List.setVisibility(visibility);
        }
        if (tab4List != null && currentTab == 4) {
            tab4List.setVisibility(visibility);
        }

        if (tab3List != null && currentTab == 3) {
            tab3List.setVisibility(visibility);
        }

        if (tab5List != null && currentTab == 5) {
            tab5List.setVisibility(visibility);
        }
    }

    final void performSearch() {
        // Reads the keyword from the box each time, so the search always uses what is typed now.
        currentKeyword = searchInput.getText().toString();
        
        // An empty box shows a config-driven toast and leaves history, panels and adapters
        // unchanged.
        if (TextUtils.isEmpty(currentKeyword)) {
            ToastUtil.showToast(ConfigManager.getInstance().getString(
                    "search_empty_keyword"));
        } else {
            // History is saved before any request, so even a failed search is remembered.
            saveSearchHistory();
            historyLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            
            hideKeyboard(MusicSearchActivity.this, searchInput);            
            
            // Every tab's results are cleared, not just the current tab, so no page shows items
            // from the previous keyword; searchOverall's failure path then finds its adapter empty
            // and shows the error or empty view.
            if (overallResultAdapter != null) {
                overallResultAdapter.clear();
            }
            if (tab1ResultAdapter != null) {
                tab1ResultAdapter.clear();
            }
            if (tab2ResultAdapter != null) {
                tab2ResultAdapter.clear();
            }
            if (tab4ResultAdapter != null) {
                tab4ResultAdapter.clear();
            }
            if (tab3ResultAdapter != null) {
                tab3ResultAdapter.clear();
            }
            if (tab5ResultAdapter != null) {
                tab5ResultAdapter.clear();
            }
            
            // The loading view appears on the current tab before the request, and the result
            // callbacks replace it.
            showLoading();
            
            // Clears the suggestion hint and per-keyword state before the new request is built.
            resetSearchState();

            // Restyles the tab strip for currentTab and starts only that tab's query; other tabs
            // stay empty until searched.
            switch (currentTab) {
            case 0:
                showOverallTab();
                searchOverall();
                break;
            case 1:
                showTab1();
                searchTab1();
                break;
            case 2:
                showTab2();
                searchTab2();
                break;
            case 3:
                showTab3();
                searchTab3();
                break;
            case 4:
                showTab4();
                searchTab4();
                break;
            case 5:
                showTab5();
                searchTab5();
                break;
            }
        }

    }

    /**
     * Hides the suggestion line and sets the suggested keyword and the five cached keywords to
     * null.
     */
    private void resetSearchState() {
        suggestionText.setVisibility(View.GONE);

        suggestedKeyword = null;

        cachedKeyword1 = null;
        cachedKeyword2 = null;
        cachedKeyword3 = null;
        cachedKeyword4 = null;
        cachedKeyword5 = null;

    }

    @Override
    public void onReload() {
        showLoading();
        switch (currentTab) {
        case 0:
            searchOverall();
            break;
        case 1:
            searchTab1();
            break;
        case 2:
            searchTab2();
            break;
        case 3:
            searchTab3();
            break;            
        case 4:
            searchTab4();
            break;
        case 5:
            searchTab5();
            break;
        }
    }

    @Override
    protected void openSearch() {
        // performSearch reads the box again, so this assignment is overwritten with the same
        // value.
        currentKeyword = searchInput.getText().toString();

        performSearch();
    }

    @Override
    protected void goBack() {
        // The keyboard is hidden before the base class navigates back.
        hideKeyboard(this, searchInput);
        super.goBack();
    }

    @Override
    protected void onPlayStateChanged() {
        if (tab1ResultAdapter != null) {
            tab1ResultAdapter.setPlayInfo(playerService.getCurrentInfo());
            tab1ResultAdapter.notifyDataSetChanged();
        }

        if (overallResultAdapter != null) {
            overallResultAdapter.setPlayInfo(playerService.getCurrentInfo());
            overallResultAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * When no subscription query is pending the purchase dialog is shown; when one is pending the
     * song list is played directly through playSongList.
     */
    void onSongSelected(final MusicContent song, final MusicSearchAdapter adapter) {
        if (!subscriptionService.isQueryPending()) {
            this.showPurchaseDialog(song, adapter);
        } else {
            playSongList(song, adapter);
        }
    }
    
    private void showPurchaseDialog(MusicContent song, MusicSearchAdapter adapter) {
        // The confirmation title string is used both as the dialog title and as the title given to
        // SearchItemDialogListener, with "Cancel" as its second text; the song and its adapter go
        // with it for later playback.
        DialogUtil.showDialogWithVipCallbacks(
                MusicSearchActivity.this, ConfigManager.getInstance().getString("second_confirm_title"),
                ConfigManager.getInstance().getString("order_international_package"),
                new SearchItemDialogListener(this, ConfigManager.getInstance().getString("second_confirm_title"), "Cancel", song, adapter), 
                this,
                this,
                null, scheduleCallbackQueue);    
    }
}
